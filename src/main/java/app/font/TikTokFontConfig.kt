/*
 * Sets up the app's text styling by mapping font family names to bundled font names, handing the
 * bundled font files to TextFontHelper, and registering a table of numbered styles with
 * AttributeRegistry. registerFonts is the setup entry: it reads the locale to choose the font
 * list, then walks styleRegistrations so each code's lambda can fill a StyleScope with a font
 * size, a pixel line height, an optional font path and an optional letter spacing. Under a Thai
 * default locale the font list is empty and no font path is written, so styles keep only their
 * metrics. getFontAlias is a plain exact-match lookup that needs no setup; matching is
 * case-sensitive, the quotes are part of the key, and any miss returns null.
 */
package app.font

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import app.font2.TextFontHelper
import app.init2.Defaults
import app.quickreply.style.AttributeBuilder
import app.quickreply.style.AttributeRegistry
import app.quickreply.style.StyleKeys
import app.quickreply.style.StyleScope
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Holds no mutable state, only two read-only tables, and caches nothing about the locale, so every
 * font check reads the current default again.
 */
object TikTokFontConfig {

    /**
     * 全量字体映射表。
     * 覆盖 Proxima-Nova / ProximaNova 各种字重变体，转发到 TikTokFont 系列。
     */
    private val fontAliases: Map<String, String> = mapOf(
        // Bold
        "ProximaNova-Bold" to "TikTokFont-Bold",
        "'ProximaNova-Bold'" to "TikTokFont-Bold",
        "\"ProximaNova-Bold\"" to "TikTokFont-Bold",
        "Proxima-Nova-Bold" to "TikTokFont-Bold",
        "'Proxima-Nova-Bold'" to "TikTokFont-Bold",
        "\"Proxima-Nova-Bold\"" to "TikTokFont-Bold",
        // Semibold
        "ProximaNova-Semibold" to "TikTokFont-Semibold",
        "'ProximaNova-Semibold'" to "TikTokFont-Semibold",
        "\"ProximaNova-Semibold\"" to "TikTokFont-Semibold",
        "Proxima-Nova-Semibold" to "TikTokFont-Semibold",
        "'Proxima-Nova-Semibold'" to "TikTokFont-Semibold",
        "\"Proxima-Nova-Semibold\"" to "TikTokFont-Semibold",
        // Regular
        "ProximaNova-Regular" to "TikTokFont-Regular",
        "'ProximaNova-Regular'" to "TikTokFont-Regular",
        "\"ProximaNova-Regular\"" to "TikTokFont-Regular",
        "Proxima-Nova-Regular" to "TikTokFont-Regular",
        "'Proxima-Nova-Regular'" to "TikTokFont-Regular",
        "\"Proxima-Nova-Regular\"" to "TikTokFont-Regular"
    )

    // ======== 样式注册表 ========
    // 样式编号个位为字重（1=Regular, 2=Semibold, 3=Bold）；
    // 三位数编号额外设置字间距。

