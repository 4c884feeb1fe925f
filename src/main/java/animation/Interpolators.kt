/*
 * Returns a new interpolator on each call: two cubic Bézier path curves and the platform
 * accelerate and decelerate interpolators at their default factor.
 */
package animation

import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

object Interpolators {
    /**
     * The arguments are the two Bézier control points, in the order x1, y1, x2, y2.
     */
    fun easeIn(): Interpolator = PathInterpolatorCompat.create(0.32f, 0f, 0.67f, 0f)
    fun easeOut(): Interpolator = PathInterpolatorCompat.create(0.33f, 1f, 0.68f, 1f)
    fun decelerate(): Interpolator = DecelerateInterpolator()
    fun accelerate(): Interpolator = AccelerateInterpolator()
}
