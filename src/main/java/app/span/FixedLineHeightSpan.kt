/*
 * Line-height span that moves each line's font metrics toward a target height given in the
 * constructor. It compares the text's glyph bounds with the font's ascent and descent, then either
 * centres the line on the target, fits it to the glyphs, or caps it at 1.5 times the target. Only
 * the TextPaint overload of chooseHeight does any work. The expanded flag is stored and returned
 * but not read by chooseHeight.
 */
package app.span

import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.text.TextPaint
import android.text.style.LineHeightSpan
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class FixedLineHeightSpan(private var spanLineHeight: Int) : LineHeightSpan.WithDensity {

    private var expanded = false
    private val textBounds = Rect()

    fun isExpanded(): Boolean {
        return expanded
    }

    fun getLineHeight(): Int {
        return spanLineHeight
    }

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt,
        paint: TextPaint
    ) {
        // The CharSequence overload of getTextBounds is used from Q on; earlier versions convert
        // the text to a String first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            paint.getTextBounds(text, start, end, textBounds)
        } else {
            paint.getTextBounds(text.toString(), start, end, textBounds)
        }
        // How far the glyphs reach beyond the font's ascent/descent
        val beyondContentHeight =
            max((-(textBounds.top - fm.ascent)), (textBounds.bottom - fm.descent))
        // Adds the overflow both above and below; for example, ascent -30, descent 8, glyph top
        // -34 and bottom 6 give an overflow of max(4, -2) = 4, so 38 + 8 = 46.
        val contentTopBottomHeight = fm.descent - fm.ascent + beyondContentHeight * 2
        if (contentTopBottomHeight < spanLineHeight) {
            // Content fits: spread the remaining space evenly above and below
            val offset = (spanLineHeight - (fm.descent - fm.ascent)) / 2f
            // With a target of 60 and ascent -30, descent 8, the offset is 11, so top is -41 and
            // bottom 19; an odd gap such as 10.5 puts the extra pixel above.
            fm.top = fm.ascent - ceil(offset).toInt()
            fm.bottom = fm.descent + floor(offset).toInt()
            // Ascent and descent are set equal to top and bottom so both pairs of metrics describe
            // the same line.
            fm.descent = fm.bottom
            fm.ascent = fm.top
        } else if (contentTopBottomHeight < spanLineHeight * 1.5F) {
            // Content is somewhat taller: fit the line to the glyph bounds
            fm.top = min(textBounds.top, fm.ascent)
            // The line spans from the higher of glyph top and ascent to the lower of glyph bottom
            // and descent.
            fm.bottom = max(textBounds.bottom, fm.descent)
            fm.descent = fm.bottom
            fm.ascent = fm.top
        } else {
            // Content is much taller: cap the line at 1.5 times the span height
            val offset = (spanLineHeight * 1.5f - (fm.descent - fm.ascent)) / 2f
            // The offset can be negative, which shrinks the line: a target of 20 with ascent -30,
            // descent 8 gives offset -4, top -26, bottom 4, a 30 px line.
            fm.top = fm.ascent - ceil(offset).toInt()
            fm.bottom = fm.descent + floor(offset).toInt()
            fm.descent = fm.bottom
            fm.ascent = fm.top
        }
    }

    /**
     * This overload leaves the metrics unchanged.
     */
    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt?
    ) {
    }

    companion object

}
