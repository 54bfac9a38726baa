/*
 * Shows one Quran verse at a time on a landscape TV screen and plays its recitation. The starting
 * position comes from the intent, and the text and translation come from QuranParser and
 * TranslationParser. The verse is rendered as themed HTML in a transparent WebView above a
 * background VideoView, with a bar of focusable buttons below it. Audio comes from per-verse MP3
 * files in the cache directory, downloaded on a worker thread when missing. Each play request is
 * tagged with playRequestId, so callbacks from older downloads or players do nothing. When a verse
 * ends it repeats and then advances, and settings persist in SharedPreferences.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Views are lateinit and assigned in buildUI, so any method that touches them can only run after
 * onCreate has reached buildUI; loadSettings runs earlier and touches no view.
 */
class VerseDetailActivity : FragmentActivity() {

    private lateinit var controlsLayout: LinearLayout
    private lateinit var videoBackground: VideoView
    private lateinit var webViewVerse: WebView
    private lateinit var btnPrev: Button
    private lateinit var btnPlayPause: Button
    private lateinit var btnNext: Button
    private lateinit var btnQari: Button
    private lateinit var btnTheme: Button
    private lateinit var btnRepeat: Button
    private lateinit var btnSpeed: Button
    private lateinit var btnTranslation: Button
    private lateinit var btnVideo: Button

    /**
     * Assigned in onCreate before loadSettings; besides the saved settings it is also read for
     * "audio_base", the host prefix of every download URL.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * surahId matches Surah.chapterId and TranslationSurah.index; verseNumber is 1-based and is
     * used as verseNumber - 1 to index the verse lists.
     */
    private var surahId = 0
    private var surahName = ""
    private var verseNumber = 0
    /**
     * Comes from the intent at start, then from the loaded chapter's verse count after each
     * navigate.
     */
    private var totalVerses = 0

    private var allSurahs: List<Surah> = emptyList()
    /**
     * Empty when parsing failed or the chapter id was not found; the page then shows an empty
     * verse.
     */
    private var currentSurahVerses: List<String> = emptyList()
    private var translationList: List<TranslationParser.TranslationSurah> = emptyList()
    private var currentTranslationVerses: List<String> = emptyList()

    /**
     * The three lists below are parallel: one index gives the code used in cache paths and URLs,
     * the label and the emoji; keys 6 to 9 index them directly.
     */
    private var currentQari = "af"
    private val qariList = listOf("sh", "af", "pa", "mi")
    private val qariNames = listOf("شاطری", "عفاسی", "پرهیزگار", "منشاوی")
    private val qariEmojis = listOf("🎙️", "🎤", "🎧", "🎵")
    /**
     * Any int; it is reduced modulo the theme count when rendering and shown 1-based on its
     * button.
     */
    private var currentTheme = 5
    /**
     * Extra plays per verse, taken from repeatOptions; 0 means each verse plays once.
     */
    private var repeatCount = 0
    private var translationEnabled = true

    /**
     * Counts down during repeats; it is reloaded from repeatCount only while isNewVerse is true.
     */
    private var remainingRepeats = 0
    private var mediaPlayer: MediaPlayer? = null
    private var isPlayingAudio = false

    /**
     * Set by navigate and cleared by playAudio, so repeat plays of the same verse do not reset
     * remainingRepeats.
     */
    private var isNewVerse = true
    private var isAutoAdvancing = false
    private var playbackSpeed = 1.0f
    /**
     * speedOptions and speedLabels are parallel; lookups use exact float equality, so a stored
     * speed not in the array shows the 1x label.
     */
    private val speedOptions = floatArrayOf(0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)
    private val speedLabels = arrayOf("0.25x", "0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x")
    private val repeatOptions = intArrayOf(0, 1, 2, 3, 5)

    /**
     * With 19 clips, videoMode 0 to 18 selects one fixed clip and videoMode 19 selects the
     * shuffled playlist.
     */
    private val videoResources = listOf(
        R.raw.bg1, R.raw.bg2, R.raw.bg3, R.raw.bg4,
        R.raw.bg5, R.raw.bg6, R.raw.bg7, R.raw.bg8,
        R.raw.bg9, R.raw.bg10, R.raw.bg11, R.raw.bg12,
        R.raw.bg13, R.raw.bg14, R.raw.bg15, R.raw.bg16,
        R.raw.bg17, R.raw.bg18, R.raw.bg19
    )

    /**
     * A shuffled copy of videoResources, used only in random mode; currentVideoIndex points into
     * it.
     */
    private lateinit var videoPlaylist: MutableList<Int>
    private var currentVideoIndex = 0
    /**
     * Counts completions of the current clip in random mode.
     */
    private var videoLoopCounter = 0
    private val maxLoopsPerVideo = 14

