/*
 * Keeps a reading history of surah and verse positions as one JSON array string in the private
 * "quran_history" preferences, and shows it as a full-screen list. The companion functions append
 * a record stamped with the current time and read back the newest one. onCreate loads every stored
 * record into historyList, newest first, before it builds the RecyclerView whose adapter reads
 * that list. Tapping a row opens VerseDetailActivity at that record's surah and verse and closes
 * this screen; with no history, a single row starts at surah 1, verse 1 instead. Storage and parse
 * errors are swallowed, so bad data gives a shorter or empty list instead of a crash.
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

class HistoryActivity : FragmentActivity() {

    private var recyclerView: RecyclerView? = null
    /**
     * Filled only by loadHistory and read by the adapter; it is oldest-first while parsing and
     * newest-first after the final reverse.
     */
    private val historyList = mutableListOf<HistoryRecord>()

    /**
     * One history entry, mirroring the JSON keys that addRecord writes; timestamp is epoch
     * milliseconds.
     */
    data class HistoryRecord(
        val surahId: Int,
        val surahName: String,
        val verseNumber: Int,
        val totalVerses: Int,
        val timestamp: Long
    )

    companion object {
        // Reads the whole stored array, appends the new record at its end so the array stays
        // oldest-first, trims from the front, then writes the whole string back. A missing key
        // falls back to "[]", so the first call stores a one-element array.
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
                    // Index 0 is the oldest entry. For example, with 1001 stored, the append makes
                    // 1002 and one pass removes the oldest.
                    jsonArray.remove(0)
                }

                // apply writes to disk asynchronously, but later reads through the same
                // preferences object already see the new value.
                prefs.edit().putString("history_list", jsonArray.toString()).apply()
            } catch (e: Exception) {
                // نادیده گرفتن
            }
        }

        // Returns the entry at the end of the array, which addRecord makes the most recent. It
        // returns null when the array is empty or when reading or any key lookup throws.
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
                // نادیده گرفتن
            }
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading before the adapter is attached means the first layout already sees the final
        // list and row count.
        loadHistory()

        recyclerView = RecyclerView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.parseColor("#121212"))
            layoutManager = LinearLayoutManager(this@HistoryActivity)
            adapter = HistoryAdapter()
        }

        setContentView(recyclerView)
    }

    private fun loadHistory() {
        // Clearing first keeps repeated calls from duplicating rows.
        historyList.clear()
        try {
            val prefs = getSharedPreferences("quran_history", Context.MODE_PRIVATE)
            val jsonString = prefs.getString("history_list", "[]") ?: "[]"
            val jsonArray = JSONArray(jsonString)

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
            // Storage is oldest-first, so reversing puts the newest record at position 0. If an
            // entry throws, the loop stops, this reverse is skipped, and the rows parsed so far
            // stay oldest-first.
            historyList.reverse()
        } catch (e: Exception) {
            // نادیده گرفتن
        }
    }

    inner class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            // Type 1 marks the placeholder row, but onCreateViewHolder builds the same TextView
            // for both types.
            return if (historyList.isEmpty()) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(40, 20, 40, 20)
                textSize = 20f
                setTextColor(Color.WHITE)
                background = getDrawable(android.R.drawable.list_selector_background)
                // Focusable and clickable so each row can take focus and show the selector
                // background's states.
                isFocusable = true
                isClickable = true
            }
            return object : RecyclerView.ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tv = holder.itemView as TextView
            // An empty list still gives getItemCount a value of 1, so position 0 is this
            // placeholder. It opens surah 1 at verse 1 with a verse count of 7.
            if (historyList.isEmpty()) {
                tv.text = "شروع ختم قرآن از ابتدا"
                tv.setOnClickListener {
                    try {
                        val intent = Intent(this@HistoryActivity, VerseDetailActivity::class.java).apply {
                            putExtra("SURAH_ID", 1)
                            putExtra("SURAH_NAME", "الفاتحة")
                            putExtra("VERSE_NUMBER", 1)
                            putExtra("VERSE_COUNT", 7)
                        }
                        startActivity(intent)
                        // Finishing removes this screen from the back stack, so going back from
                        // the verse screen does not return to this list.
                        finish()
                    } catch (e: Exception) {
                    }
                }
            } else {
                val item = historyList[position]
                // The pattern gives year/month/day and 24-hour time in the device's default
                // locale; a new formatter is created on each bind.
                val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
                tv.text = "${item.surahName} - آیه ${item.verseNumber}\n${dateFormat.format(Date(item.timestamp))}"

                tv.setOnClickListener {
                    try {
                        val intent = Intent(this@HistoryActivity, VerseDetailActivity::class.java).apply {
                            putExtra("SURAH_ID", item.surahId)
                            putExtra("SURAH_NAME", item.surahName)
                            putExtra("VERSE_NUMBER", item.verseNumber)
                            putExtra("VERSE_COUNT", item.totalVerses)
                        }
                        startActivity(intent)
                        finish()
                    } catch (e: Exception) {
                    }
                }
            }
        }

        /**
         * Never returns 0: an empty history shows exactly one placeholder row, and otherwise there
         * is one row per record.
         */
        override fun getItemCount(): Int = if (historyList.isEmpty()) 1 else historyList.size
    }
}
