package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A bare contact screen built in code with no layout resource: how to reach the makers and a back
 * button.
 */
class ContactActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // setPadding takes raw pixels, so this 40 is not scaled to screen density.
        layout.setPadding(40, 40, 40, 40)

        val info = TextView(this)
        info.text = "ارتباط با ما\n\nپیشنهادها و گزارش خطاها را به نشانی support@example.com بفرستید."
        info.textSize = 20f

        val backBtn = Button(this)
        backBtn.text = "بازگشت"
        // Finishing returns to the previous screen in the back stack; nothing is passed back.
        backBtn.setOnClickListener { finish() }

        layout.addView(info)
        layout.addView(backBtn)
        setContentView(layout)
    }
}
