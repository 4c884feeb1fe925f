/*
 * An ImageSpan that draws its drawable shifted right by a left margin and placed vertically by an
 * alignment code, and widens its reported size by both margins so surrounding text leaves room for
 * them.
 */
package com.selralin.seller.business.message.ktx

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class RedDowSpan constructor(drawable: Drawable, private val alignment: Int) : ImageSpan(drawable) {
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable: Drawable = getDrawable()
        // Saving and restoring the canvas keeps the translate below from shifting anything drawn
        // after this span.
        canvas.save()
        // By default the drawable's bottom sits on the line bottom, e.g. bottom 40 with
        // bounds.bottom 20 gives transY 20.
        var transY: Int = bottom - drawable.bounds.bottom
        // 1: lift by the font descent, 2: center between top and bottom
        if (alignment == 1) {
            transY -= paint.fontMetricsInt.descent
        } else if (alignment == 2) {
            // Example: top 0, bottom 40 and a drawable 20 high give 0 + 20 - 10 = 10.
            transY = top + (bottom - top) / 2 - drawable.bounds.height() / 2
        }
        canvas.translate(x + leftMargin, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The margins widen the measured width only; draw applies just the left one as an x
        // offset.
        return super.getSize(paint, text, start, end, fm) + leftMargin + rightMargin
    }

    fun setLeftMargin(leftMargin: Int) {
        this.leftMargin = leftMargin
    }

    companion object
}
