/*
 * Reads the bundled translation XML with a pull parser into one entry per sura tag, in the order
 * they appear. Each sura start tag opens a fresh verse list and stores it in the result at once,
 * and every aya tag after it appends its text to that list until the next sura begins.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.content.res.Resources
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Parser for the translation XML file
 */
object TranslationParser {
    /**
     * The index comes from the sura tag's index attribute; the verses list is the same list the
     * parser keeps filling.
     */
    data class TranslationSurah(val index: Int, val verses: List<String>)

    /**
     * Reads the bundled raw XML into surahs in document order, each with its aya texts in order.
     */
    fun parse(resources: Resources): List<TranslationSurah> {
        val surahList = mutableListOf<TranslationSurah>()
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val parser = factory.newPullParser()
        val inputStream = resources.openRawResource(R.raw.translate)
        /**
         * A null encoding lets the parser take the encoding from the XML itself.
         */
        parser.setInput(inputStream, null)

        /**
         * Any aya that comes before the first sura lands in this initial list, which is never
         * returned.
         */
        var currentVerses = mutableListOf<String>()
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if (parser.name == "sura") {
                    currentVerses = mutableListOf()
                    // The entry is stored before its ayas are read; a missing index attribute
                    // throws at `!!`, and a non-numeric one throws from toInt.
                    surahList.add(TranslationSurah(parser.getAttributeValue(null, "index")!!.toInt(), currentVerses))
                } else if (parser.name == "aya") {
                    // A missing text becomes an empty string, so each verse still keeps its place
                    // in the list.
                    currentVerses.add(parser.getAttributeValue(null, "text") ?: "")
                }
            }
            eventType = parser.next()
        }
        inputStream.close()
        return surahList
    }
}
