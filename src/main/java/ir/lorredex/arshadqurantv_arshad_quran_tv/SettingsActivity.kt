/*
 * Builds a static settings screen in code with no layout resource: a vertical column with a
 * Persian help text about number-key ranges and a back button whose click closes the activity.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class SettingsActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // These padding values are raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40)

        val info = TextView(this)
        info.text = "تنظیمات\n\nاز کلیدهای ۱ تا ۵ برای تکرار و ۶ تا ۹ برای قاری استفاده کنید."
        info.textSize = 20f

        val backBtn = Button(this)
        backBtn.text = "بازگشت"
        backBtn.setOnClickListener { finish() }

        layout.addView(info)
        layout.addView(backBtn)
        setContentView(layout)
    }
}
