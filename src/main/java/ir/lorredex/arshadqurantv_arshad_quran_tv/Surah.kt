package ir.lorredex.arshadqurantv_arshad_quran_tv

/**
 * Surah data class
 */
data class Surah(val chapterId: Int, val chapterName: String, val verses: List<Verse>)
