/*
 * Covers the smaller screens. The verse grid must send the chosen verse to the reader. About and
 * Contact must show their text and close on back. DownloadActivity is run against AudioServer, and
 * the test checks both the requests it makes and the files it leaves in the reader's cache.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import ir.lorredex.arshadqurantv_arshad_quran_tv.TestHost.textView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Test
    fun chosenVerseOpensTheReaderThere() {
        // The same extras that a surah card sends from MainActivity.
        val intent = Intent(TestHost.app, DetailsActivity::class.java)
            .putExtra("SURAH_ID", 1).putExtra("SURAH_NAME", "الفاتحة").putExtra("VERSE_COUNT", 7)
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        assertEquals("الفاتحة", (activity.supportFragmentManager.findFragmentById(R.id.details_fragment) as DetailsActivity.VerseGridFragment).title)
        // Looking up the seventh cell checks that the grid reaches VERSE_COUNT.
        activity.textView("آیه 7")
        activity.textView("آیه 3").performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VerseDetailActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("SURAH_ID", 0))
        assertEquals("الفاتحة", started.getStringExtra("SURAH_NAME"))
        assertEquals(3, started.getIntExtra("VERSE_NUMBER", 0))
        assertEquals(7, started.getIntExtra("VERSE_COUNT", 0))
    }

    @Test
    fun aboutAndContactShowTheirTextAndGoBack() {
        // Each triple holds the screen, the heading its text starts with, and a phrase it must
        // contain. About's text has "قرآن کریم" only through R.string.app_name.
        listOf(Triple(AboutActivity::class.java, "درباره ما", "قرآن کریم"),
            Triple(ContactActivity::class.java, "ارتباط با ما", "support@example.com")).forEach { (screen, heading, text) ->
            val activity: Activity = Robolectric.buildActivity(screen).setup().get()
            assertTrue(activity.textView(heading).text.contains(text))
            activity.textView("بازگشت").performClick()
            assertTrue(activity.isFinishing)
        }
    }

    // Returns the status text and the cache folder.
    private fun downloadIkhlas(): Pair<TextView, File> {
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        // The status view is found before the click, because the download soon changes its text.
        val status = activity.textView("دانلود تلاوت")
        (activity.textView("الإخلاص (4 آیه)") as Button).performClick()
        return status to File(activity.cacheDir, "audio")
    }

    @Test
    fun downloadFillsTheReadersCacheForASurah() {
        AudioServer().use { server ->
            val (status, audio) = downloadIkhlas()
            TestHost.waitFor("the download") { status.text == "دانلود الإخلاص کامل شد" }
            // Bismillah first, then verses 112001 to 112004; the "11200" prefix works only because
            // all four verse numbers are single digits.
            val paths = listOf("af/bismillah.mp3") + (1..4).map { "af/112/11200$it.mp3" }
            // Files are fetched one at a time on a single thread, so the requests arrive in path
            // order.
            assertEquals(paths.map { "/$it" }, server.requests)
            // The files on disk match the paths exactly, so no .part temp file is left behind.
            assertEquals(paths.sorted(), audio.walk().filter { it.isFile }.map { it.relativeTo(audio).path }.sorted().toList())
        }
    }

    @Test
    fun failedDownloadShowsTheErrorAndWritesNoFile() {
        AudioServer(404).use {
            val (status, audio) = downloadIkhlas()
            // The first file fails, so the loop stops and the error names that path and its code.
            TestHost.waitFor("the error") { status.text == "خطا در دانلود af/bismillah.mp3: کد 404" }
            // A non-200 answer throws before any temp file is made, so the cache stays empty.
            assertEquals(0, audio.walk().count { it.isFile })
        }
    }
}
