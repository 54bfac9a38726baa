package ir.lorredex.arshadqurantv_arshad_quran_tv

/**
 * Verse data class
 */
data class Verse(val id: Int, val text: String)
