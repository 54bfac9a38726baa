/*
 * Shows one surah's verses as a six-column grid of numbered cells in a VerticalGridSupportFragment
 * placed into the activity's layout. The fragment reads SURAH_ID, SURAH_NAME and VERSE_COUNT from
 * the hosting activity's intent, fills its adapter with the Integers 1 to VERSE_COUNT, and hands
 * each one to VerseNumberPresenter to draw. A click sends the chosen number and the surah's three
 * extras on to VerseDetailActivity, so the reader knows both where to start and where the surah
 * ends.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter

/**
 * Lists the verses of the surah a card opened, 1 to VERSE_COUNT; choosing one opens the reader there.
 */
class DetailsActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)

        // After recreation the fragment manager brings back the fragment it already holds;
        // replacing it again would build a second grid.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns, so the fragment can be
            // found by id right after setup.
            supportFragmentManager.beginTransaction()
                .replace(R.id.details_fragment, VerseGridFragment())
                .commitNow()
        }
    }

    class VerseGridFragment : VerticalGridSupportFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The extras live on the host activity's intent, not on fragment arguments; the `!!`
            // needs the fragment to be attached already.
            val extras = activity!!.intent
            val surahId = extras.getIntExtra("SURAH_ID", 0)
            val surahName = extras.getStringExtra("SURAH_NAME") ?: ""
            // A missing count gives 0, and the range 1..0 below is empty, so the grid shows no
            // cells rather than failing.
            val verseCount = extras.getIntExtra("VERSE_COUNT", 0)

            title = surahName
            // With six columns, a surah of 286 verses takes 48 rows: 47 full rows and one row of
            // 4.
            gridPresenter = VerticalGridPresenter().apply { numberOfColumns = 6 }
            adapter = ArrayObjectAdapter(VerseNumberPresenter()).apply {
                (1..verseCount).forEach { add(it) }
            }

            // The item is the Int that the adapter holds, so the cast matches the values added
            // above.
            onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
                val intent = Intent(context, VerseDetailActivity::class.java).apply {
                    putExtra("SURAH_ID", surahId)
                    putExtra("SURAH_NAME", surahName)
                    putExtra("VERSE_NUMBER", item as Int)
                    // The count travels with the verse number so the reader can show its position,
                    // such as verse 3 of 7.
                    putExtra("VERSE_COUNT", verseCount)
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Presenter for verse numbers
     */
    class VerseNumberPresenter : Presenter() {

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            val view = TextView(parent.context).apply {
                // A fixed size in pixels, 160 by 100, keeps every cell the same whatever its
                // number.
                layoutParams = ViewGroup.LayoutParams(160, 100)
                // Without focusability, D-pad focus could not land on a cell, and a remote could
                // not click it.
                isFocusable = true
                isFocusableInTouchMode = true
                setBackgroundColor(Color.parseColor("#424242"))
                setTextColor(Color.WHITE)
                textSize = 18f
                gravity = Gravity.CENTER
            }
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
            (viewHolder.view as TextView).text = "آیه $item"
        }

        /**
         * The cells hold only text and no listeners or resources, so there is nothing to release.
         */
        override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
    }
}
