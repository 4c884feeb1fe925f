/*
 * Replaces a color's alpha byte with the 0..1 fraction times 255, keeping its RGB bits.
 */
package app.color

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

object ColorUtils2 {

    @ColorInt
    fun withAlpha(@ColorInt color: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int =
        ((alpha * 255.0f).toInt() shl 24) or (color and 16777215)
}
