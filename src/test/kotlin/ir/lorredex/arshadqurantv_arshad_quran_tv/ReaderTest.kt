/*
 * Drives VerseDetailActivity, opened through TestHost.openReader, with key presses and button
 * clicks. It then checks the HTML the reader renders, the labels of its button row, and the
 * settings it saves in TestHost.settings. History and settings are checked through HistoryActivity
 * and SettingsActivity. Settings and history persist between readers within a test, which is how
 * saving and reopening are checked.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.view.KeyEvent
import android.widget.TextView
import ir.lorredex.arshadqurantv_arshad_quran_tv.TestHost.buttons
import ir.lorredex.arshadqurantv_arshad_quran_tv.TestHost.html
import ir.lorredex.arshadqurantv_arshad_quran_tv.TestHost.openReader
import ir.lorredex.arshadqurantv_arshad_quran_tv.TestHost.textView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    /**
     * Only ACTION_DOWN is sent; the result tells whether the reader handled the key.
     */
    private fun VerseDetailActivity.press(keyCode: Int) = dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))

    @Test
    fun verseShowsBismillahTextTranslationAndPosition() {
        val html = openReader(112, "الإخلاص", 1, 4).get().html()
        assertTrue(html.contains("<div class=\"bismillah\">"))
        assertTrue(html.contains(QuranParser.parse(TestHost.app.resources)[1].verses[0].text))
        assertTrue(html.contains("<div class=\"translator\">بگو: او خدای یگانه است</div>"))
        assertTrue(html.contains("سوره الإخلاص – آیه 1 از 4"))
        // Surah 1 renders no separate bismillah block, unlike 112.
        assertFalse(openReader(1, "الفاتحة", 1, 7).get().html().contains("<div class=\"bismillah\">"))
    }

    @Test
    fun rightAndLeftCrossSurahsAndTranslationCanBeHidden() {
        // Verse 4 of 4 is the last verse, so RIGHT must move into surah 113 at verse 1.
        val reader = openReader(112, "الإخلاص", 4, 4).get()
        reader.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(reader.html().contains("سوره الفلق – آیه 1 از 5"))

        val first = openReader(1, "الفاتحة", 1, 7).get()
        // LEFT on verse 1 of surah 1 wraps back to the last verse of the last surah, here verse 6
        // of 114.
        first.press(KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(first.html().contains("سوره الناس – آیه 6 از 6"))
        assertTrue(first.html().contains("<div class=\"translator\">"))
        // Buttons 3 to 8 are reciter, theme, repeat, speed, translation and video, so index 7
        // toggles the translation.
        first.buttons()[7].performClick()
        assertFalse(first.html().contains("<div class=\"translator\">"))
    }

    @Test
    fun controlButtonsSaveTheirSettingsForTheNextReader() {
        val reader = openReader(1, "الفاتحة", 1, 7).get()
        // Each control button from index 3 on is clicked once, moving its setting one step from
        // the default; buttons 0 to 2 are left alone.
        reader.buttons().drop(3).forEach { it.performClick() }
        val prefs = TestHost.settings
        assertEquals("pa", prefs.getString("qari", null))
        assertEquals(6, prefs.getInt("theme", -1))
        assertEquals(1, prefs.getInt("repeat", -1))
        assertEquals(1.25f, prefs.getFloat("speed", 0f))
        assertFalse(prefs.getBoolean("translation", true))
        assertEquals(4, prefs.getInt("videoMode", -1))

        val next = openReader(1, "الفاتحة", 1, 7).get()
        // A new reader reads the saved values back into its labels. The stored theme 6 shows as 7
        // and the stored videoMode 4 shows as ۵, so both labels count from one.
        assertEquals(listOf("🎧 پرهیزگار", "🎨 تم 7", "🔁 1", "🏃‍♂️ 1.25x", "🔤 ترجمه خاموش", "🎬 ویدیو ۵"),
            next.buttons().drop(3).map { it.text.toString() })
        assertFalse(next.html().contains("<div class=\"translator\">"))
    }

    @Test
    fun digitsPickRepeatAndQariUnlessFocusIsOnTheControls() {
        val reader = openReader(1, "الفاتحة", 1, 7).get()
        // Both digits count as handled: 3 sets repeat to 2, and 9 picks reciter "mi".
        assertTrue(reader.press(KeyEvent.KEYCODE_3))
        assertTrue(reader.press(KeyEvent.KEYCODE_9))
        assertEquals(2, TestHost.settings.getInt("repeat", -1))
        assertEquals("mi", TestHost.settings.getString("qari", null))
        assertEquals(listOf("🎵 منشاوی", "🔁 2"), reader.buttons().let { listOf(it[3].text, it[5].text) }.map { it.toString() })

        // With focus on a control button, digits are left to the controls, so 1 here leaves repeat
        // at 2.
        shadowOf(reader).setCurrentFocus(reader.buttons()[1])
        reader.press(KeyEvent.KEYCODE_1)
        assertEquals(2, TestHost.settings.getInt("repeat", -1))
    }

    @Test
    fun leavingTheReaderRecordsHistoryNewestFirstAndItReopensThere() {
        // History is recorded only as the reader goes through pause, stop and destroy; opening
        // Fatiha first and Ikhlas second must list Ikhlas on top.
        openReader(1, "الفاتحة", 2, 7).pause().stop().destroy()
        openReader(112, "الإخلاص", 3, 4).pause().stop().destroy()
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // Only the first line of each row's text is compared, which holds the surah name and
        // verse.
        val rows = TestHost.views(history.window.decorView).filterIsInstance<TextView>().map { it.text.lines()[0] }
        assertEquals(listOf("الإخلاص - آیه 3", "الفاتحة - آیه 2"), rows)

        history.textView("الإخلاص").performClick()
        val intent = shadowOf(history).nextStartedActivity
        assertEquals(VerseDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(112, 3, 4), listOf("SURAH_ID", "VERSE_NUMBER", "VERSE_COUNT").map { intent.getIntExtra(it, 0) })
        assertEquals("الإخلاص", intent.getStringExtra("SURAH_NAME"))
        // History finishes itself after opening the reader, so back does not return to it.
        assertTrue(history.isFinishing)
    }

    @Test
    fun emptyHistoryStartsFromAlFatiha() {
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // With no history, the start button opens surah 1 at verse 1, with its 7 verses.
        history.textView("شروع ختم قرآن از ابتدا").performClick()
        val intent = shadowOf(history).nextStartedActivity
        assertEquals(listOf(1, 1, 7), listOf("SURAH_ID", "VERSE_NUMBER", "VERSE_COUNT").map { intent.getIntExtra(it, 0) })
    }

    @Test
    fun settingsScreenShowsTheKeyHelpAndGoesBack() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(settings.textView("تنظیمات").text.contains("از کلیدهای ۱ تا ۵ برای تکرار و ۶ تا ۹ برای قاری"))
        settings.textView("بازگشت").performClick()
        assertTrue(settings.isFinishing)
    }
}
