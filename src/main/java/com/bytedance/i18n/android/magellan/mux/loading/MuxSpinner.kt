/*
 * Shows an icon that spins without end while the view is both attached to a window and visible.
 * The constructor reads the icon and an optional tint from styled attributes and wraps them in a
 * drawable that rotates its canvas around the center of its bounds. It also builds an endless
 * linear animator whose updates feed that drawable's angle. Attach, detach and visibility changes
 * all go through start and stop, and the running flag keeps start from restarting an animation
 * already in progress.
 */
package com.bytedance.i18n.android.magellan.mux.loading

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import ui.drawable2.IconDrawable
import muxres.R

/**
 * <p>A <b>spinner</b> is an asynchronous non-blocking indicator</p>
 *
 * # Attributes
 *
 * ## mgl_spinner_icon
 * Reference to an icon.
 *
 * ## mgl_spinner_icon_color
 * Icon tint color.
 */
public class MuxSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.mg_spinner
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val icon: SpinnerDrawable
    private var animator: Animator? = null
    private var running = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MuxSpinner, defStyleAttr, 0)
        val resId = array.getResourceId(R.styleable.MuxSpinner_mgl_spinner_icon, 0)
        val iconColorTint = array.getColor(R.styleable.MuxSpinner_mgl_spinner_icon_color, 0)
        array.recycle()

        icon = SpinnerDrawable(context, resId)
        // A tint of 0 is the default when the attribute is absent, and it leaves the icon's own
        // colors in place; a fully transparent tint also reads as 0, so it is treated the same
        // way.
        if (iconColorTint != 0) {
            icon.setTintColor(iconColorTint)
        }
        setImageDrawable(icon)

        // The animator makes one full turn every 1000 ms and repeats forever; linear interpolation
        // keeps the speed even, so the jump from 360 back to 0 shows no pause.
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            duration = 1000
            addUpdateListener {
                icon.angle = it.animatedValue as Float
            }
        }

        // A view being constructed is not yet attached, so start() does nothing here; the spin
        // actually begins in onAttachedToWindow.
        if (visibility == VISIBLE) {
            start()
        }
    }

    /**
     * Stops the spinner animation
     */
    public fun stop() {
        running = false
        animator?.cancel()
    }

    /**
     * Starts the spinner animation
     */
    public fun start() {
        // Without the attach check, the animator would run for a view that is not on screen;
        // without the running check, each repeated visibility call would restart the turn from 0
        // degrees.
        if (isAttachedToWindow && !running) {
            animator?.start()
            running = true
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        stop()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // INVISIBLE and GONE both stop the spin; turning the view VISIBLE again only restarts it
        // while the view is attached.
        if (this.visibility == VISIBLE) {
            start()
        } else {
            stop()
        }
    }

    private class SpinnerDrawable(
            ctx: Context,
            icon: Int
    ) : IconDrawable(ctx, icon) {
        var angle = 0f
            set(value) {
                field = value
                // invalidateSelf asks the host view to redraw, so each animator frame produces one
                // rotated draw.
                invalidateSelf()
            }

        override fun draw(canvas: Canvas) {
            val width = bounds.width()
            val height = bounds.height()

            // save and restore keep the rotation from leaking into later drawing on the same
            // canvas; with bounds 0,0,48,48 the pivot is (24,24).
            canvas.save()
            canvas.rotate(angle,
                    bounds.left + width / 2f,
                    bounds.top + height / 2f
            )

            super.draw(canvas)

            canvas.restore()
        }
    }
}
