/*
 * Builds a StaticLayout for given text that copies an EditText's paint, alignment, text direction,
 * line spacing and font padding. The lines it breaks then match what that EditText would draw at
 * the supplied width.
 */
package app.input

import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.view.Gravity
import android.view.View
import android.widget.EditText

class TextLayoutBuilder {

    fun buildLayout(charSequence: CharSequence, editText: EditText, measuredWidth: Int, measuredHeight: Int): Layout {
        // Only the horizontal part of the gravity is considered, so vertical flags such as TOP
        // do not affect the alignment.
        val alignment = when (editText.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            // Gravity.START masked by HORIZONTAL_GRAVITY_MASK reduces to LEFT, so it maps to
            // ALIGN_NORMAL, and END maps to ALIGN_OPPOSITE. Gravity.CENTER keeps only
            // CENTER_HORIZONTAL, which gives ALIGN_CENTER.
            Gravity.LEFT -> Layout.Alignment.ALIGN_NORMAL
            Gravity.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            Gravity.CENTER_HORIZONTAL -> Layout.Alignment.ALIGN_CENTER
            else -> Layout.Alignment.ALIGN_NORMAL
        }

        val sdkVersion = android.os.Build.VERSION.SDK_INT
        // Directions other than these three, such as FIRST_STRONG or INHERIT, fall back to LTR.
        val heuristic = when (editText.textDirection) {
            View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR
            View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL
            View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE
            else -> TextDirectionHeuristics.LTR
        }

        // The layout covers the whole sequence, from 0 to length, and wraps lines at measuredWidth
        // pixels.
        val builder = StaticLayout.Builder.obtain(
            charSequence,
            0,
            charSequence.length,
            editText.paint,
            measuredWidth
        )
            .setAlignment(alignment)
            .setTextDirection(heuristic)
            .setLineSpacing(editText.lineSpacingExtra, editText.lineSpacingMultiplier)
            .setIncludePad(editText.includeFontPadding)

        // setUseLineSpacingFromFallbacks exists only from API 28 (P), so older devices skip the
        // call and keep the builder's default.
        if (sdkVersion >= android.os.Build.VERSION_CODES.P) {
            builder.setUseLineSpacingFromFallbacks(true)
        }

        return builder.build()
    }
}
