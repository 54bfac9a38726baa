package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * A bare screen built in code that fills the reader's audio cache for a whole surah ahead: the
 * bismillah and every verse of the chosen surah, for the reciter saved in the reader's settings.
 */
class DownloadActivity : Activity() {

    private lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(40, 40, 40, 40)

        status = TextView(this)
        status.text = "دانلود تلاوت: یک سوره را انتخاب کنید"
        status.textSize = 20f
        layout.addView(status)

        // A parse failure leaves an empty list, so the screen shows only the status line with no
        // buttons.
        val surahs = try { QuranParser.parse(resources) } catch (e: Exception) { emptyList() }
        surahs.forEach { surah ->
            val btn = Button(this)
            btn.text = "${surah.chapterName} (${surah.verses.size} آیه)"
            btn.setOnClickListener { downloadSurah(surah) }
            layout.addView(btn)
        }

        setContentView(ScrollView(this).apply { addView(layout) })
    }

    // The cache paths are the reader's: audio/<qari>/bismillah.mp3 and audio/<qari>/<sss>/<sssvvv>.mp3.
    private fun downloadSurah(surah: Surah) {
        // Same preferences file, keys and defaults as the reader, so downloaded files land exactly
        // where the reader looks for them.
        val prefs = getSharedPreferences("quran_settings", Context.MODE_PRIVATE)
        val qari = prefs.getString("qari", "af") ?: "af"
        val base = prefs.getString("audio_base", "https://audio-cdn.example")
        val surahStr = surah.chapterId.toString().padStart(3, '0')
        // One path per verse plus the bismillah, e.g. a surah of 7 verses gives 8 downloads.
        val paths = listOf("$qari/bismillah.mp3") +
            (1..surah.verses.size).map { "$qari/$surahStr/$surahStr${it.toString().padStart(3, '0')}.mp3" }

        // Network work runs off the UI thread; every status change is posted back with
        // runOnUiThread.
        Thread {
            try {
                paths.forEachIndexed { i, path ->
                    try {
                        download("$base/$path", File(cacheDir, "audio/$path"))
                    } catch (e: Exception) {
                        // Rethrowing with the path prefixed ends the whole loop at the first
                        // failure and names the failing file in the status line.
                        throw IOException("$path: ${e.localizedMessage ?: "خطای ناشناخته"}")
                    }
                    // Progress counts files done out of all paths, e.g. 3 of 8.
                    runOnUiThread { status.text = "${i + 1} از ${paths.size}" }
                }
                runOnUiThread { status.text = "دانلود ${surah.chapterName} کامل شد" }
            } catch (e: Exception) {
                runOnUiThread { status.text = "خطا در دانلود ${e.localizedMessage}" }
            }
        }.start()
    }

    // Data goes to this thread's own .part file that is renamed only when complete, so a failed or
    // concurrent download leaves nothing partial at the cache path.
    private fun download(urlString: String, destination: File) {
        val connection = URL(urlString).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            // Reading responseCode performs the request; anything other than 200 fails before any
            // folder or file is created.
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) throw IOException("کد $code")
            destination.parentFile?.mkdirs()
            val temp = File(destination.parentFile, "${destination.name}.${Thread.currentThread().id}.part")
            connection.inputStream.use { input -> FileOutputStream(temp).use { input.copyTo(it) } }
            // An empty body or a failed rename both delete the temp file and fail this path.
            if (temp.length() == 0L || !temp.renameTo(destination)) {
                temp.delete()
                throw IOException("فایل دانلودشده خالی بود")
            }
        } finally {
            // Disconnect runs on every exit, including after a thrown error.
            connection.disconnect()
        }
    }
}
