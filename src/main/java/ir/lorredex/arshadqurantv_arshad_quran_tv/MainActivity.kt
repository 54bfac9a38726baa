/*
 * Builds a TV home screen with the leanback library. MainActivity hosts QuranBrowseFragment, which
 * fills an in-memory list of surah triples and then builds three kinds of rows: a one-item row for
 * continuing the khatm, rows of ten surah cards, and a quick-access row of four labels. Each row
 * has its own presenter that draws the cards in code. One click listener routes by item type: a
 * Triple opens DetailsActivity with its 1-based position in the list, and a String is matched
 * against the exact labels that loadRows put in the adapters. Any label change must therefore be
 * made in both places.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter

/**
 * Host activity whose only job is to place the browse fragment into the main_browse_fragment
 * container of activity_main.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // only when there is no saved state keeps a second browse fragment from stacking on top.
        // commitNow applies the replace synchronously, before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_browse_fragment, QuranBrowseFragment())
                .commitNow()
        }
    }

    /**
     * Browse screen whose rows, presenters and click routing are all built in code once the
     * activity exists.
     */
    class QuranBrowseFragment : BrowseSupportFragment() {

        private val handler = Handler(Looper.myLooper()!!)
        private lateinit var backgroundManager: BackgroundManager
        private var defaultBackground: Drawable? = null
        private lateinit var metrics: DisplayMetrics

        /**
         * Each entry is (Arabic name, verse count, transliterated name), and its index plus one is
         * used as the surah number. The list is empty until onActivityCreated assigns it, and both
         * loadRows and the click listener read it.
         */
        private var surahList: List<Triple<String, Int, String>> = listOf()

        /**
         * The list must be assigned before loadRows chunks it into rows and before any click can
         * look up an index. Each call replaces the list with a new one that has the same contents.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            Log.i("QuranBrowse", "onCreate")

            // لیست سوره‌های واقعی با تعداد آیات
            surahList = listOf(
                Triple("الفاتحة", 7, "Al-Fatiha"),
                Triple("البقرة", 286, "Al-Baqarah"),
                Triple("آل عمران", 200, "Aal-E-Imran"),
                Triple("النساء", 176, "An-Nisa"),
                Triple("المائدة", 120, "Al-Ma'idah"),
                Triple("الأنعام", 165, "Al-An'am"),
                Triple("الأعراف", 206, "Al-A'raf"),
                Triple("الأنفال", 75, "Al-Anfal"),
                Triple("التوبة", 129, "At-Tawbah"),
                Triple("يونس", 109, "Yunus"),
                Triple("هود", 123, "Hud"),
                Triple("يوسف", 111, "Yusuf"),
                Triple("الرعد", 43, "Ar-Ra'd"),
                Triple("إبراهيم", 52, "Ibrahim"),
                Triple("الحجر", 99, "Al-Hijr"),
                Triple("النحل", 128, "An-Nahl"),
                Triple("الإسراء", 111, "Al-Isra"),
                Triple("الكهف", 110, "Al-Kahf"),
                Triple("مريم", 98, "Maryam"),
                Triple("طه", 135, "Ta-Ha"),
                Triple("الأنبياء", 112, "Al-Anbiya"),
                Triple("الحج", 78, "Al-Hajj"),
                Triple("المؤمنون", 118, "Al-Mu'minun"),
                Triple("النور", 64, "An-Nur"),
                Triple("الفرقان", 77, "Al-Furqan"),
                Triple("الشعراء", 227, "Ash-Shu'ara"),
                Triple("النمل", 93, "An-Naml"),
                Triple("القصص", 88, "Al-Qasas"),
                Triple("العنكبوت", 69, "Al-Ankabut"),
                Triple("الروم", 60, "Ar-Rum"),
                Triple("لقمان", 34, "Luqman"),
                Triple("السجدة", 30, "As-Sajda"),
                Triple("الأحزاب", 73, "Al-Ahzab"),
                Triple("سبأ", 54, "Saba"),
                Triple("فاطر", 45, "Fatir"),
                Triple("يس", 83, "Ya-Sin"),
                Triple("الصافات", 182, "As-Saffat"),
                Triple("ص", 88, "Sad"),
                Triple("الزمر", 75, "Az-Zumar"),
                Triple("غافر", 85, "Ghafir"),
                Triple("فصلت", 54, "Fussilat"),
                Triple("الشورى", 53, "Ash-Shura"),
                Triple("الزخرف", 89, "Az-Zukhruf"),
                Triple("الدخان", 59, "Ad-Dukhan"),
                Triple("الجاثية", 37, "Al-Jathiya"),
                Triple("الأحقاف", 35, "Al-Ahqaf"),
                Triple("محمد", 38, "Muhammad"),
                Triple("الفتح", 29, "Al-Fath"),
                Triple("الحجرات", 18, "Al-Hujurat"),
                Triple("ق", 45, "Qaf"),
                Triple("الذاريات", 60, "Adh-Dhariyat"),
                Triple("الطور", 49, "At-Tur"),
                Triple("النجم", 62, "An-Najm"),
                Triple("القمر", 55, "Al-Qamar"),
                Triple("الرحمن", 78, "Ar-Rahman"),
                Triple("الواقعة", 96, "Al-Waqi'a"),
                Triple("الحديد", 29, "Al-Hadid"),
                Triple("المجادلة", 22, "Al-Mujadila"),
                Triple("الحشر", 24, "Al-Hashr"),
                Triple("الممتحنة", 13, "Al-Mumtahina"),
                Triple("الصف", 14, "As-Saff"),
                Triple("الجمعة", 11, "Al-Jumu'a"),
                Triple("المنافقون", 11, "Al-Munafiqun"),
                Triple("التغابن", 18, "At-Taghabun"),
                Triple("الطلاق", 12, "At-Talaq"),
                Triple("التحريم", 12, "At-Tahrim"),
                Triple("الملك", 30, "Al-Mulk"),
                Triple("القلم", 52, "Al-Qalam"),
                Triple("الحاقة", 52, "Al-Haqqa"),
                Triple("المعارج", 44, "Al-Ma'arij"),
                Triple("نوح", 28, "Nuh"),
                Triple("الجن", 28, "Al-Jinn"),
                Triple("المزمل", 20, "Al-Muzzammil"),
                Triple("المدثر", 56, "Al-Muddathir"),
                Triple("القيامة", 40, "Al-Qiyama"),
                Triple("الإنسان", 31, "Al-Insan"),
                Triple("المرسلات", 50, "Al-Mursalat"),
                Triple("النبأ", 40, "An-Naba"),
                Triple("النازعات", 46, "An-Nazi'at"),
                Triple("عبس", 42, "Abasa"),
                Triple("التكوير", 29, "At-Takwir"),
                Triple("الإنفطار", 19, "Al-Infitar"),
                Triple("المطففين", 36, "Al-Mutaffifin"),
                Triple("الإنشقاق", 25, "Al-Inshiqaq"),
                Triple("البروج", 22, "Al-Buruj"),
                Triple("الطارق", 17, "At-Tariq"),
                Triple("الأعلى", 19, "Al-A'la"),
                Triple("الغاشية", 26, "Al-Ghashiya"),
                Triple("الفجر", 30, "Al-Fajr"),
                Triple("البلد", 20, "Al-Balad"),
                Triple("الشمس", 15, "Ash-Shams"),
                Triple("الليل", 21, "Al-Lail"),
                Triple("الضحى", 11, "Ad-Duha"),
                Triple("الشرح", 8, "Ash-Sharh"),
                Triple("التين", 8, "At-Tin"),
                Triple("العلق", 19, "Al-Alaq"),
                Triple("القدر", 5, "Al-Qadr"),
                Triple("البينة", 8, "Al-Bayyina"),
                Triple("الزلزلة", 8, "Az-Zalzala"),
                Triple("العاديات", 11, "Al-Adiyat"),
                Triple("القارعة", 11, "Al-Qari'a"),
                Triple("التكاثر", 8, "At-Takathur"),
                Triple("العصر", 3, "Al-Asr"),
                Triple("الهمزة", 9, "Al-Humaza"),
                Triple("الفيل", 5, "Al-Fil"),
                Triple("قريش", 4, "Quraysh"),
                Triple("الماعون", 7, "Al-Ma'un"),
                Triple("الكوثر", 3, "Al-Kawthar"),
                Triple("الكافرون", 6, "Al-Kafirun"),
                Triple("النصر", 3, "An-Nasr"),
                Triple("المسد", 5, "Al-Masad"),
                Triple("الإخلاص", 4, "Al-Ikhlas"),
                Triple("الفلق", 5, "Al-Falaq"),
                Triple("الناس", 6, "An-Nas")
            )

            // Setup order: background and branding first, then the adapter, then the listeners
            // that route clicks on the adapter's items.
            prepareBackgroundManager()
            setupUIElements()
            loadRows()
            setupEventListeners()
        }

        /**
         * Attaches the shared BackgroundManager to the activity window and loads the default
         * drawable and display metrics. The activity!! and context!! calls throw if the fragment
         * is not attached, which holds while this runs from onActivityCreated.
         */
        private fun prepareBackgroundManager() {
            backgroundManager = BackgroundManager.getInstance(activity)
            backgroundManager.attach(activity!!.window)
            defaultBackground = ContextCompat.getDrawable(context!!, R.drawable.default_background)
            metrics = resources.displayMetrics
        }

        /**
         * Sets the title shown in the browse header and keeps the headers column visible. It lets
         * the back key return focus to the headers, colours the header panel, and colours the
         * search orb that appears because a search listener is set later.
         */
        private fun setupUIElements() {
            title = "قرآن کریم"
            headersState = HEADERS_ENABLED
            isHeadersTransitionOnBackEnabled = true
            brandColor = Color.parseColor("#212121")
            searchAffordanceColor = Color.parseColor("#FFC107")
        }

        /**
         * Builds the full row list and installs it as the fragment adapter. Header ids are 0 for
         * the continue row, 1 to N for the surah rows and N+1 for quick access, so every id is
         * distinct.
         */
        private fun loadRows() {
            val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())

            // Presenter for all surah cards
            val surahPresenter = SurahCardPresenter()

            // Continue khatm item
            val continueHeaderItem = HeaderItem(0, "ادامه\u0654 ختم قرآن")

            // Presenter for the continue-reading item
            val historyPresenter = object : Presenter() {

                // Builds a fixed horizontal tile with an icon and a title. Because its content
                // never depends on the item, the bind step below has nothing to do.
                override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
                    val context = parent.context
                    val view = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = android.view.Gravity.CENTER
                        // Corner radius, padding and the 60 by 60 icon size are raw pixels, not
                        // density-scaled units, so the tile looks smaller on denser screens.
                        background = GradientDrawable().apply {
                            setColor(Color.parseColor("#2A2A2A"))
                            cornerRadius = 16f
                        }
                        setPadding(32, 20, 32, 20)
                        isFocusable = true
                        isClickable = true

                        val icon = TextView(context).apply {
                            text = "📋"
                            textSize = 32f
                            gravity = android.view.Gravity.CENTER
                            layoutParams = LinearLayout.LayoutParams(60, 60)
                        }

                        val title = TextView(context).apply {
                            text = "ادامه\u0654 ختم قرآن"
                            textSize = 22f
                            setTextColor(Color.WHITE)
                            setPadding(20, 0, 0, 0)
                        }

                        addView(icon)
                        addView(title)
                    }

                    return ViewHolder(view)
                }

                override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
                    // No data binding needed
                }

                override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
            }

            // The single item is the marker string history_click, and the click listener matches
            // it exactly to open HistoryActivity. Its text is never displayed because this
            // presenter ignores the item.
            val continueAdapter = ArrayObjectAdapter(historyPresenter)
            continueAdapter.add("history_click")
            rowsAdapter.add(ListRow(continueHeaderItem, continueAdapter))

            // Quran surahs in rows of 10
            val chunkedSurahs = surahList.chunked(10)
            // With 114 entries, chunked(10) gives 12 rows, and the last row holds only 4 cards.
            chunkedSurahs.forEachIndexed { rowIndex, surahs ->
                val rowAdapter = ArrayObjectAdapter(surahPresenter)
                surahs.forEach { rowAdapter.add(it) }

                // The header id rowIndex + 1 follows the continue row's id 0. The upper bound is
                // clamped to the list size, so for rowIndex 11 the label reads 111 to min(120,
                // 114) = 114.
                val headerItem = HeaderItem(
                    rowIndex + 1L,
                    "سوره\u200cهای ${rowIndex * 10 + 1} تا ${minOf((rowIndex + 1) * 10, surahList.size)}"
                )
                rowsAdapter.add(ListRow(headerItem, rowAdapter))
            }

            // Quick access items - Download, About, Contact Us, Settings
            val settingsHeaderItem = HeaderItem(chunkedSurahs.size + 1L, "دسترسی سریع")
            // These four strings are both the displayed text and the keys the click listener
            // compares against. That includes the emoji and the ufe0f variation selectors, so any
            // edit here needs the same edit in setupEventListeners.
            val settingsPresenter = GridItemPresenter()
            val settingsAdapter = ArrayObjectAdapter(settingsPresenter)
            settingsAdapter.add("📥 دانلود")
            settingsAdapter.add("\u2139\ufe0f درباره ما")
            settingsAdapter.add("📞 ارتباط با ما")
            settingsAdapter.add("\u2699\ufe0f تنظیمات")
            rowsAdapter.add(ListRow(settingsHeaderItem, settingsAdapter))

            // Assigning the adapter hands all rows to the fragment for display. It must happen
            // after every row has been added, or the missing rows would only appear through
            // adapter change notifications.
            adapter = rowsAdapter
        }

        /**
         * Wires the search orb and item clicks. Selection events get an empty listener, so focus
         * changes trigger no work.
         */
        private fun setupEventListeners() {
            // The search orb does not open a search screen. It opens HistoryActivity, the same
            // target as the continue-khatm item.
            setOnSearchClickedListener {
                startActivity(Intent(context, HistoryActivity::class.java))
            }

            onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
                when {
                    // Only surah cards carry Triple items, so this branch handles surah clicks and
                    // the String branch handles everything else.
                    item is Triple<*, *, *> -> {
                        val (surahName, verseCount, _) = @Suppress("UNCHECKED_CAST") (item as Triple<String, Int, String>)
                        // indexOf compares Triples by value, and every entry differs in name, so
                        // the match is the clicked card's own position. For example, Al-Baqarah
                        // sits at index 1 and gets SURAH_ID 2. An item not in the list would give
                        // -1 + 1 = 0.
                        val surahId = surahList.indexOf(item) + 1
                        // The extras carry the 1-based id, the Arabic name and the verse count.
                        // The transliterated name is not sent.
                        val intent = Intent(context, DetailsActivity::class.java).apply {
                            putExtra("SURAH_ID", surahId)
                            putExtra("SURAH_NAME", surahName)
                            putExtra("VERSE_COUNT", verseCount)
                        }
                        startActivity(intent)
                    }

                    // Matching is by exact string equality against the labels added in loadRows.
                    // Any string that matches none of them falls through to a toast that shows the
                    // string itself.
                    item is String -> {
                        when (item) {
                            "history_click" -> {
                                startActivity(Intent(context, HistoryActivity::class.java))
                            }
                            "📥 دانلود" -> {
                                startActivity(Intent(context, DownloadActivity::class.java))
                            }
                            "\u2139\ufe0f درباره ما" -> {
                                startActivity(Intent(context, AboutActivity::class.java))
                            }
                            "📞 ارتباط با ما" -> {
                                startActivity(Intent(context, ContactActivity::class.java))
                            }
                            "\u2699\ufe0f تنظیمات" -> {
                                startActivity(Intent(context, SettingsActivity::class.java))
                            }
                            else -> {
                                Toast.makeText(context, item, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }

            // An explicit no-op listener, so selecting or focusing an item does nothing.
            onItemViewSelectedListener = OnItemViewSelectedListener { _, _, _, _ -> }
        }

        /**
         * Presenter for quick access items
         */
        inner class GridItemPresenter : Presenter() {

            override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
                val view = TextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(200, 100)
                    isFocusable = true
                    isFocusableInTouchMode = true
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = 12f
                        setColor(Color.parseColor("#424242"))
                        setStroke(1, Color.parseColor("#AAAAAA"))
                    }
                    setTextColor(Color.WHITE)
                    gravity = android.view.Gravity.CENTER
                }
                return ViewHolder(view)
            }

            /**
             * Reuses the TextView created in onCreateViewHolder and sets its text from the item. A
             * non-String item throws ClassCastException here.
             */
            override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
                val textView = viewHolder.view as TextView
                textView.text = item as String
            }

            override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
        }

        /**
         * Presenter for Surah cards
         */
        inner class SurahCardPresenter : Presenter() {

            /**
             * Creates one 300 by 180 pixel card that holds two TextViews. One is centred for the
             * name and one sits at the bottom for the details. Text is filled in later, per item,
             * by onBindViewHolder.
             */
            override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
                val context = parent.context

                val view = FrameLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(300, 180)
                    isFocusable = true
                    isFocusableInTouchMode = true

                    // Card background with focus border
                    background = createCardBackground()

                    // Shadow for depth
                    elevation = 8f

                    // Surah name
                    val nameText = TextView(context).apply {
                        // The fixed ids 1 and 2 only need to be unique within the card, and
                        // onBindViewHolder relies on them to find the two TextViews again.
                        id = 1
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = android.view.Gravity.CENTER
                        }
                        textSize = 18f
                        setTypeface(Typeface.DEFAULT_BOLD)
                        setTextColor(Color.WHITE)
                        // The black shadow keeps the white name readable over the card image drawn
                        // by createCardBackground.
                        setShadowLayer(4f, 0f, 2f, Color.BLACK)
                        gravity = android.view.Gravity.CENTER
                    }

                    // Verse count
                    val verseCountText = TextView(context).apply {
                        id = 2
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL
                            bottomMargin = 12
                        }
                        textSize = 12f
                        setTextColor(Color.parseColor("#B0B0B0"))
                        gravity = android.view.Gravity.CENTER
                    }

                    addView(nameText)
                    addView(verseCountText)
                }

                return ViewHolder(view)
            }

            override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
                // The item must be a Triple of (String, Int, String) in that order. For the first
                // entry the lower line reads "Al-Fatiha • 7 آیه".
                val (surahName, verseCount, englishName) = @Suppress("UNCHECKED_CAST") (item as Triple<String, Int, String>)

                val nameText = viewHolder.view.findViewById<TextView>(1)
                val verseText = viewHolder.view.findViewById<TextView>(2)

                nameText.text = surahName
                verseText.text = "$englishName • $verseCount آیه"
            }

            /**
             * Each card gets its own drawable. The card image is the bottom layer, and a state
             * list on top adds a 3 pixel yellow border when focused. Both selector states have
             * transparent fills, so the image always shows through. The state with the empty array
             * matches every state, so it must be added after the focused one; in the other order
             * the border would never be chosen. context!! is the enclosing fragment's context,
             * because this is an inner class.
             */
            private fun createCardBackground(): Drawable {
                val defaultDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 24f
                    setColor(Color.TRANSPARENT)
                }

                val focusedDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 24f
                    setColor(Color.TRANSPARENT)
                    setStroke(3, Color.parseColor("#F1C40F"))
                }

                val selectorDrawable = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_focused), focusedDrawable)
                    addState(intArrayOf(), defaultDrawable)
                }

                return LayerDrawable(arrayOf(
                    ContextCompat.getDrawable(context!!, R.drawable.movie),
                    selectorDrawable
                ))
            }

            /**
             * Nothing is released on unbind because the views keep no listeners or loaded
             * resources beyond their text.
             */
            override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
        }
    }
}
