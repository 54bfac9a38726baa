package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A bare about screen built in code with no layout resource: the app's name, what it offers and a
 * back button.
 */
class AboutActivity : Activity() {
    /**
     * Padding values given to setPadding are raw pixels, not dp, so the margin shrinks on denser
     * screens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(40, 40, 40, 40)

        val info = TextView(this)
        info.text = "درباره ما\n\n${getString(R.string.app_name)}\n" +
            "خواندن قرآن آیه به آیه با ترجمه فارسی، تلاوت قاریان، تکرار آیه، تم‌ها و ویدیوهای پس‌زمینه."
        info.textSize = 20f

        val backBtn = Button(this)
        backBtn.text = "بازگشت"
        // Back only finishes this activity and returns to the screen that started it; no result is
        // set.
        backBtn.setOnClickListener { finish() }

        layout.addView(info)
        layout.addView(backBtn)
        setContentView(layout)
    }
}
