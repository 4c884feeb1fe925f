/*
 * Builds a StaticLayout for the given text that copies an EditText's paint, alignment, text
 * direction, line spacing and font padding, wrapped at the measured width.
 */
package ui.layout

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.view.Gravity
import android.view.View
import android.widget.EditText

class TextLayoutFactory {


    fun createLayout(charSequence: CharSequence, editText: EditText, measuredWidth: Int, measuredHeight: Int): Layout {
        // Only the horizontal part of the gravity is matched, so vertical flags such as TOP do not
        // affect the alignment.
        val alignment = when (editText.gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.CENTER_HORIZONTAL -> {
                Layout.Alignment.ALIGN_CENTER
            }

            // END masks down to RIGHT and also maps here; LEFT, START and no horizontal gravity
            // fall through to normal alignment.
            Gravity.RIGHT -> {
                Layout.Alignment.ALIGN_OPPOSITE
            }

            else -> {
                Layout.Alignment.ALIGN_NORMAL
            }
        }
        val engineVersion = Build.VERSION.SDK_INT

        // Only RTL and LOCALE are honoured; every other direction setting, such as FIRST_STRONG or
        // INHERIT, lays out left to right.
        val textDir = when (editText.textDirection) {
            View.TEXT_DIRECTION_RTL -> {
                TextDirectionHeuristics.RTL
            }

            View.TEXT_DIRECTION_LOCALE -> {
                TextDirectionHeuristics.LOCALE
            }

            else -> {
                TextDirectionHeuristics.LTR
            }
        }

        val builder = StaticLayout.Builder.obtain(
            charSequence, 0, charSequence.length, editText.paint, measuredWidth
        ).setAlignment(alignment).setTextDirection(textDir)
            .setLineSpacing(editText.lineSpacingExtra, editText.lineSpacingMultiplier)
            .setIncludePad(editText.includeFontPadding)



        // Fallback line spacing is switched on only from API 28 (P); older versions build without
        // that setting.
        if (engineVersion >= Build.VERSION_CODES.P) {
            builder.setUseLineSpacingFromFallbacks(true);
        }

        val layout = builder.build()
        return layout



    }
}
