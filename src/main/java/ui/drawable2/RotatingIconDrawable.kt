/*
 * Spins an icon drawable by rotating the canvas around the centre of its bounds before the
 * parent's draw. startSpin runs an endless animator from 0 to 360 degrees once per second; each
 * frame stores the angle and invalidates. stopSpin detaches the frame listeners and cancels the
 * animator, leaving the icon at its last angle.
 */
package ui.drawable2

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.view.animation.LinearInterpolator

class RotatingIconDrawable(ctx: Context, icon: Int) : IconDrawable(ctx, icon) {
    private var rotation = 0f
    private val spinAnimator = ValueAnimator()

    override fun draw(canvas: Canvas) {
        val origWidth = bounds.width()
        val origHeight = bounds.height()

        canvas.save()
        canvas.rotate(rotation, bounds.left.toFloat() + origWidth / 2f, bounds.top.toFloat() + origHeight / 2f)
        super.draw(canvas)
        canvas.restore()
    }

    fun startSpin() {
        spinAnimator.apply {
            // The values are integers, so the rotation moves in whole-degree steps.
            setValues(PropertyValuesHolder.ofInt("ROTATE", 0, 360))
            interpolator = LinearInterpolator()
            duration = 1000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animator ->
                rotation = (animator.animatedValue as Int).toFloat()
                invalidateSelf()
            }
        }.start()
    }

    fun stopSpin() {
        spinAnimator.apply {
            removeAllUpdateListeners()
            cancel()
        }
    }

    /**
     * Outside colour filters are ignored; setTintColor still recolours, because it applies its
     * filter to the icon directly.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {}
}