    private val styleRegistrations: List<Pair<Int, (StyleScope) -> Unit>> = listOf(
        // -------- 无字间距 --------
        11 to { scope -> scope.putSize30Line36(); scope.putRegularFont() },
        12 to { scope -> scope.putSize30Line36(); scope.putSemiboldFont() },
        13 to { scope -> scope.putSize30Line36(); scope.putBoldFont() },
        21 to { scope -> scope.putSize24Line30(); scope.putRegularFont() },
        22 to { scope -> scope.putSize24Line30(); scope.putSemiboldFont() },
        23 to { scope -> scope.putSize24Line30(); scope.putBoldFont() },
        31 to { scope -> scope.putSize19Line25(); scope.putRegularFont() },
        32 to { scope -> scope.putSize19Line25(); scope.putSemiboldFont() },
        33 to { scope -> scope.putSize19Line25(); scope.putBoldFont() },
        41 to { scope -> scope.putSize17Line22(); scope.putRegularFont() },
        42 to { scope -> scope.putSize17Line22(); scope.putSemiboldFont() },
        43 to { scope -> scope.putSize17Line22(); scope.putBoldFont() },
        51 to { scope -> scope.putSize15Line19(); scope.putRegularFont() },
        52 to { scope -> scope.putSize15Line19(); scope.putSemiboldFont() },
        53 to { scope -> scope.putSize15Line19(); scope.putBoldFont() },
        61 to { scope -> scope.putSize13Line17(); scope.putRegularFont() },
        62 to { scope -> scope.putSize13Line17(); scope.putSemiboldFont() },
        63 to { scope -> scope.putSize13Line17(); scope.putBoldFont() },
        71 to { scope -> scope.putSize11Line14(); scope.putRegularFont() },
        72 to { scope -> scope.putSize11Line14(); scope.putSemiboldFont() },
        73 to { scope -> scope.putSize11Line14(); scope.putBoldFont() },
        81 to { scope -> scope.putSize11Line14(); scope.putRegularFont() },
        82 to { scope -> scope.putSize11Line14(); scope.putSemiboldFont() },
        83 to { scope -> scope.putSize11Line14(); scope.putBoldFont() },
        // -------- 带字间距 --------
        103 to { scope -> scope.putSize30Line37(); scope.putBoldFont(); scope.putLetterSpacing(0.0f) },
        102 to { scope -> scope.putSize30Line37(); scope.putSemiboldFont(); scope.putLetterSpacing(0.0f) },
        203 to { scope -> scope.putSize24Line30Alt(); scope.putBoldFont(); scope.putLetterSpacing(0.24f) },
        202 to { scope -> scope.putSize24Line30Alt(); scope.putSemiboldFont(); scope.putLetterSpacing(0.24f) },
        303 to { scope -> scope.putSize20Line25(); scope.putBoldFont(); scope.putLetterSpacing(0.29999998f) },
        302 to { scope -> scope.putSize20Line25(); scope.putSemiboldFont(); scope.putLetterSpacing(0.29999998f) },
        402 to { scope -> scope.putSize17Line22Alt(); scope.putSemiboldFont(); scope.putLetterSpacing(0.0f) },
        403 to { scope -> scope.putSize17Line22Alt(); scope.putBoldFont(); scope.putLetterSpacing(0.0f) },
        401 to { scope -> scope.putSize17Line22Alt(); scope.putRegularFont(); scope.putLetterSpacing(0.0f) },
        502 to { scope -> scope.putSize16Line20(); scope.putSemiboldFont(); scope.putLetterSpacing(0.1904f) },
        501 to { scope -> scope.putSize16Line20(); scope.putRegularFont(); scope.putLetterSpacing(0.1904f) },
        602 to { scope -> scope.putSize14Line18(); scope.putSemiboldFont(); scope.putLetterSpacing(0.09379999f) },
        601 to { scope -> scope.putSize14Line18(); scope.putRegularFont(); scope.putLetterSpacing(0.09379999f) },
        702 to { scope -> scope.putSize13Line16(); scope.putSemiboldFont(); scope.putLetterSpacing(0.1261f) },
        701 to { scope -> scope.putSize13Line16(); scope.putRegularFont(); scope.putLetterSpacing(0.1261f) },
        802 to { scope -> scope.putSize11Line14Alt(); scope.putSemiboldFont(); scope.putLetterSpacing(0.1947f) },
        801 to { scope -> scope.putSize11Line14Alt(); scope.putRegularFont(); scope.putLetterSpacing(0.1947f) }
    )

    // ======== 字号/行高预设 ========
    // 字号单位为 sp 数值，行高按 dp 换算成像素

