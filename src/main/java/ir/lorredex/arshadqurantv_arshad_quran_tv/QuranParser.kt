/*
 * Reads the raw XML resource into a list of Surah objects in one pull-parser pass. A Chapter start
 * tag opens a fresh verse list that the new Surah shares, a Verse start tag records the id, text
 * events keep the latest text, and end tags commit a verse or a chapter.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.content.res.Resources
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Parser for Quran XML file
 */
object QuranParser {
    fun parse(resources: Resources): List<Surah> {
        val surahList = mutableListOf<Surah>()
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val parser = factory.newPullParser()
        val inputStream = resources.openRawResource(R.raw.quran)
        parser.setInput(inputStream, null)

        var eventType = parser.eventType
        var currentSurah: Surah? = null
        var currentVerses = mutableListOf<Verse>()
        var currentVerseId = 0
        var currentVerseText = ""

        while (eventType != XmlPullParser.END_DOCUMENT) {
            val tag = parser.name
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    if (tag == "Chapter") {
                        // The !! throws if the attribute is absent, and toInt throws on a
                        // non-numeric value.
                        val chapterId = parser.getAttributeValue(null, "ChapterID")!!.toInt()
                        val chapterName = parser.getAttributeValue(null, "ChapterName")!!
                        // The Surah holds this same list, so verses added later land inside it.
                        currentVerses = mutableListOf()
                        currentSurah = Surah(chapterId, chapterName, currentVerses)
                    } else if (tag == "Verse") {
                        currentVerseId = parser.getAttributeValue(null, "VerseID")!!.toInt()
                    }
                }
                XmlPullParser.TEXT -> {
                    // Holds only the most recent text event; the Verse end tag trims it and uses
                    // it.
                    currentVerseText = parser.text
                }
                XmlPullParser.END_TAG -> {
                    if (tag == "Verse") {
                        currentVerses.add(Verse(currentVerseId, currentVerseText.trim()))
                    } else if (tag == "Chapter") {
                        currentSurah?.let { surahList.add(it) }
                    }
                }
            }
            eventType = parser.next()
        }
        inputStream.close()
        return surahList
    }
}
