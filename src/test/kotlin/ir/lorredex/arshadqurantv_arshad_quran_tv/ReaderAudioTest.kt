/*
 * Opens the reader against a local AudioServer and fakes playback with TestHost.letAudioPlay,
 * which records in `played` each data source that starts playing. The tests check the order of
 * requests, the cache paths the reader plays from, repeats, and the errors it shows. Device time
 * is moved by hand, so a verse ends only when the test advances the clock.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import ir.lorredex.arshadqurantv_arshad_quran_tv.TestHost.buttons
import ir.lorredex.arshadqurantv_arshad_quran_tv.TestHost.html
import ir.lorredex.arshadqurantv_arshad_quran_tv.TestHost.openReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReaderAudioTest {
    /**
     * Filled as playback starts, with one entry for each file in the order played.
     */
    private val played = TestHost.letAudioPlay()

    /**
     * The reader plays from its cache under audio/af, the default reciter's folder, not from the
     * network.
     */
    private fun cached(path: String) = DataSource.toDataSource(File(TestHost.app.cacheDir, "audio/af/$path").absolutePath)

    // Plays until [count] files have started, one second of device time for each file.
    private fun playUntil(count: Int) {
        while (true) {
            // Playback must start at least once before time is moved; the label names the file
            // being waited for.
            TestHost.waitFor("file ${played.size + 1}") { played.size > 0 }
            if (played.size >= count) return
            val before = played.size
            // One second of device time lets the current file finish, so the reader moves on to
            // the next file or repeat.
            TestHost.advance(1000)
            TestHost.waitFor("file ${before + 1}") { played.size > before }
        }
    }

    @Test
    fun firstVerseFetchesTheBismillahThenTheVerseAndPlays() {
        TestHost.giveInternet()
        AudioServer().use { server ->
            val reader = openReader(112, "الإخلاص", 1, 4).get()
            playUntil(2)
            // For surah 112 the bismillah is fetched and played before verse 1; surah 1 in the
            // next test has no separate bismillah.
            assertEquals(listOf("/af/bismillah.mp3", "/af/112/112001.mp3"), server.requests)
            assertEquals(listOf(cached("bismillah.mp3"), cached("112/112001.mp3")), played)
            // Button 1 is the play toggle; it shows pause while audio is playing.
            assertEquals("⏸️", reader.buttons()[1].text)
        }
    }

    @Test
    fun endOfAVerseMovesToTheNextAndPlaysIt() {
        TestHost.giveInternet()
        AudioServer().use {
            val reader = openReader(1, "الفاتحة", 1, 7).get()
            playUntil(2)
            assertEquals(listOf(cached("001/001001.mp3"), cached("001/001002.mp3")), played)
            // When a verse ends, the reader moves to the next verse and redraws its position text,
            // here verse 2 of 7.
            assertTrue(reader.html().contains("سوره الفاتحة – آیه 2 از 7"))
        }
    }

    @Test
    fun repeatTwoPlaysAVerseThreeTimes() {
        TestHost.giveInternet()
        // Repeat 2 means two extra plays, so verse 1 is heard three times in all before verse 2.
        TestHost.settings.edit().putInt("repeat", 2).commit()
        AudioServer().use { server ->
            openReader(1, "الفاتحة", 1, 7)
            playUntil(4)
            assertEquals(List(3) { cached("001/001001.mp3") } + cached("001/001002.mp3"), played)
            // Repeats play from the cache, so each file is requested only once.
            assertEquals(listOf("/af/001/001001.mp3", "/af/001/001002.mp3"), server.requests)
        }
    }

    @Test
    fun missingFileShowsTheErrorWithoutPlaying() {
        TestHost.giveInternet()
        // A 404 must end in an error toast with the code; nothing plays, the button stays on play,
        // and the reader stays open.
        AudioServer(404).use {
            val reader = openReader(1, "الفاتحة", 1, 7).get()
            TestHost.waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == "خطا در دانلود: کد 404" }
            assertEquals(emptyList<DataSource>(), played)
            assertEquals("▶️", reader.buttons()[1].text)
            assertFalse(reader.isFinishing)
        }
    }

    @Test
    fun internetLostBeforeTheRetryShowsItsError() {
        TestHost.giveInternet()
        // The server answers 500 and its callback drops the connection. The reader then reports no
        // internet rather than asking again, so only one request is made.
        AudioServer(500) { TestHost.giveInternet(false) }.use { server ->
            openReader(1, "الفاتحة", 1, 7)
            TestHost.waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == "خطا در دانلود: اینترنت قطع است" }
            assertEquals(listOf("/af/001/001001.mp3"), server.requests)
        }
    }

    @Test
    fun noInternetShowsItsError() {
        // With no internet given, the error toast is already there when the reader opens, with no
        // waiting.
        openReader(1, "الفاتحة", 1, 7)
        assertEquals("خطا در دانلود: اینترنت قطع است", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<DataSource>(), played)
    }
}
