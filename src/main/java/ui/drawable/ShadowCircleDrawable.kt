/*
 * Draws a filled circle with a paint shadow layer, centred in its bounds, whose size comes from a
 * diameter and an optional scale factor.
 */
package ui.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ShadowCircleDrawable : Drawable() {
    private val paint = Paint()
    private var color: Int = Color.WHITE
    private var diameter: Float = 20f
    private var shadowColor: Int = Color.BLACK
    private var shadowDx: Float = 0f
    private var shadowDy: Float = 0f
    private var shadowRadius: Float = 0f
    private var scaled = false
    private var scale = 1.0f

    init {
        paint.isAntiAlias = true
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    fun setShadowRadius(shadowRadius: Float) {
        this.shadowRadius = shadowRadius
    }

    fun setDiameter(diameter: Float) {
        this.diameter = diameter
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setShadowColor(color: Int) {
        this.shadowColor = color
    }

    fun setShadowDx(dx: Float) {
        this.shadowDx = dx
    }

    fun setShadowDy(dy: Float) {
        this.shadowDy = dy
    }

    fun setScaled(scaled: Boolean) {
        this.scaled = scaled
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    /**
     * The intrinsic size always applies the scale, even when scaled is false; for example,
     * diameter 20 and scale 1.5 give 30.
     */
    override fun getIntrinsicHeight(): Int {
        return (diameter * scale).toInt()
    }

    override fun getIntrinsicWidth(): Int {
        return (diameter * scale).toInt()
    }

    override fun draw(canvas: Canvas) {
        paint.color = color
        // The shadow settings are reapplied on each draw, so setter changes take effect at the
        // next draw.
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        // The radius uses the scale only when scaled is set: with diameter 20 and scale 1.5 it is
        // 15 if scaled and 10 otherwise.
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), (if (scaled) diameter * scale else diameter) / 2, paint)
    }
}