    private fun StyleScope.putSize15Line19() {
        // Font size is stored as a Float sp value but line height as an Int pixel count, so
        // anything reading these two keys must expect those two types.
        put(StyleKeys.fontSize(), 15f)
        // The conversion uses the system-wide display metrics rather than a Context's, then rounds
        // half up; at density 2.75, 19 × 2.75 = 52.25 becomes 52 px.
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize30Line37() {
        put(StyleKeys.fontSize(), 30f)
        // At density 2.75, 37dp is 101.75 and rounds to 102 px; at density 1 it stays 37.
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize16Line20() {
        put(StyleKeys.fontSize(), 16f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    /**
     * Holds the same values as putSize24Line30, but only the spaced codes 202 and 203 use it, so
     * either group can change without touching the other.
     */
    private fun StyleScope.putSize24Line30Alt() {
        put(StyleKeys.fontSize(), 24f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize14Line18() {
        put(StyleKeys.fontSize(), 14f)
        // At density 3, 18dp is exactly 54 px, so rounding only matters on densities that give a
        // fraction.
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize20Line25() {
        put(StyleKeys.fontSize(), 20f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize13Line16() {
        put(StyleKeys.fontSize(), 13f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    /**
     * Only codes 801 and 802 use it, while putSize11Line14 serves 71–73 and 81–83.
     */
    private fun StyleScope.putSize11Line14Alt() {
        put(StyleKeys.fontSize(), 11f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize11Line14() {
        put(StyleKeys.fontSize(), 11f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize13Line17() {
        put(StyleKeys.fontSize(), 13f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize17Line22() {
        put(StyleKeys.fontSize(), 17f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize19Line25() {
        put(StyleKeys.fontSize(), 19f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize24Line30() {
        put(StyleKeys.fontSize(), 24f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    private fun StyleScope.putSize30Line36() {
        put(StyleKeys.fontSize(), 30f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    /**
     * Only codes 401–403 use it, while the unspaced 41–43 use putSize17Line22.
     */
    private fun StyleScope.putSize17Line22Alt() {
        put(StyleKeys.fontSize(), 17f)
        put(StyleKeys.lineHeight(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f,
                Resources.getSystem().displayMetrics).roundToInt())
    }

    // ======== 字体预设 ========

    /**
     * 比较默认 Locale 与泰语的语言，判断系统语言是否为泰语。
     * 泰语环境下跳过字体覆盖。
     */
    private fun isThaiLocale(): Boolean {
        // Both sides go through the same hook with the same CodePointInfo argument, so the
        // comparison stays like-for-like whatever form getLanguage returns.
        val tag: String = PrivacyApiHooks.getLanguage(Locale.getDefault(),
            CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkGTgv2fPfLiWYdEMuFUKwhm9dAiMIUh8w==", null))
        val thai: String = PrivacyApiHooks.getLanguage(Locale("th"),
            CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBlkGTgv2fPfLiWYdEMuFUKwhm9dAiMIUh8w==", null))
        // Plain string equality; because nothing is cached, a default-locale change after
        // registerFonts can make a later font check disagree with the font list chosen at setup.
        return tag == thai
    }

    /**
     * Each weight helper asks isThaiLocale on its own, so building all 41 registered styles would
     * cost 82 getLanguage calls.
     */
    private fun AttributeBuilder.putBoldFont() {
        if (!isThaiLocale()) {
            // This path must match an entry in the list given to TextFontHelper.initialize in
            // registerFonts; renaming one without the other leaves a style naming a font that was
            // never handed over.
            put(StyleKeys.fontPath(), "font/TikTokFont-Bold.otf")
        }
    }

    /**
     * Unlike the weight helpers, this ignores the locale, so spaced styles keep their spacing
     * under Thai too; a 0.0f value is still written explicitly.
     */
    private fun AttributeBuilder.putLetterSpacing(spacing: Float) {
        put(StyleKeys.letterSpacing(), spacing)
    }

    /**
     * The style lambdas call these on a StyleScope, which compiles only because StyleScope is an
     * AttributeBuilder subtype.
     */
    private fun AttributeBuilder.putRegularFont() {
        if (!isThaiLocale()) {
            put(StyleKeys.fontPath(), "font/TikTokFont-Regular.otf")
        }
    }

    /**
     * In a Thai locale this writes nothing, so the style ends up with no font path key at all
     * rather than an empty one.
     */
    private fun AttributeBuilder.putSemiboldFont() {
        if (!isThaiLocale()) {
            put(StyleKeys.fontPath(), "font/TikTokFont-Semibold.otf")
        }
    }

    // ======== 公开入口 ========

    /**
     * 按 fontFamily 原名返回字体映射目标；未命中返回 null。
     */
    fun getFontAlias(fontFamilyName: String): String? = fontAliases[fontFamilyName]

    /**
     * 将三个字体交给 TextFontHelper 初始化，并向 AttributeRegistry 注册样式。
     * 泰语环境下字体列表为空（样式仍注册，字体路径由 putXxxFont 自行判定）。
     */
    fun registerFonts(ctx: Context) {
        // Locale is read once here for the font list, and the style lambdas check it again
        // separately.
        val fullFontPaths: List<String> = if (isThaiLocale()) {
            // TextFontHelper is still initialized with this empty list, so initialize runs once on
            // every registerFonts call.
            emptyList()
        } else {
            // These three strings are the same paths that putBoldFont, putSemiboldFont and
            // putRegularFont write into styles.
            listOf(
                "font/TikTokFont-Bold.otf",
                "font/TikTokFont-Semibold.otf",
                "font/TikTokFont-Regular.otf"
            )
        }
        // TextFontHelper receives the paths before any style is configured below.
        TextFontHelper.initialize(ctx, fullFontPaths)

        // Styles are grouped under Defaults.fontStyles; calling registerFonts again repeats both
        // initialize and every configStyle call.
        AttributeRegistry.configAttr(Defaults.fontStyles) {
            // Each Pair is split into its numeric code and its lambda in list order, so 103 is
            // configured before 102; the list, not the numbers, sets the sequence.
            for ((code, builder) in styleRegistrations) {
                // The lambda is passed along here, not run; when it does run, it writes size and
                // line height, and possibly a font path and spacing, into the scope it receives.
                configStyle(code, builder)
            }
        }
    }
}
