// The start: a TV launcher on the Robolectric host. `mvn test` skips it (its name is no test's);
//   mvn -B test -Dtest=Launcher -Dkeys=DOWN,RIGHT,ENTER [-Daudio.base=http://127.0.0.1:8700]
// It starts MainActivity, passes each key to the screen in front, starts what the app asks for, and
// after each key writes target/screens/NN.png and prints the screen's name and texts.
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    private val app = TestHost.app
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private var toasts = 0

    @Test
    fun run() {
        TestHost.giveInternet()
        // The player's source keeps its path in a private field, read here by reflection so each
        // played file can be printed.
        val path = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }
        // Every source reports a length of 1000 ms with no preparing delay, so one verse's audio
        // ends after one second of device time.
        ShadowMediaPlayer.setMediaInfoProvider { source -> println("audio: ${path.get(source)}"); ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Without -Daudio.base the app's own setting is left as it is.
        System.getProperty("audio.base")?.let {
            TestHost.settings.edit().putString("audio_base", it).commit()
        }

        // A D-pad device is not in touch mode: its windows give the first focusable view focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setClass(app, MainActivity::class.java))
        // An empty or missing -Dkeys shows only the start screen. Blank entries such as
        // "DOWN,,ENTER" are dropped.
        val keys = System.getProperty("keys").orEmpty().split(',').map { it.trim().uppercase() }.filter { it.isNotEmpty() }
        settle()
        show(0, "start")
        keys.forEachIndexed { i, key ->
            val name = if (key in listOf("UP", "DOWN", "LEFT", "RIGHT", "CENTER")) "DPAD_$key" else key
            val code = KeyEvent::class.java.getField("KEYCODE_$name").getInt(null)
            val activity = stack.last().get()
            val now = SystemClock.uptimeMillis()
            // The host's window tells the activity which view has focus (Robolectric leaves it unset).
            shadowOf(activity).setCurrentFocus(activity.window.decorView.findFocus())
            // What no view or activity takes, the window turns into focus movement, as ViewRootImpl does.
            if (!activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))) {
                // Only the four arrows move focus. CENTER and other keys give null here and do
                // nothing.
                val direction = mapOf("UP" to View.FOCUS_UP, "DOWN" to View.FOCUS_DOWN, "LEFT" to View.FOCUS_LEFT, "RIGHT" to View.FOCUS_RIGHT)[key]
                activity.currentFocus?.let { focused -> direction?.let { focused.focusSearch(it)?.requestFocus(it) } }
            }
            // The up event is sent even when the down event was taken.
            activity.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
            settle()
            show(i + 1, key)
            // Once the last activity has finished, the remaining keys are skipped.
            if (stack.isEmpty()) return
        }
    }

    private fun start(intent: Intent) {
        // The order is pause the old screen, create the new one, then stop the old one, as Android
        // does.
        stack.lastOrNull()?.pause()
        // The intent must name its class explicitly, or the `!!` throws.
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        stack.lastOrNull()?.stop()
        stack.addLast(controller)
    }

    // Lets three seconds of device time pass in small steps, so downloads, audio and activity changes run.
    private fun settle() {
        // 30 rounds of 100 ms give 3 s of device time. The 20 ms real sleep lets background
        // threads such as downloads make progress between rounds.
        repeat(30) {
            Thread.sleep(20)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            while (true) {
                val next = shadowOf(app).nextStartedActivity
                // Activities started by the new screen are handled in the same round.
                if (next != null) { start(next); continue }
                // An empty stack ends the wait at once, and run() then stops after showing the
                // step.
                val top = stack.lastOrNull() ?: return
                if (!top.get().isFinishing) break
                // The finishing screen is paused, the one below restarts and resumes, then the
                // finished one is stopped and destroyed.
                top.pause()
                stack.removeLast()
                stack.lastOrNull()?.restart()?.resume()
                top.stop().destroy()
            }
        }
    }

    private fun show(step: Int, key: String) {
        val activity = stack.lastOrNull()?.get()
        if (activity == null) { println("[$step] $key -> no screen: the app has closed"); return }
        val decor = activity.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        // Two-digit step numbers keep the files in order when sorted by name.
        val file = File("target/screens/%02d.png".format(step)).apply { parentFile!!.mkdirs() }
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$step] $key -> ${activity.javaClass.simpleName} ($file)")
        texts(decor)
        // The toast count covers all toasts so far. Only a new one since the last step is printed,
        // and only the latest if several appeared.
        ShadowToast.shownToastCount().let { n -> if (n > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}"); toasts = n }
    }

    // Texts in the focused view are marked with "> ".
    private fun texts(view: View, focused: Boolean = false) {
        if (view.visibility != View.VISIBLE) return
        // The focus mark passes down to every child of a focused group.
        val mark = focused || view.isFocused
        when (view) {
            is WebView -> println("  html: " + shadowOf(view).lastLoadDataWithBaseURL?.data?.substringAfter("<body>")?.replace(Regex("\\s+"), " "))
            is TextView -> if (view.text.isNotEmpty()) println("  " + (if (mark) "> " else "") + view.text.toString().replace('\n', ' '))
            is ViewGroup -> (0 until view.childCount).forEach { texts(view.getChildAt(it), mark) }
        }
    }
}
