/*
 * Runs both bundled parsers over the same resources and checks that they agree. They must give the
 * same four surahs with the same verse counts, so that text and translation line up verse by
 * verse.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParserTest {
    private val resources = TestHost.app.resources

    @Test
    fun quranParserReadsEverySurahWithItsVersesInOrder() {
        val surahs = QuranParser.parse(resources)
        // The test resources hold surahs 1, 112, 113 and 114, so surahs[1] is 112 and surahs[3] is
        // 114.
        assertEquals(listOf(1, 112, 113, 114), surahs.map { it.chapterId })
        assertEquals(listOf(7, 4, 5, 6), surahs.map { it.verses.size })
        assertEquals("الإخلاص", surahs[1].chapterName)
        assertEquals(Verse(1, "قُلۡ هُوَ ٱللَّهُ أَحَدٌ"), surahs[1].verses[0])
        // Verse ids count from 1 within each surah, not across the whole book.
        assertEquals((1..6).toList(), surahs[3].verses.map { it.id })
    }

    @Test
    fun translationParserReadsTheSameVerses() {
        val surahs = TranslationParser.parse(resources)
        assertEquals(listOf(1, 112, 113, 114), surahs.map { it.index })
        assertEquals(listOf(7, 4, 5, 6), surahs.map { it.verses.size })
        // TranslationParser gives bare strings, so position 0 stands for verse 1.
        assertEquals("بگو: او خدای یگانه است", surahs[1].verses[0])
    }
}
