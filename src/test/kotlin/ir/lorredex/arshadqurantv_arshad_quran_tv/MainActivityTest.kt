/*
 * Builds MainActivity through its whole lifecycle with Robolectric and checks its browse fragment.
 * The checks cover the row layout, what a surah card shows, and which activity each click starts.
 * JUnit makes a new instance for each test, so every test gets a fresh activity. Started
 * activities are read from Robolectric's queue of intents, not really launched.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ListRow
import ir.lorredex.arshadqurantv_arshad_quran_tv.TestHost.textView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() runs create, start and resume, so the browse fragment and its rows are in place
     * before any test reads them.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val browse = activity.supportFragmentManager.findFragmentById(R.id.main_browse_fragment) as BrowseSupportFragment

    /**
     * nextStartedActivity removes the intent it returns, so each call checks only the click just
     * before it.
     */
    private fun started() = shadowOf(activity).nextStartedActivity.component!!.className

    @Test
    fun homeShowsContinueRowTwelveSurahRowsAndQuickAccess() {
        val rows = browse.adapter
        // Fourteen rows: row 0 is the continue row, rows 1 to 12 hold surahs, and row 13 is quick
        // access.
        assertEquals(14, rows.size())
        // There are 114 surahs, ten to a row: 11 full rows of 10 and a last row of 4.
        assertEquals(List(11) { 10 } + 4, (1..12).map { (rows.get(it) as ListRow).adapter.size() })
        assertEquals(4, (rows.get(13) as ListRow).adapter.size())
        // The found text is the card's subtitle; its parent is the card, whose first child holds
        // the Arabic name.
        val card = activity.textView("Al-Fatiha • 7 آیه").parent as ViewGroup
        assertEquals("الفاتحة", (card.getChildAt(0) as TextView).text)
    }

    @Test
    fun surahCardOpensDetailsWithItsNumberNameAndVerseCount() {
        (activity.textView("Al-Baqarah • 286 آیه").parent as View).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("SURAH_ID", 0))
        assertEquals("البقرة", intent.getStringExtra("SURAH_NAME"))
        assertEquals(286, intent.getIntExtra("VERSE_COUNT", 0))
    }

    /**
     * Two separate entry points must both open HistoryActivity: the continue row's item and the
     * title bar's search orb.
     */
    @Test
    fun continueItemAndSearchOrbOpenHistory() {
        (activity.textView("📋").parent as View).performClick()
        assertEquals(HistoryActivity::class.java.name, started())
        browse.titleViewAdapter!!.searchAffordanceView.performClick()
        assertEquals(HistoryActivity::class.java.name, started())
    }

    @Test
    fun quickAccessItemsOpenTheirScreens() {
        val row = browse.adapter.get(13) as ListRow
        val screens = listOf(DownloadActivity::class.java, AboutActivity::class.java, ContactActivity::class.java, SettingsActivity::class.java)
        screens.forEachIndexed { i, screen ->
            browse.onItemViewClickedListener.onItemClicked(null, row.adapter.get(i), null, row)
            assertEquals(screen.name, started())
        }
    }
}
