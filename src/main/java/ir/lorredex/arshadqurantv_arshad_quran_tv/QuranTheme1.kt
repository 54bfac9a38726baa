/*
 * Supplies styling for an HTML-rendered Quran display as CSS text: five fixed themes and seven
 * entrance animations. A Theme groups CSS for the verse text, a translator line and an info line,
 * plus an @font-face rule and a label. getTheme picks a theme by wrapping an index over the list,
 * and getCount gives the size for cycling through them. Each animation pairs a class name with its
 * keyframes. ANIMATION_CSS joins every block, and getRandomAnimationClass returns one class name,
 * so that class only takes effect on a page that also contains ANIMATION_CSS.
 */
package ir.lorredex.arshadqurantv_arshad_quran_tv

object QuranTheme1 {

    data class Theme(
        val quranTextStyle: String,
        val translatorStyle: String,
        val infoStyle: String,
        val fontFace: String,
        val name: String
    )

    private val themes = listOf(
        // Theme 1: White text with strong black outline
        Theme(
            """
                font-size: 54px;
                color: #fff;
                text-shadow:-2px -2px 0 #000,2px -2px 0 #000,-2px  2px 0 #000,2px  2px 0 #000,-3px 0 0 #000,3px 0 0 #000,0 -3px 0 #000,0  3px 0 #000,0 0 8px rgba(0,0,0,.8);
                line-height: 1.9;
                position: relative;
                z-index: 2;
            """,
            """
                font-size: 42px;
                position: relative;
                z-index: 2;
            """,
            """
                font-size: 42px;
                color: #fff;
                text-shadow:-2px -2px 0 #000,2px -2px 0 #000,-2px  2px 0 #000,2px  2px 0 #000,-3px 0 0 #000,3px 0 0 #000,0 -3px 0 #000,0  3px 0 #000,0 0 8px rgba(0,0,0,.8);
                margin-top: 12px;
                position: relative;
                z-index: 2;
            """,
            """
                @font-face {
                    font-family: 'Shahrzad';
                    src: url('file:///android_asset/fonts/Shahrzad.ttf');
                }
            """,
            "بنفش فیروزه\u200cای"
        ),

        // Theme 2: Emerald with strong cyan glow
        Theme(
            """
                font-size: 54px;
                color: #499A13;
                text-shadow:-2px -2px 0 #000,2px -2px 0 #000,-2px 2px 0 #000,2px 2px 0 #000,-3px 0 0 #000,3px 0 0 #000,0 -3px 0 #000,0 3px 0 #000,0 0 6px #00d9ff,0 0 12px #00d9ff,0 0 20px #00d9ff,0 0 30px #00d9ff; 
                line-height: 1.9;
                position: relative;
                z-index: 2;
            """,
            """
                font-size: 42px;
                color: #499A13;
                font-style: italic;
                position: relative;
                z-index: 2;
            """,
            """
                font-size: 42px;
                color: #499A13;
                text-shadow:-2px -2px 0 #000,2px -2px 0 #000,-2px 2px 0 #000,2px 2px 0 #000,-3px 0 0 #000,3px 0 0 #000,0 -3px 0 #000,0 3px 0 #000,0 0 6px #00d9ff,0 0 12px #00d9ff,0 0 20px #00d9ff,0 0 30px #00d9ff;
                margin-top: 12px;
                position: relative;
                z-index: 2;
            """,
            """
                @font-face {
                    font-family: 'Shahrzad';
                    src: url('file:///android_asset/fonts/Shahrzad.ttf');
                }
            """,
            "زرشکی طلایی"
        ),

        // Theme 3: Cyan text with bold black outline, green glow and light background
        Theme(
            """
                font-size: 54px;
                color: #65DCD5;
                text-shadow:-2px -2px 0 #000,2px -2px 0 #000,-2px 2px 0 #000,2px 2px 0 #000,-3px 0 0 #000,3px 0 0 #000,0 -3px 0 #000,0 3px 0 #000,0 0 6px #00ff66,0 0 12px #00ff66,0 0 20px #00ff66,0 0 30px #00ff66;
                line-height: 1.9;
                background: rgba(238, 238, 238, 0.5);
                position: relative;
                z-index: 2;
            """,
            """
                font-size: 42px;
                color: #65DCD5;
                text-shadow: 3px 3px 8px #A2D2FF;
                margin-top: 24px;
                font-style: italic;
                position: relative;
                z-index: 2;
            """,
            """
                font-size: 42px;
                color: #65DCD5;
                text-shadow:-2px -2px 0 #000,2px -2px 0 #000,-2px 2px 0 #000,2px 2px 0 #000,-3px 0 0 #000,3px 0 0 #000,0 -3px 0 #000,0 3px 0 #000,0 0 6px #00ff66,0 0 12px #00ff66,0 0 20px #00ff66,0 0 30px #00ff66;
                background: rgba(238, 238, 238, 0.5);
                margin-top: 12px;
                position: relative;
                z-index: 2;
            """,
            """
                @font-face {
                    font-family: 'Shahrzad';
                    src: url('file:///android_asset/fonts/Shahrzad.ttf');
                }
            """,
            "اقیانوسی"
        ),
        // Theme 4: Neon pink text with black outline and magenta glow, italic translator
        Theme(
            """
                font-size: 54px;
                color: #FF80C7;
                text-shadow:-2px -2px 0 #000,2px -2px 0 #000,-2px 2px 0 #000,2px 2px 0 #000,-3px 0 0 #000,3px 0 0 #000,0 -3px 0 #000,0 3px 0 #000,0 0 6px #ff00ff,0 0 12px #ff00ff,0 0 20px #ff00ff,0 0 30px #ff00ff;
                line-height: 1.9;
                position: relative;
                z-index: 2;
            """,
            """
                font-size: 42px;
                color: #FF80C7;
                text-shadow: 3px 3px 8px #C9E4C5;
                margin-top: 24px;
                font-style: italic;
                position: relative;
                z-index: 2;
            """,
            """
                font-size: 42px;
                color: #FF80C7;
                text-shadow:-2px -2px 0 #000,2px -2px 0 #000,-2px 2px 0 #000,2px 2px 0 #000,-3px 0 0 #000,3px 0 0 #000,0 -3px 0 #000,0 3px 0 #000,0 0 6px #ff00ff,0 0 12px #ff00ff,0 0 20px #ff00ff,0 0 30px #ff00ff;
                margin-top: 12px;
                position: relative;
                z-index: 2;
            """,
            """
                @font-face {
                    font-family: 'Shahrzad';
                    src: url('file:///android_asset/fonts/Shahrzad.ttf');
                }
            """,
            "جنگلی"
        ),
        // Theme 5: Off-white text with black outline and gold glow, italic translator
        Theme(
            """
                font-size: 54px;
                color: #fffef2;
                text-shadow:-2px -2px 0 #000,2px -2px 0 #000,-2px 2px 0 #000,2px 2px 0 #000,-3px 0 0 #000,3px 0 0 #000,0 -3px 0 #000,0 3px 0 #000,0 0 4px #fff,0 0 8px #ffe066,0 0 16px #ffd700,0 0 28px #ffb300,0 0 42px rgba(255,200,0,.85);
                line-height: 1.9;
                position: relative;
                z-index: 2;
            """,
            """
                font-size: 42px;
                color: #fffef2;
                text-shadow: 3px 3px 8px #2A0944;
                margin-top: 24px;
                font-style: italic;
                position: relative;
                z-index: 2;
            """,
            """
                font-size: 42px;
                color: #fffef2;
                text-shadow:-2px -2px 0 #000,2px -2px 0 #000,-2px 2px 0 #000,2px 2px 0 #000,-3px 0 0 #000,3px 0 0 #000,0 -3px 0 #000,0 3px 0 #000,0 0 4px #fff,0 0 8px #ffe066,0 0 16px #ffd700,0 0 28px #ffb300,0 0 42px rgba(255,200,0,.85);
                margin-top: 12px;
                position: relative;
                z-index: 2;
            """,
            """
                @font-face {
                    font-family: 'Shahrzad';
                    src: url('file:///android_asset/fonts/Shahrzad.ttf');
                }
            """,
            "بنفش برعکس"
        )
    )

