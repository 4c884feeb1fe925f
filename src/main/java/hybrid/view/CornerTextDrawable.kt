/*
 * Draws up to four text labels, one per corner of the drawable's bounds, each laid out with a
 * StaticLayout over a translucent background span. The span color depends only on whether the
 * corner is on the top or bottom edge. setLabel stores text in a map keyed by corner and requests
 * a redraw. draw walks that map on every pass and rebuilds each layout against the current bounds
 * width, so labels follow bounds changes without extra calls.
 */
package hybrid.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.BackgroundColorSpan

/**
 * 支持在四个角落绘制文字的 Drawable，绘制的文字可以带一个背景色，目前仅支持 top 和 bottom 色彩的交替绘制
 */
class CornerTextDrawable(
    private val bgColorBottom: Int = Color.parseColor("#440066CC"),
    private val bgColorTop: Int = Color.parseColor("#44cc7700")
) : Drawable() {
    enum class Corner {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, // 左上，左下，右上，右下
    }

    /**
     * One paint is shared by every label, and draw overwrites its textAlign per corner, so between
     * draws it holds the alignment of the last corner drawn.
     */
    private val textPaint = TextPaint().apply {
        textSize = 24f
        color = Color.BLACK
    }
    /**
     * Holds at most one string per corner, and a second setLabel for the same corner replaces the
     * first; mutableMapOf keeps insertion order, so labels set later are painted over earlier ones
     * where they overlap.
     */
    private val labels = mutableMapOf<Corner, String>()

    /**
     * These are scratch values reused across loop iterations rather than per-label state; a layout
     * with no lines leaves the previous label's size in place.
     */
    private var textHeight: Int = 0
    private var textWidth: Int = 0

    /**
     * invalidateSelf asks the drawable's callback to redraw, so the new text shows on the next
     * draw pass.
     */
    fun setLabel(text: String, position: Corner) {
        labels[position] = text
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        for ((corner, text) in labels) {
            // The background span covers the whole string, from 0 to text.length; bottom corners
            // get bgColorBottom and top corners get bgColorTop.
            val spannableText = SpannableString(text)
            // 设置背景色
            spannableText.setSpan(
                if (corner == Corner.LEFT_BOTTOM || corner == Corner.RIGHT_BOTTOM) {
                    BackgroundColorSpan(bgColorBottom)
                } else {
                    BackgroundColorSpan(bgColorTop)
                },
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Wrapping happens at the full bounds width; a spacing multiplier of 1.0 and an extra
            // of 0 keep the paint's own line height.
            val textLayout = StaticLayout(
                spannableText,
                textPaint,
                bounds.width(),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                false
            )
            if (textLayout.lineCount > 0) {
                textHeight = textLayout.height
                textWidth = textLayout.width
            }
            // save and restore keep each translate local, so every label is positioned from the
            // canvas's untranslated origin rather than from the previous label's position.
            canvas.save()

            if (corner == Corner.RIGHT_TOP || corner == Corner.RIGHT_BOTTOM) {
                textPaint.textAlign = Paint.Align.RIGHT
            } else {
                textPaint.textAlign = Paint.Align.LEFT
            }
            val x =
                when (corner) {
                    Corner.RIGHT_TOP, Corner.RIGHT_BOTTOM -> {
                        // The x offset subtracts the layout width; since the layout spans the
                        // full bounds width, x is 0.
                        bounds.width().toFloat() - textWidth
                    }

                    else -> 0f
                }
            // Top corners sit at y = 0, and bottom corners are lifted by the layout height; for
            // example, bounds 200 px high and a layout 28 px high give y = 172.
            val y =
                when (corner) {
                    Corner.LEFT_TOP, Corner.RIGHT_TOP -> 0f
                    Corner.RIGHT_BOTTOM -> {
                        bounds.height().toFloat() - textHeight
                    }

                    else -> {
                        bounds.height().toFloat() - textHeight
                    }
                }
            canvas.translate(x, y)
            textLayout.draw(canvas)
            canvas.restore()
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    /**
     * Reports translucent, and setAlpha and setColorFilter have no effect.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
