/*
 * Resolves color resources through a stored context and turns color strings into ints, rewriting
 * eight-digit RRGGBBAA text into the #AARRGGBB order that Color.parseColor reads.
 */
package app.display

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat

object ColorUtils2 {

    /**
     * appContext must be assigned before getColor is first called, or lateinit access throws.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var appContext: Context

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(appContext, resId)
    /**
     * Unparseable input yields 0, fully transparent black.
     */
    fun parseColorSafe(color: String): Int = runCatching { Color.parseColor(color) }.getOrDefault(0)

    // RRGGBBAA -> #AARRGGBB
    fun normalizeRgbaColor(rgbaColor: String): String {
        return runCatching {
            when {
                // Example: "#FF000080" drops "#", then moves "80" to the front, giving
                // "#80FF0000".
                rgbaColor.length == 8 || rgbaColor.length == 9 -> {
                    val hex = rgbaColor.removePrefix("#")
                    "#${hex.takeLast(2)}${hex.dropLast(2)}"
                }

                // Six digits only gain a "#"; other lengths pass through unchanged.
                rgbaColor.length == 6 -> "#${rgbaColor}"
                else -> rgbaColor
            }
        }.getOrDefault("#00000000")
    }

}
