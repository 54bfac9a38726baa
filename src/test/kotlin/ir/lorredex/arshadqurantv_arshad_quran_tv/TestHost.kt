// Helpers for the tests: the host's internet and audio playback, waiting on the main looper, finding
// views by text, and a local HTTP server that stands in for the audio CDN.
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

object TestHost {
    /**
     * Read on each access, so every test gets the Robolectric application of its own run.
     */
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is the preferences file that AudioServer writes its base URL into.
     */
    val settings get() = app.getSharedPreferences("quran_settings", Context.MODE_PRIVATE)

    fun giveInternet(on: Boolean = true) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nc = ShadowNetworkCapabilities.newInstance()
        // With on false, the active network still gets capabilities but without internet, so the
        // host reports a network that cannot connect.
        if (on) shadowOf(nc).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, nc)
    }

    /** Every file is one second long; the returned list collects what is played, in order. */
    fun letAudioPlay(): MutableList<DataSource> {
        val played = mutableListOf<DataSource>()
        // Every prepared source is recorded when it is asked for and gets a 1000 ms duration with
        // no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { played.add(it); ShadowMediaPlayer.MediaInfo(1000, 0) }
        return played
    }

    /**
     * Runs main-looper tasks that fall due within the next ms of fake clock time. For example,
     * advance(1000) lets one file play to its end.
     */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Tries up to 250 times, draining the main looper and then sleeping 20 ms each time. This
     * gives background work, such as the server's replies, about five seconds of real time before
     * the test fails with the given label.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * Walks depth-first with each parent before its children, so the list keeps layout order,
     * which buttons() depends on.
     */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * Returns the first match and throws NoSuchElementException when no TextView's text starts
     * with prefix.
     */
    fun Activity.textView(prefix: String): TextView =
        views(window.decorView).filterIsInstance<TextView>().first { it.text.startsWith(prefix) }

    /** The reader's controls in order: prev, play/pause, next, qari, theme, repeat, speed, translation, video. */
    fun Activity.buttons(): List<Button> = views(window.decorView).filterIsInstance<Button>()

    fun openReader(surahId: Int, surahName: String, verse: Int, verseCount: Int): ActivityController<VerseDetailActivity> {
        val intent = Intent(app, VerseDetailActivity::class.java).putExtra("SURAH_ID", surahId)
            .putExtra("SURAH_NAME", surahName).putExtra("VERSE_NUMBER", verse).putExtra("VERSE_COUNT", verseCount)
        // setup() takes the activity through create, start, resume and visible before returning.
        return Robolectric.buildActivity(VerseDetailActivity::class.java, intent).setup()
    }

    /**
     * Fails unless there is exactly one WebView. Returns the HTML from its most recent
     * loadDataWithBaseURL call.
     */
    fun Activity.html(): String =
        shadowOf(views(window.decorView).filterIsInstance<WebView>().single()).lastLoadDataWithBaseURL.data
}

/** Serves a short body for every path, or answers [status] when it is not 200; records the paths asked. */
class AudioServer(private val status: Int = 200, private val onRequest: () -> Unit = {}) : AutoCloseable {
    val requests = CopyOnWriteArrayList<String>()
    // Port 0 lets the system pick a free port, which url reads back.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests.add(exchange.requestURI.path)
            // Runs on the server's thread before any reply is sent, so a test can delay or count
            // downloads here.
            onRequest()
            val body = "tone".toByteArray()
            if (status == 200) {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            } else {
                // A length of -1 means no body follows.
                exchange.sendResponseHeaders(status, -1)
            }
            exchange.close()
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"

    init {
        // commit() writes synchronously, so the app sees this base URL once the constructor
        // returns.
        TestHost.settings.edit().putString("audio_base", url).commit()
    }

    // Stops at once, with no grace period for open exchanges.
    override fun close() = server.stop(0)
}
