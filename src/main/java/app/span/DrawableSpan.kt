/*
 * Replacement span that draws a drawable inline with text, sized from the drawable's current
 * bounds plus optional horizontal margins. getSize refreshes the width and height from the bounds
 * and widens the line's font metrics so the drawable fits. It returns the width plus both margins.
 * draw then shifts the canvas to the chosen position, draws the drawable and shifts it back.
 * Vertical placement follows one of three alignment constants, and unknown values are treated like
 * baseline.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

class DrawableSpan(private var drawable: Drawable?, private var verticalAlignment: Int) :
    ReplacementSpan() {
    /**
     * Reused by draw to read the paint's metrics on each call.
     */
    private val fontMetrics = FontMetricsInt()
    private var width = 0
    private var height = 0
    private var bounds: Rect? = null
    private var leftMargin = 0
    private var rightMargin = 0

    init {
        updateBounds()
    }

    companion object {
        const val ALIGN_BOTTOM = 0
        const val ALIGN_BASELINE = 1
        const val ALIGN_CENTER = 2
    }

    /**
     * Returns the drawable's top relative to the baseline. For height 20, descent 5 and ascent
     * -15: bottom gives 5-20 = -15, baseline gives -20, and center gives -15 + (20-20)/2 = -15.
     */
    private fun computeVerticalOffset(fm: FontMetricsInt): Int {
        return when (verticalAlignment) {
            ALIGN_BOTTOM -> {
                fm.descent - height
            }
            ALIGN_BASELINE -> {
                -height
            }
            ALIGN_CENTER -> {
                fm.ascent + (fm.descent - fm.ascent - height) / 2
            }
            else -> {
                -height
            }
        }
    }

    /**
     * A null drawable gives width and height 0, so the span takes only its margins.
     */
    private fun updateBounds() {
        bounds = drawable?.bounds
        width = bounds?.width() ?: 0
        height = bounds?.height() ?: 0
    }

    fun setAlpha(alpha: Int) {
        drawable?.alpha = alpha
    }

    /**
     * Start and end margins are mapped to left and right; in RTL the start margin goes on the
     * right.
     */
    fun setMargins(isRTL: Boolean, start: Int = 0, end: Int = 0) {
        if (isRTL) {
            leftMargin = end
            rightMargin = start
        } else {
            leftMargin = start
            rightMargin = end
        }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.getFontMetricsInt(fontMetrics)
        // Center alignment uses the line's top and bottom here rather than font metrics; for
        // example, top 0, bottom 40 and height 20 give y 10.
        val drawableY =
            if (verticalAlignment == ALIGN_CENTER) {
                (top + bottom - height) / 2
            } else {
                y + computeVerticalOffset(fontMetrics)
            }
        // Only the left margin shifts the drawing; the right margin only adds width in getSize.
        val dx = x + leftMargin
        val dy = drawableY.toFloat()
        canvas.translate(dx, dy)
        drawable?.draw(canvas)
        // Undoes the translation so the canvas is left as it was found.
        canvas.translate(-dx, -dy)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: FontMetricsInt?
    ): Int {
        val margin = leftMargin + rightMargin
        // Bounds are read again on each measure, so bounds set after construction take effect at
        // the next layout.
        updateBounds()
        // Without metrics to adjust, only the width is reported.
        if (fm == null) {
            return width + margin
        }
        val offset = computeVerticalOffset(fm)
        val fmBottom = offset + height
        // Metrics only ever grow: with ascent -15 and offset -25, ascent becomes -25, while an
        // offset of -10 leaves it alone.
        if (offset < fm.ascent) {
            fm.ascent = offset
        }
        if (offset < fm.top) {
            fm.top = offset
        }
        if (fmBottom > fm.descent) {
            fm.descent = fmBottom
        }
        if (fmBottom > fm.bottom) {
            fm.bottom = fmBottom
        }
        return width + margin
    }
}