    private var videoMode = 3
    /**
     * One label per clip plus a final label for random mode, so videoMode equal to
     * videoResources.size shows the last entry.
     */
    private var videoModeNames = listOf(
        "ویدیو ۱", "ویدیو ۲", "ویدیو ۳", "ویدیو ۴", "ویدیو ۵",
        "ویدیو ۶", "ویدیو ۷", "ویدیو ۸", "ویدیو ۹", "ویدیو ۱۰",
        "ویدیو ۱۱", "ویدیو ۱۲", "ویدیو 13", "ویدیو 14", "ویدیو 15",
        "ویدیو 16", "ویدیو 17", "ویدیو 18", "ویدیو 19",  "رندم"
    )

    /**
     * Order matters: prefs, then settings, then the intent and parsed text, then the playlist and
     * the UI that uses it, then the first render and audio.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        prefs = getSharedPreferences("quran_settings", Context.MODE_PRIVATE)
        // Runs before buildUI so that updateButtonTexts shows the stored values.
        loadSettings()

        // Missing extras default to 0.
        surahId = intent.getIntExtra("SURAH_ID", 0)
        surahName = intent.getStringExtra("SURAH_NAME") ?: ""
        verseNumber = intent.getIntExtra("VERSE_NUMBER", 0)
        totalVerses = intent.getIntExtra("VERSE_COUNT", 0)

        // A parse failure leaves an empty list, so the find below returns null and the verse list
        // stays empty.
        allSurahs = try { QuranParser.parse(resources) } catch (e: Exception) { emptyList() }
        val surah = allSurahs.find { it.chapterId == surahId }
        currentSurahVerses = surah?.verses?.map { it.text } ?: emptyList()

        translationList = try { TranslationParser.parse(resources) } catch (e: Exception) { emptyList() }
        val tSurah = translationList.find { it.index == surahId }
        currentTranslationVerses = tSurah?.verses ?: emptyList()

        // Must precede buildUI: buildUI ends in playCurrentVideo, which reads the lateinit
        // videoPlaylist in random mode.
        initVideoPlaylist()
        buildUI()
        // Its stopAudio shows the controls; playAudio hides them again once playback actually
        // starts.
        updateVerseDisplay()

        playbackSpeed = prefs.getFloat("speed", 1.0f)
        // isNewVerse starts true, so the first play loads remainingRepeats from repeatCount.
        playAudio()
    }

    private fun loadSettings() {
        currentQari = prefs.getString("qari", "af") ?: "af"
        repeatCount = prefs.getInt("repeat", 0)
        currentTheme = prefs.getInt("theme", 5)
        playbackSpeed = prefs.getFloat("speed", 1.0f)
        translationEnabled = prefs.getBoolean("translation", true)
        // Upper bound is size, not lastIndex, so 19 (random) survives; 25 becomes 19 and -1
        // becomes 0.
        videoMode = prefs.getInt("videoMode", 3).coerceIn(0, videoResources.size)
    }

    private fun saveSettings() {
        // Writes every setting on each change; apply commits in the background.
        prefs.edit()
            .putString("qari", currentQari)
            .putInt("repeat", repeatCount)
            .putInt("theme", currentTheme)
            .putFloat("speed", playbackSpeed)
            .putBoolean("translation", translationEnabled)
            .putInt("videoMode", videoMode)
            .apply()
    }

    private fun updateButtonTexts() {
        // An unknown code only changes the label to index 0; currentQari keeps its value.
        val qariIdx = qariList.indexOf(currentQari).takeIf { it >= 0 } ?: 0
        btnQari.text = "${qariEmojis[qariIdx]} ${qariNames[qariIdx]}"
        btnTheme.text = "🎨 تم ${currentTheme + 1}"
        btnRepeat.text = if (repeatCount == 0) "🔁 0" else "🔁 $repeatCount"
        // Example: a stored 1.1 matches no entry, so the index of 1.0 (3) is used and the label
        // reads 1x.
        val speedIdx = speedOptions.indexOfFirst { it == playbackSpeed }.takeIf { it >= 0 }
            ?: speedOptions.indexOfFirst { it == 1.0f }.coerceAtLeast(0)
        btnSpeed.text = "🏃‍♂️ ${speedLabels[speedIdx]}"
        btnTranslation.text = if (translationEnabled) "🔤 ترجمه روشن" else "🔤 ترجمه خاموش"
        val safeVideoIdx = videoMode.coerceIn(0, videoModeNames.lastIndex)
        btnVideo.text = "🎬 ${videoModeNames[safeVideoIdx]}"
    }

    private fun initVideoPlaylist() {
        videoPlaylist = videoResources.toMutableList()
        videoPlaylist.shuffle()
        // Starts at position 3 of the shuffled list, or at the last index when there are fewer
        // than four clips.
        currentVideoIndex = if (videoPlaylist.isNotEmpty()) 3.coerceAtMost(videoPlaylist.lastIndex) else 0
        videoLoopCounter = 0
    }

    /**
     * Stacks the video at the bottom of a FrameLayout, then a vertical LinearLayout holding the
     * WebView (height 0, weight 1, so it takes the leftover space) and the control bar.
     */
    private fun buildUI() {
        val frame = FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            // The frame takes the first focus, so DPAD keys reach onKeyDown's own mapping rather
            // than a button.
            isFocusable = true
            isFocusableInTouchMode = true
        }

