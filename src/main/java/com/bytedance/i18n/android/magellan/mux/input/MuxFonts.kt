package com.bytedance.i18n.android.magellan.mux.input

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

/**
 * The kit's font codes, as app.font.encodeFontSize and encodeFontSizeAlt make them: a two-digit
 * code is size index * 10 + weight on the main scale, a three-digit code size index * 100 +
 * weight on the alternative scale. Weight 1 is regular, 2 medium, 3 bold.
 */
object MuxFonts {
    private val MAIN_SIZES = intArrayOf(30, 24, 20, 17, 16, 14, 13, 11)
    private val ALT_SIZES = intArrayOf(30, 24, 19, 17, 15, 13, 11, 10)

    /** Text size in sp for a code, or null for a code outside both scales. */
    @JvmStatic
    fun sizeOf(code: Int): Int? {
        val (index, sizes) = if (code >= 100) code / 100 to ALT_SIZES else code / 10 to MAIN_SIZES
        return sizes.getOrNull(index - 1)
    }

    @JvmStatic
    fun weightOf(code: Int): Int = (if (code >= 100) code % 100 else code % 10).takeIf { it in 1..3 } ?: 1

    @JvmStatic
    fun typefaceOf(code: Int): Typeface = when (weightOf(code)) {
        2 -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
        3 -> Typeface.DEFAULT_BOLD
        else -> Typeface.DEFAULT
    }

    /** Applies size and weight of a code; an unknown code leaves the view as it is. */
    @JvmStatic
    fun apply(view: TextView, code: Int) {
        val size = sizeOf(code) ?: return
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
        view.typeface = typefaceOf(code)
    }
}
