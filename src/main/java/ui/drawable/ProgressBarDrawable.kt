/*
 * Draws a horizontal progress bar with rounded ends, centred vertically in its bounds: a
 * full-width track, then an optional secondary segment, then the primary fill on top.
 */
package ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class ProgressBarDrawable : Drawable() {
    private val paint = Paint()
    private var progressColor = Color.BLACK
    private var secondaryColor = Color.BLACK
    private var trackColor = Color.BLACK
    private var barHeight = 0f
    /**
     * Progress values act as fractions of the bounds width, so 0.5 fills half the bar.
     */
    private var progress = 0f
    private var secondaryProgress = 0f

    fun setTrackColor(color: Int) {
        this.trackColor = color
    }

    fun setProgressColor(color: Int) {
        this.progressColor = color
    }

    fun setBarHeight(barHeight: Float) {
        this.barHeight = barHeight
    }

    fun setProgress(progress: Float, secondProgress: Float) {
        this.progress = progress
        this.secondaryProgress = secondProgress
    }

    init {
        paint.isAntiAlias = true
    }

    fun setSecondaryColor(secondaryColor: Int) {
        this.secondaryColor = secondaryColor
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        // Half the bar height is both the vertical offset from the centre and the corner radius,
        // which makes the ends fully round.
        val height = barHeight / 2
        val top: Float = bounds.centerY() - height
        val bottom: Float = bounds.centerY() + height
        paint.color = trackColor
        rect.set(0f, top, width.toFloat(), bottom)
        canvas.drawRoundRect(rect, height, height, paint)
        // The secondary segment runs from the primary end to the secondary end and is drawn only
        // when it reaches past the primary; for width 200, progress 0.25 and secondary 0.6 it
        // covers x 50 to 120.
        if (secondaryProgress > progress) {
            paint.color = secondaryColor
            rect.set(progress * width, top, secondaryProgress * width, bottom)
            canvas.drawRoundRect(rect, height, height, paint)
        }
        paint.color = progressColor
        rect.set(0f, top, progress * width, bottom)
        canvas.drawRoundRect(rect, height, height, paint)
    }

    /**
     * Redraws on every level change, even though the level itself does not affect drawing.
     */
    override fun onLevelChange(level: Int): Boolean {
        val change = super.onLevelChange(level)
        invalidateSelf()
        return change
    }
}