    /**
     * Each pair's first value must match the class selector in its CSS, because
     * getRandomAnimationClass returns only that name. Every class sets only animation-name, and
     * CSS's initial animation-duration is 0s, so another rule must supply a duration for the
     * motion to show. bounceIn overshoots: scale 0.3 grows to 1.05 at 50%, dips to 0.9 at 70% and
     * settles at 1.
     */
    private val animationList = listOf(
        "fadeIn" to """
            @keyframes fadeIn {
                from { opacity: 0; } to { opacity: 1; }
            }
            .fadeIn { animation-name: fadeIn; }
        """,
        "fadeInUp" to """
            @keyframes fadeInUp {
                from { opacity: 0; transform: translateY(30px); }
                to { opacity: 1; transform: translateY(0); }
            }
            .fadeInUp { animation-name: fadeInUp; }
        """,
        "fadeInDown" to """
            @keyframes fadeInDown {
                from { opacity: 0; transform: translateY(-30px); }
                to { opacity: 1; transform: translateY(0); }
            }
            .fadeInDown { animation-name: fadeInDown; }
        """,
        "zoomIn" to """
            @keyframes zoomIn {
                from { opacity: 0; transform: scale(0.8); }
                to { opacity: 1; transform: scale(1); }
            }
            .zoomIn { animation-name: zoomIn; }
        """,
        "slideInRight" to """
            @keyframes slideInRight {
                from { opacity: 0; transform: translateX(50px); }
                to { opacity: 1; transform: translateX(0); }
            }
            .slideInRight { animation-name: slideInRight; }
        """,
        "slideInLeft" to """
            @keyframes slideInLeft {
                from { opacity: 0; transform: translateX(-50px); }
                to { opacity: 1; transform: translateX(0); }
            }
            .slideInLeft { animation-name: slideInLeft; }
        """,
        "bounceIn" to """
            @keyframes bounceIn {
                0% { opacity: 0; transform: scale(0.3); }
                50% { opacity: 1; transform: scale(1.05); }
                70% { transform: scale(0.9); }
                100% { transform: scale(1); }
            }
            .bounceIn { animation-name: bounceIn; }
        """
    )

    /**
     * Wraps the index with modulo, so any non-negative value works: with five themes, index 7
     * gives 7 % 5 = 2, the third theme. Kotlin's % keeps the sign of the left operand, so -1
     * yields -1 and the list lookup throws IndexOutOfBoundsException.
     */
    fun getTheme(index: Int): Theme = themes[index % themes.size]

    /**
     * Returns five here, which callers can use as the bound when stepping through indices for
     * getTheme.
     */
    fun getCount(): Int = themes.size

    /**
     * Picks one of the seven class names uniformly at random. random() throws only on an empty
     * list, and this fixed list is never empty. The name comes back without its CSS, which is in
     * ANIMATION_CSS.
     */
    fun getRandomAnimationClass(): String {
        return animationList.random().first
    }

    // All animation keyframes joined into one stylesheet
    val ANIMATION_CSS: String = animationList.joinToString("\n") { it.second }
}
