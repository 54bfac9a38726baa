/*
 * Stores a reading history of surah and verse positions as a JSON array string in the private
 * "quran_history" preferences, and lists it full-screen. The companion functions append a
 * timestamped record and fetch the newest one. onCreate fills historyList from that same string
 * before building the RecyclerView whose adapter renders it. A tap opens VerseDetailActivity at
 * the chosen surah and verse and finishes this activity. When nothing is stored, one row instead
 * starts from surah 1, verse 1. Every storage or parse error is caught and ignored.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class HistoryActivity1 : FragmentActivity() {

    private var recyclerView: RecyclerView? = null
    /**
     * Written by loadHistory and read by every adapter method; positions match list indices, with
     * the newest at index 0 after reversal.
     */
    private val historyList = mutableListOf<HistoryRecord>()

    /**
     * Mirrors the JSON keys used in storage; timestamp holds epoch milliseconds.
     */
    data class HistoryRecord(
        val surahId: Int,
        val surahName: String,
        val verseNumber: Int,
        val totalVerses: Int,
        val timestamp: Long
    )

    companion object {
        // A read-modify-write of the whole array: the new record goes at the end, so stored order
        // is oldest to newest. If the key is missing, parsing "[]" starts an empty array.
        fun addRecord(context: Context, surahId: Int, surahName: String, verseNumber: Int, totalVerses: Int) {
            try {
                val prefs = context.getSharedPreferences("quran_history", Context.MODE_PRIVATE)
                val jsonString = prefs.getString("history_list", "[]") ?: "[]"
                val jsonArray = JSONArray(jsonString)

                val record = JSONObject().apply {
                    put("surahId", surahId)
                    put("surahName", surahName)
                    put("verseNumber", verseNumber)
                    put("totalVerses", totalVerses)
                    put("timestamp", System.currentTimeMillis())
                }
                jsonArray.put(record)

                // نگهداری فقط 1001 رکورد آخر
                while (jsonArray.length() > 1001) {
                    // For example, 1001 stored plus one appended gives 1002, and one removal drops
                    // the oldest at index 0.
                    jsonArray.remove(0)
                }

                // apply updates the in-memory preferences at once and writes the file in the
                // background.
                prefs.edit().putString("history_list", jsonArray.toString()).apply()
            } catch (e: Exception) {
            }
        }

        // Reads the final array element, the newest one appended, and rebuilds it as a
        // HistoryRecord. It gives null for an empty array, a missing key or unparsable JSON.
        fun getLastRecord(context: Context): HistoryRecord? {
            try {
                val prefs = context.getSharedPreferences("quran_history", Context.MODE_PRIVATE)
                val jsonString = prefs.getString("history_list", "[]") ?: "[]"
                val jsonArray = JSONArray(jsonString)

                if (jsonArray.length() > 0) {
                    val lastObj = jsonArray.getJSONObject(jsonArray.length() - 1)
                    return HistoryRecord(
                        surahId = lastObj.getInt("surahId"),
                        surahName = lastObj.getString("surahName"),
                        verseNumber = lastObj.getInt("verseNumber"),
                        totalVerses = lastObj.getInt("totalVerses"),
                        timestamp = lastObj.getLong("timestamp")
                    )
                }
            } catch (e: Exception) {
            }
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the adapter is set, because the adapter reads historyList directly.
        loadHistory()

        recyclerView = RecyclerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.parseColor("#121212"))
            layoutManager = LinearLayoutManager(this@HistoryActivity1)
            adapter = HistoryAdapter()
        }

        setContentView(recyclerView)
    }

    private fun loadHistory() {
        // Nothing clears the list here. Storage is oldest-first, so the list is reversed to show the
        // newest first; if an entry fails to parse, the rows read before it remain, not reversed.
        try {
            val prefs = getSharedPreferences("quran_history", Context.MODE_PRIVATE)
            val jsonString = prefs.getString("history_list", "[]") ?: "[]"
            val jsonArray = JSONArray(jsonString)

            // getJSONObject and the typed getters throw on a missing or mistyped field, which ends
            // the loop early.
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.getJSONObject(i)
                historyList.add(
                    HistoryRecord(
                        surahId = obj.getInt("surahId"),
                        surahName = obj.getString("surahName"),
                        verseNumber = obj.getInt("verseNumber"),
                        totalVerses = obj.getInt("totalVerses"),
                        timestamp = obj.getLong("timestamp")
                    )
                )
            }
            historyList.reverse()
        } catch (e: Exception) {
        }
    }

    inner class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            // Type 1 is the placeholder row; both view types use an identical TextView.
            return if (historyList.isEmpty()) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(40,20,40,20)
                textSize = 20f
                setTextColor(Color.WHITE)
                background = getDrawable(android.R.drawable.list_selector_background)
                // Focusable plus clickable lets rows take focus and show the selector background.
                isFocusable = true
                isClickable = true
            }
            return object : RecyclerView.ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tv = holder.itemView as TextView
            // An empty list means getItemCount returned 1, so this single row launches surah 1,
            // verse 1 with a count of 7.
            if (historyList.isEmpty()) {
                tv.text = "شروع ختم قرآن از ابتدا"
                tv.setOnClickListener {
                    try {
                        val intent = Intent(this@HistoryActivity1, VerseDetailActivity::class.java).apply {
                            putExtra("SURAH_ID", 1)
                            putExtra("SURAH_NAME", "الفاتحة")
                            putExtra("VERSE_NUMBER", 1)
                            putExtra("VERSE_COUNT", 7)
                        }
                        startActivity(intent)
                        // Finishing removes this list, so back navigation from the verse screen
                        // skips it.
                        finish()
                    } catch (e: Exception) {}
                }
            } else {
                val item = historyList[position]
                // Formats as year/month/day and 24-hour hours:minutes in the default locale.
                val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
                // Line one shows the surah name and verse, and line two shows the saved time.
                tv.text = "${item.surahName} - آیه ${item.verseNumber}\n${dateFormat.format(Date(item.timestamp))}"

                tv.setOnClickListener {
                    try {
                        val intent = Intent(this@HistoryActivity1, VerseDetailActivity::class.java).apply {
                            putExtra("SURAH_ID", item.surahId)
                            putExtra("SURAH_NAME", item.surahName)
                            putExtra("VERSE_NUMBER", item.verseNumber)
                            putExtra("VERSE_COUNT", item.totalVerses)
                        }
                        startActivity(intent)
                        finish()
                    } catch (e: Exception) {}
                }
            }
        }

        /**
         * Returns 1 for the placeholder when empty, so the list is never blank; otherwise it
         * returns the record count.
         */
        override fun getItemCount(): Int = if (historyList.isEmpty()) 1 else historyList.size
    }
}
