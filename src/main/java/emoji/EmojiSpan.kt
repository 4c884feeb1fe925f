/*
 * Image span that draws an emoji centered on the text and reports line metrics sized to the
 * drawable. When its range differs from the token length it was built for, draw alternates between
 * drawing and skipping. While skipDraw is set in that state, getSize reports zero width.
 */
package emoji

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * ImageSpan for an emoji that remembers the text it replaces and the length it was created for.
 */
class EmojiSpan(drawable: Drawable,
                private val expectedLength: Int?,
                private val text: CharSequence?) : ImageSpan(drawable) {

    /**
     * Added to x when drawing. Nothing here changes it from 0.
     */
    private var offset: Int = 0
    private var skipDraw = false

    fun getText(): CharSequence {
        return text ?: ""
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        if (expectedLength != null && (expectedLength != end - start) && skipDraw) {
            // The span no longer covers the length it was made for: only every other pass is drawn.
            skipDraw = false
            return
        }

        val b = drawable

        val fm = paint.fontMetricsInt
        // Centers the drawable on the middle of ascent and descent. With y 100, ascent -28,
        // descent 7 and bounds bottom 40, this gives 179 / 2 - 20 = 69.
        val transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2

        canvas.save()
        canvas.translate(x + offset, transY.toFloat())
        b.draw(canvas)
        canvas.restore()

        if (expectedLength != null && (expectedLength != end - start)) {
            skipDraw = true
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (expectedLength != null && (expectedLength != end - start) && skipDraw) {
            return 0
        }

        val d = drawable
        val rect = d.bounds

        // Fits the line to the drawable's height, with its center a quarter font height above the
        // baseline. A font height of 40 and a drawable of 30 give ascent -25 and descent 5.
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.bottom - fmPaint.top
            val drHeight = rect.bottom - rect.top
            val halfDrHeight = drHeight / 2
            val quarterFontHeight = fontHeight / 4
            val shiftedBottom = halfDrHeight - quarterFontHeight
            fm.ascent = -(halfDrHeight + quarterFontHeight)
            fm.top = fm.ascent
            fm.bottom = shiftedBottom
            fm.descent = fm.bottom
        }

        // Width is the right bound, since the parser sets bounds starting at 0.
        return rect.right
    }
}
