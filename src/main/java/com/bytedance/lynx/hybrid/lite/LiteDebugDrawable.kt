/*
 * Draws up to four text labels, one per corner of its bounds, each as white text on a translucent
 * black box. setLabel stores or replaces a corner's text and asks the drawable to redraw. draw
 * then lays out every stored label again from the current bounds, so the labels follow any resize
 * of the view that hosts the drawable.
 */
package com.bytedance.lynx.hybrid.lite

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The debug label a lite Lynx view shows over its page (in debug builds): the kit and how its template came, at a corner. */
class LiteDebugDrawable : Drawable() {
    enum class Position { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    /**
     * Keyed by corner, so a corner holds at most one label; a second setLabel for that corner
     * replaces the text but keeps the corner's first place in the drawing order.
     */
    private val labels = LinkedHashMap<Position, String>()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 28f }
    private val backPaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }

    /**
     * Without invalidateSelf the new text would appear only on the host's next unrelated redraw.
     */
    fun setLabel(label: String, position: Position) {
        labels[position] = label
        invalidateSelf()
    }

    fun getLabel(position: Position): String? = labels[position]

    override fun draw(canvas: Canvas) {
        val pad = 6f
        // Every box has the same height, the text size plus padding above and below: 28 + 2 * 6 =
        // 40 px.
        val lineHeight = textPaint.textSize + 2 * pad
        for ((position, label) in labels) {
            val width = textPaint.measureText(label) + 2 * pad
            // Boxes at right or bottom corners sit flush with the far edge: in bounds 1080 px
            // wide, a label measuring 100 px gets a 112 px box starting at x = 968.
            val left = if (position == Position.LEFT_TOP || position == Position.LEFT_BOTTOM) 0f else bounds.width() - width
            val top = if (position == Position.LEFT_TOP || position == Position.RIGHT_TOP) 0f else bounds.height() - lineHeight
            canvas.drawRect(left, top, left + width, top + lineHeight, backPaint)
            // The baseline sits one pad plus the font's descent above the box's bottom, so letters
            // that drop below the baseline stay inside the box.
            canvas.drawText(label, left + pad, top + lineHeight - pad - textPaint.descent(), textPaint)
        }
    }

    /**
     * Only the text takes the alpha; the backing box keeps its own.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