        run {
            videoBackground = VideoView(this).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                // Fires after each setVideoURI; with looping off, every end reaches
                // handleVideoCompletion, which decides whether to replay or advance.
                setOnPreparedListener { mp ->
                    mp.isLooping = false
                    start()
                }
                setOnCompletionListener {
                    handleVideoCompletion()
                }
                // Errors are handled like a completion; returning true marks the error handled, so
                // VideoView does not go on to its own error handling.
                setOnErrorListener { _, _, _ ->
                    handleVideoCompletion()
                    true
                }
            }
            frame.addView(videoBackground)
        }

        val contentWrapper = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(Color.TRANSPARENT)
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }

        webViewVerse = WebView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                1f
            )
            setBackgroundColor(Color.TRANSPARENT)
            // Kept out of focus so DPAD keys stay with the frame or the control bar.
            isFocusable = false
            isFocusableInTouchMode = false
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        contentWrapper.addView(webViewVerse)

        controlsLayout = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setPadding(16, 8, 16, 12)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC1A1A1A"))
            }
            // Visibility is later switched by setControlsVisibility: hidden when audio starts,
            // shown when it stops or pauses.
            visibility = View.VISIBLE
        }

        // Placeholder labels; updateButtonTexts replaces them with the stored settings before the
        // screen shows.
        btnPrev = createControlButton("⏮️")
        btnPlayPause = createControlButton("▶️")
        btnNext = createControlButton("⏭️")
        btnQari = createControlButton("🎤 شاطری")
        btnTheme = createControlButton("🎨 تم ۱")
        btnRepeat = createControlButton("🔁 0")
        btnSpeed = createControlButton("🏃‍♂️ 1x")
        btnTranslation = createControlButton("🔤 ترجمه")
        btnVideo = createControlButton("🎬 ویدیو ۱")

        // The order of these calls sets the order of the buttons in the bar.
        controlsLayout.addView(btnPrev)
        controlsLayout.addView(btnPlayPause)
        controlsLayout.addView(btnNext)
        controlsLayout.addView(btnQari)
        controlsLayout.addView(btnTheme)
        controlsLayout.addView(btnRepeat)
        controlsLayout.addView(btnSpeed)
        controlsLayout.addView(btnTranslation)
        controlsLayout.addView(btnVideo)

        contentWrapper.addView(controlsLayout)
        frame.addView(contentWrapper)
        setContentView(frame)

        btnPrev.setOnClickListener { navigate(-1) }
        btnNext.setOnClickListener { navigate(1) }
        btnPlayPause.setOnClickListener { togglePlayPause() }
        btnQari.setOnClickListener { cycleQari() }
        btnTheme.setOnClickListener { cycleTheme() }
        btnRepeat.setOnClickListener { cycleRepeat() }
        btnSpeed.setOnClickListener { cycleSpeed() }
        btnTranslation.setOnClickListener { toggleTranslation() }
        btnVideo.setOnClickListener { cycleVideo() }

        updateButtonTexts()
        frame.requestFocus()
        // Starts the background video once the VideoView is attached.
        playCurrentVideo()
    }

    private fun playCurrentVideo() {
        if (isFinishing || isDestroyed) return
        try {
            if (videoMode < videoResources.size) {
                val safeIndex = videoMode.coerceIn(0, videoResources.lastIndex.coerceAtLeast(0))
                val resId = videoResources.getOrNull(safeIndex) ?: return
                videoBackground.setVideoURI(Uri.parse("android.resource://$packageName/$resId"))
            } else if (videoPlaylist.isNotEmpty()) {
                val safeIndex = currentVideoIndex.coerceIn(0, videoPlaylist.lastIndex)
                val resId = videoPlaylist[safeIndex]
                videoBackground.setVideoURI(Uri.parse("android.resource://$packageName/$resId"))
            }
        } catch (e: Exception) {
            // ویدیو لود نشد، مهم نیست، ادامه بده
        }
    }

    // A fixed video replays forever; in random mode each video loops maxLoopsPerVideo times before advancing
    private fun handleVideoCompletion() {
        if (isFinishing || isDestroyed) return
        if (videoMode < videoResources.size) {
            try { videoBackground.start() } catch (e: Exception) { /* silent */ }
        } else {
            // In random mode the 14th completion triggers the advance, so each clip plays 14
            // times.
            videoLoopCounter++
            if (videoLoopCounter >= maxLoopsPerVideo) {
                videoLoopCounter = 0
                if (videoPlaylist.isNotEmpty()) {
                    // Wraps around, e.g. index 18 of 19 becomes 0.
                    currentVideoIndex = (currentVideoIndex + 1) % videoPlaylist.size
                }
                playCurrentVideo()
            } else {
                try { videoBackground.start() } catch (e: Exception) { /* silent */ }
            }
        }
    }

    /**
     * Gives all control buttons the same look; each button gets its own StateListDrawable, and
     * focus in touch mode lets the DPAD land on them.
     */
    private fun createControlButton(text: String): Button {
        return Button(this).apply {
            this.text = text
            textSize = 16f
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            isFocusable = true
            isFocusableInTouchMode = true
            background = createFocusBackground()
            setPadding(16, 8, 16, 8)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(6, 0, 6, 0) }
        }
    }

    /**
     * StateListDrawable uses the first matching entry, so the focused entry must come before the
     * empty state set, which matches any state.
     */
    private fun createFocusBackground(): StateListDrawable {
        val focused = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 16f
            setColor(Color.parseColor("#333333"))
            setStroke(4, Color.RED)
        }
        val notFocused = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 16f
            setColor(Color.parseColor("#2A2A2A"))
            setStroke(1, Color.parseColor("#555555"))
        }
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), focused)
            addState(intArrayOf(), notFocused)
        }
    }

    private fun setControlsVisibility(visible: Boolean) {
        // GONE removes the bar from the layout, so the weighted WebView grows to full height.
        controlsLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Moves by delta with wraparound: before verse 1 it goes to the last verse of the previous
     * chapter (chapter 1 goes to 114), and past totalVerses it goes to verse 1 of the next (114
     * goes to 1). Example: chapter 2 verse 1 with delta -1 gives chapter 1 and verse equal to
     * chapter 1's verse count.
     */
    private fun navigate(delta: Int) {
        var newSurah = surahId
        var newVerse = verseNumber + delta

        if (newVerse < 1) {
            // Falls back to verse 1 when the target chapter is not in allSurahs.
            if (newSurah <= 1) { newSurah = 114; newVerse = allSurahs.find { it.chapterId == 114 }?.verses?.size ?: 1 }
            else { newSurah--; newVerse = allSurahs.find { it.chapterId == newSurah }?.verses?.size ?: 1 }
        } else if (newVerse > totalVerses) {
            if (newSurah >= 114) { newSurah = 1; newVerse = 1 }
            else { newSurah++; newVerse = 1 }
        }

        // A missing chapter, e.g. after a failed parse, returns with all state unchanged.
        val newChapter = allSurahs.find { it.chapterId == newSurah } ?: return
        surahId = newSurah
        surahName = newChapter.chapterName
        totalVerses = newChapter.verses.size
        currentSurahVerses = newChapter.verses.map { it.text }
        val tSurah = translationList.find { it.index == surahId }
        currentTranslationVerses = tSurah?.verses ?: emptyList()
        verseNumber = newVerse
        isNewVerse = true
        // Captured first because the stopAudio inside updateVerseDisplay clears isPlayingAudio.
        val wasPlaying = isPlayingAudio
        updateVerseDisplay()
        if (wasPlaying) playAudio()
    }

    /**
     * Looks up the 1-based verse text, or an empty string when the list is empty or too short. The
     * Bismillah header appears at verse 1 of every chapter except 1 and 9. Every call ends by
     * stopping audio, so theme and translation changes also stop playback and cancel pending
     * requests.
     */
    private fun updateVerseDisplay() {
        val verseText = if (currentSurahVerses.isNotEmpty() && verseNumber <= currentSurahVerses.size)
            currentSurahVerses[verseNumber - 1] else ""
        val showBismillah = verseNumber == 1 && surahId != 1 && surahId != 9
        val title = "سوره $surahName – آیه $verseNumber از $totalVerses"
        setVerseHtml(verseText, showBismillah, title)
        // Only the buttons are disabled at the two ends; DPAD left and right still reach navigate,
        // which wraps.
        btnPrev.isEnabled = !(surahId == 1 && verseNumber == 1)
        btnNext.isEnabled = !(surahId == 114 && verseNumber == totalVerses)
        // During auto-advance the controls stay hidden; any other redraw shows them.
        stopAudio(!isAutoAdvancing)
    }

    /**
     * Builds a full HTML page from the theme's font face and CSS blocks and loads it into the
     * WebView. The texts are inserted into the markup as they are, and the verse div gets the
     * class from QuranTheme.getRandomAnimationClass, whose rules come from ANIMATION_CSS.
     */
    private fun setVerseHtml(verseText: String, showBismillah: Boolean, infoText: String) {
        val count = QuranTheme.getCount()
        // Yields a non-negative index: with 5 themes, 7 maps to 2 and -1 maps to (-1 + 5) % 5 = 4.
        val safe = if (count > 0) (currentTheme % count + count) % count else 0
        val themeObj = QuranTheme.getTheme(safe)
        val bismillahHtml = if (showBismillah) {
            "<div class=\"bismillah\">\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650</div>"
        } else ""
        // Uses the same 1-based index; the translation is left out when disabled or when its list
        // is shorter.
        val translationText = if (translationEnabled && verseNumber <= currentTranslationVerses.size) {
            currentTranslationVerses[verseNumber - 1]
        } else ""
        val translationHtml = if (translationText.isNotEmpty()) {
            """<div class="translator">$translationText</div>"""
        } else ""
        val animationClass = QuranTheme.getRandomAnimationClass()

        val html = """
            <!DOCTYPE html>
            <html dir="rtl">
            <head><meta charset="UTF-8">
            <style>
                ${themeObj.fontFace}
                body {
                    font-family: 'Shahrzad', serif;
                    text-align: center;
                    margin: 0;
                    padding: 20px;
                    background: transparent;
                }
                .animate__animated {
                    animation-duration: 0.8s;
                    animation-fill-mode: both;
                }
                ${QuranTheme.ANIMATION_CSS}
                .bismillah {
                }
                .verse {
                    ${themeObj.quranTextStyle}
                    margin-bottom: 5px;
                }
                .translator {
                    ${themeObj.translatorStyle}
                }
                .info {
                    ${themeObj.infoStyle}
                }
            </style></head>
            <body>
                $bismillahHtml
                <div class="verse animate__animated $animationClass">$verseText</div>
                $translationHtml
                <div class="info">$infoText</div>
            </body></html>
        """.trimIndent()

        // Load errors are ignored and the previous page stays.
        try { webViewVerse.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null) }
        catch (e: Exception) { /* silent */ }
    }

    /**
     * Steps through the four codes and wraps from 3 to 0. Audio already playing continues; the
     * next playAudio builds its paths from the new code.
     */
    private fun cycleQari() {
        val idx = qariList.indexOf(currentQari).takeIf { it >= 0 } ?: 0
        val next = (idx + 1) % qariList.size
        currentQari = qariList[next]
        btnQari.text = "${qariEmojis[next]} ${qariNames[next]}"
        saveSettings()
    }

    private fun cycleTheme() {
        // At least 1, so the modulo never divides by zero when no themes exist.
        val size = QuranTheme.getCount().coerceAtLeast(1)
        currentTheme = (currentTheme + 1) % size
        btnTheme.text = "🎨 تم ${currentTheme + 1}"
        // Re-renders with the new theme, which also stops audio.
        updateVerseDisplay()
        saveSettings()
    }

    /**
     * Steps 0, 1, 2, 3, 5 and back to 0; an unlisted value counts as index 0 and moves to 1. It
     * takes effect at the next new verse, when remainingRepeats is reloaded.
     */
    private fun cycleRepeat() {
        val cur = repeatOptions.indexOf(repeatCount).takeIf { it >= 0 } ?: 0
        repeatCount = repeatOptions[(cur + 1) % repeatOptions.size]
        btnRepeat.text = if (repeatCount == 0) "🔁 0" else "🔁 $repeatCount"
        saveSettings()
    }

    /**
     * Example: 2.0 is index 7, so the next is index 0, 0.25. Only players created later get the
     * new speed, because it is applied in startAudioPlayback.
     */
    private fun cycleSpeed() {
        val cur = speedOptions.indexOfFirst { it == playbackSpeed }.takeIf { it >= 0 } ?: speedOptions.indexOfFirst { it == 1.0f }.coerceAtLeast(0)
        val next = (cur + 1) % speedOptions.size
        playbackSpeed = speedOptions[next]
        btnSpeed.text = "🏃‍♂️ ${speedLabels[next]}"
        saveSettings()
    }

    private fun toggleTranslation() {
        translationEnabled = !translationEnabled
        btnTranslation.text = if (translationEnabled) "🔤 ترجمه روشن" else "🔤 ترجمه خاموش"
        // Re-renders so the translation line appears or disappears, which also stops audio.
        updateVerseDisplay()
        saveSettings()
    }

    private fun cycleVideo() {
        // Cycles through 0..19 with 19 clips; entering 19 reshuffles the playlist and starts it
        // from its first entry.
        videoMode = (videoMode + 1) % (videoResources.size + 1)
        val safeIdx = videoMode.coerceIn(0, videoModeNames.lastIndex)
        btnVideo.text = "🎬 ${videoModeNames[safeIdx]}"
        // Reset so the new clip gets its full loop count.
        videoLoopCounter = 0
        if (videoMode == videoResources.size) {
            videoPlaylist.shuffle()
            currentVideoIndex = 0
        }
        playCurrentVideo()
        saveSettings()
    }

    /**
     * A player left in the field (paused) is resumed in place; with no player, playback starts
     * over through playAudio.
     */
    private fun togglePlayPause() {
        // Pausing shows the controls; playing hides them. A paused player resumes where it stopped.
        if (isPlayingAudio) { pauseAudio(); setControlsVisibility(true) }
        else if (mediaPlayer != null) { mediaPlayer?.start(); isPlayingAudio = true; btnPlayPause.text = "⏸️"; setControlsVisibility(false) }
        else { playAudio(); setControlsVisibility(false) }
    }

    /**
     * Generation counter: each play and each stop increments it, and every async step captures the
     * value and returns when it no longer matches.
     */
    private var playRequestId = 0

    private fun playAudio() {
        playRequestId++
        val reqId = playRequestId
        // Only the first play of a verse loads the repeat budget; repeat plays reach here with
        // isNewVerse already false.
        if (isNewVerse) { remainingRepeats = repeatCount; isNewVerse = false }

        // Same Bismillah rule as the display: verse 1 of any chapter except 1 and 9.
        if (verseNumber == 1 && surahId != 1 && surahId != 9) {
            playBismillahThenVerse(reqId)
        } else {
            playCurrentVerseAudio(reqId)
        }
    }

    /**
     * Uses the cached Bismillah file, or downloads it first. A failed download shows a message and
     * goes straight to the verse audio, so the verse still plays.
     */
    private fun playBismillahThenVerse(requestId: Int, hasRetried: Boolean = false) {
        if (requestId != playRequestId) return
        // The cache path mirrors the URL path, audio/<code>/bismillah.mp3, so one file serves each
        // reciter.
        val cacheFile = File(cacheDir, "audio/$currentQari/bismillah.mp3")
        val path = "/$currentQari/bismillah.mp3"
        val httpsUrl = "${prefs.getString("audio_base", "https://audio-cdn.example")}$path"

        // Rechecks the id because a download calls back later, after the user may have navigated
        // or stopped.
        fun tryPlay() {
            if (requestId == playRequestId)
                playBismillahFile(cacheFile, requestId, hasRetried)
        }

        if (cacheFile.exists() && cacheFile.length() > 0) {
            tryPlay()
        } else {
            downloadAudio(httpsUrl, cacheFile,
                onSuccess = { tryPlay() },
                onFailure = { error ->
                    if (requestId == playRequestId && !isFinishing && !isDestroyed) {
                        Toast.makeText(this@VerseDetailActivity, "خطا در دانلود بسم\u200cالله: $error", Toast.LENGTH_SHORT).show()
                    }
                    if (requestId == playRequestId) {
                        playCurrentVerseAudio(requestId)
                    }
                }
            )
        }
    }

    /**
     * A corrupt file has already been deleted by startAudioPlayback, so the first retry downloads
     * it again; a second failure skips to the verse. A finished Bismillah plays the verse.
     */
    private fun playBismillahFile(file: File, requestId: Int, hasRetried: Boolean) {
        startAudioPlayback(file, requestId, {
            if (!hasRetried) playBismillahThenVerse(requestId, true)
            else playCurrentVerseAudio(requestId)
        }, { playCurrentVerseAudio(requestId) })
    }

    private fun playCurrentVerseAudio(requestId: Int, hasRetried: Boolean = false) {
        if (requestId != playRequestId) return
        // Example: chapter 2 verse 5 gives 002005.mp3 under audio/<code>/002/.
        val surahStr = surahId.toString().padStart(3, '0')
        val verseStr = verseNumber.toString().padStart(3, '0')
        val filename = "$surahStr$verseStr.mp3"
        val cacheFile = File(cacheDir, "audio/$currentQari/$surahStr/$filename")

        if (cacheFile.exists() && cacheFile.length() > 0) {
            playCurrentVerseFile(cacheFile, requestId, hasRetried)
            return
        }

        val path = "/$currentQari/$surahStr/$filename"
        val httpsUrl = "${prefs.getString("audio_base", "https://audio-cdn.example")}$path"

        fun tryPlay() {
            if (requestId == playRequestId) {
                playCurrentVerseFile(cacheFile, requestId, hasRetried)
            }
        }

        // Unlike the Bismillah path, a failed verse download only shows a message; nothing further
        // plays.
        downloadAudio(httpsUrl, cacheFile,
            onSuccess = { tryPlay() },
            onFailure = { error ->
                if (requestId == playRequestId && !isFinishing && !isDestroyed) {
                    Toast.makeText(this@VerseDetailActivity, "خطا در دانلود: $error", Toast.LENGTH_LONG).show()
                }
            }
        )
    }

    /**
     * Retries once after a corrupt file (re-downloading it, since it was deleted); after a second
     * failure playback stops. A completed verse goes to handleVerseCompletion.
     */
    private fun playCurrentVerseFile(file: File, requestId: Int, hasRetried: Boolean) {
        startAudioPlayback(file, requestId, {
            if (!hasRetried) playCurrentVerseAudio(requestId, true)
        }, { handleVerseCompletion(requestId) })
    }

    /**
     * Replaces any current player with a new one for the file and prepares it synchronously on the
     * calling thread. Error, completion and setup failure each release the player and reset the
     * play button. Error and setup failure delete the file and call onCorrupt, while completion
     * calls onComplete.
     */
    private fun startAudioPlayback(file: File, requestId: Int, onCorrupt: (() -> Unit)? = null, onComplete: (() -> Unit)? = null) {
        if (requestId != playRequestId || isFinishing || isDestroyed) return
        try {
            mediaPlayer?.release()
        } catch (e: Exception) { /* silent */ }
        mediaPlayer = null

        try {
            val player = MediaPlayer()
            mediaPlayer = player
            player.apply {
                setDataSource(file.absolutePath)
                prepare()
                // A rejected speed is ignored and playback goes on at normal speed.
                try { playbackParams = playbackParams.setSpeed(playbackSpeed) } catch (e: Exception) { /* silent */ }
                setOnErrorListener { mp, _, _ ->
                    try { mp.release() } catch (e: Exception) { /* silent */ }
                    // Clears the field only if it still holds this player, so a newer player is
                    // never dropped.
                    if (this@VerseDetailActivity.mediaPlayer == mp) this@VerseDetailActivity.mediaPlayer = null
                    isPlayingAudio = false
                    btnPlayPause.text = "▶️"
                    if (requestId == playRequestId) {
                        // The file is deleted only for the current request, so stale errors leave
                        // the cache alone.
                        try { if (file.exists()) file.delete() } catch (e: Exception) { /* silent */ }
                        onCorrupt?.invoke()
                    }
                    true
                }
                setOnCompletionListener { mp ->
                    try { mp.release() } catch (e: Exception) { /* silent */ }
                    if (this@VerseDetailActivity.mediaPlayer == mp) this@VerseDetailActivity.mediaPlayer = null
                    isPlayingAudio = false
                    btnPlayPause.text = "▶️"
                    if (requestId == playRequestId) {
                        onComplete?.invoke()
                    }
                }
                start()
            }
            isPlayingAudio = true
            btnPlayPause.text = "⏸️"
            // Hides the bar only after playback has started; failed attempts keep it as it was.
            setControlsVisibility(false)
        } catch (e: Exception) {
            try { if (file.exists()) file.delete() } catch (inner: Exception) { /* silent */ }
            try { mediaPlayer?.release() } catch (inner: Exception) { /* silent */ }
            mediaPlayer = null
            isPlayingAudio = false
            btnPlayPause.text = "▶️"
            onCorrupt?.invoke()
        }
    }

    /**
     * Example: with repeatCount 2 a verse plays three times, then the next verse starts.
     */
    private fun handleVerseCompletion(requestId: Int) {
        if (requestId != playRequestId) return
        if (remainingRepeats > 0) {
            // isNewVerse is still false here, so playAudio does not reload the counter.
            remainingRepeats--
            playAudio()
        } else {
            // isAutoAdvancing is only true for the duration of navigate(1), so the stopAudio
            // inside updateVerseDisplay keeps the controls hidden; playAudio then runs explicitly,
            // because navigate only replays when audio was playing, and the completion listener has
            // just cleared that flag.
            isAutoAdvancing = true
            navigate(1)
            isAutoAdvancing = false
            playAudio()
        }
    }

    /**
     * Keeps the player in the field so togglePlayPause can resume it; does nothing when it is not
     * playing.
     */
    private fun pauseAudio() {
        mediaPlayer?.let {
            try {
                if (it.isPlaying) { it.pause(); isPlayingAudio = false; btnPlayPause.text = "▶️" }
            } catch (e: Exception) { /* silent */ }
        }
    }

    private fun stopAudio(showControls: Boolean = true) {
        // Incrementing first cancels every pending download callback and player callback of
        // earlier requests.
        playRequestId++
        mediaPlayer?.let {
            try { if (it.isPlaying) it.stop() } catch (e: Exception) { /* silent */ }
            try { it.release() } catch (e: Exception) { /* silent */ }
        }
        mediaPlayer = null
        isPlayingAudio = false
        btnPlayPause.text = "▶️"
        if (showControls) setControlsVisibility(true)
    }

    // ------------------------------------------------------------------
    // HTTP download
    // ------------------------------------------------------------------
    private fun downloadAudio(
        urlString: String,
        destination: File,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit,
        attempt: Int = 1,
        maxAttempts: Int = 2
    ) {
        // Without an active internet-capable network the failure callback runs on the UI thread
        // (at once when called from it, as the first attempt is), with no retry.
        if (!isNetworkAvailable()) {
            // Posting keeps the callback on the UI thread even when a retry calls this from a
            // worker thread.
            runOnUiThread { onFailure("اینترنت قطع است") }
            return
        }
        // Network and file work run on a new thread; results are posted back with runOnUiThread.
        Thread {
            var connection: HttpURLConnection? = null
            // Data is written to this thread's own .part file and renamed only when non-empty, so an
            // interrupted or concurrent download never leaves a partial file at the cache path that
            // the exists/length check would accept.
            val temp = File(destination.parentFile, "${destination.name}.${Thread.currentThread().id}.part")
            try {
                val url = URL(urlString)
                connection = url.openConnection() as HttpURLConnection
                // Connect and read each time out after 10 seconds, and the exception goes to the
                // retry logic.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.setRequestProperty("User-Agent", "QuranTVApp")

                val code = connection.responseCode
                // Any status other than 200, including redirects, becomes an IOException with the
                // code as its message.
                if (code == HttpURLConnection.HTTP_OK) {
                    // Creates the per-reciter and per-chapter folders before writing the part
                    // file.
                    destination.parentFile?.mkdirs()
                    connection.inputStream.use { input ->
                        FileOutputStream(temp).use { output ->
                            input.copyTo(output)
                        }
                    }
                    if (temp.exists() && temp.length() > 0) {
                        try { if (destination.exists()) destination.delete() } catch (e: Exception) { /* ignore */ }
                        // When the rename fails, the data is copied over the destination and the
                        // part file removed.
                        if (!temp.renameTo(destination)) {
                            temp.copyTo(destination, overwrite = true)
                            try { temp.delete() } catch (e: Exception) { /* ignore */ }
                        }
                        // Success is reported only once the file sits at the destination path.
                        runOnUiThread { onSuccess() }
                    } else {
                        try { temp.delete() } catch (e: Exception) { /* ignore */ }
                        throw IOException("فایل دانلودشده خالی بود")
                    }
                } else {
                    throw IOException("کد $code")
                }
            } catch (e: Exception) {
                try { temp.delete() } catch (inner: Exception) { /* ignore */ }
                // With the default of 2 attempts, a first failure waits 600 ms and calls this
                // again with attempt 2, which checks the network again and starts a new thread; a
                // second failure reports the message.
                if (attempt < maxAttempts) {
                    try { Thread.sleep(600) } catch (i: InterruptedException) { /* intentional */ }
                    downloadAudio(urlString, destination, onSuccess, onFailure, attempt + 1, maxAttempts)
                    // Leaves this thread at once; the finally block still disconnects.
                    return@Thread
                }
                val msg = e.localizedMessage ?: "خطای ناشناخته"
                runOnUiThread { onFailure(msg) }
            } finally {
                connection?.disconnect()
            }
        }.start()
    }

    /**
     * True only when there is an active network that reports the internet capability; any
     * exception counts as no network.
     */
    private fun isNetworkAvailable(): Boolean {
        return try {
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val network = cm?.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * While focus is inside the control bar the system default handles keys, so the DPAD moves
     * between buttons and center clicks them. Otherwise left and right change verse, down shows
     * the bar and focuses the play button, and center or Enter toggles play.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val focused = currentFocus
        if (focused != null && isChildOf(controlsLayout, focused)) {
            return super.onKeyDown(keyCode, event)
        }

        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> { navigate(-1); true }
            KeyEvent.KEYCODE_DPAD_RIGHT -> { navigate(1); true }
            KeyEvent.KEYCODE_DPAD_UP -> { webViewVerse.requestFocus(); true }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (controlsLayout.visibility == View.GONE) setControlsVisibility(true)
                controlsLayout.requestFocus()
                btnPlayPause.requestFocus()
                true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> { togglePlayPause(); true }
            // Digits 1 to 5 pick the repeat count and 6 to 9 the reciter, as SettingsActivity describes.
            in KeyEvent.KEYCODE_1..KeyEvent.KEYCODE_5 -> {
                // Key codes 1 to 5 are consecutive, so key 4 gives index 3 (repeat 3) and key 5
                // gives index 4 (repeat 5).
                repeatCount = repeatOptions[keyCode - KeyEvent.KEYCODE_1]
                updateButtonTexts()
                saveSettings()
                true
            }
            in KeyEvent.KEYCODE_6..KeyEvent.KEYCODE_9 -> {
                // Key 6 gives index 0, key 9 index 3; this changes the reciter for the next play
                // only.
                currentQari = qariList[keyCode - KeyEvent.KEYCODE_6]
                updateButtonTexts()
                saveSettings()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Walks up from the child's parent, so the parent itself does not count as its own child.
     */
    private fun isChildOf(parent: ViewGroup, child: View?): Boolean {
        if (child == null) return false
        var v: ViewParent? = child.parent
        while (v != null) {
            if (v == parent) return true
            v = v.parent
        }
        return false
    }

    // ------------------------------------------------------------------
    // Lifecycle — stop audio when leaving
    // ------------------------------------------------------------------
    override fun onPause() {
        super.onPause()
        // Stops playback and cancels pending requests without changing the bar.
        stopAudio(showControls = false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels audio, stops the background video, then records the last shown position;
        // failures in each step are ignored.
        stopAudio(showControls = false)
        // ویدیو رو هم متوقف کن
        try { videoBackground.stopPlayback() } catch (e: Exception) { /* silent */ }
        // ثبت در تاریخچه
        try { HistoryActivity.addRecord(this, surahId, surahName, verseNumber, totalVerses) } catch (e: Exception) { /* silent */ }
    }
}
