/*
 * Schedules delayed fade-in and fade-out alpha animations on views through one main-looper
 * handler, and adds small view helpers: a reflective layout-params copy, the system status bar
 * height and a view's on-screen rectangle. The fade methods share that handler. Each new schedule
 * clears every pending callback first, so only the most recently requested fade waits to run, and
 * cancelAnimations drops that one too. Animations that have already started are stopped by
 * neither.
 */
package app.player.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

object ViewFadeHelper {
    /**
     * Created on first access, so the handler exists only once a fade is scheduled or cancelled.
     */
    private val handlerLazy = lazy {
        createHandler()
    }

    private val handler: Handler get() = handlerLazy.value

    fun cancelAnimations() {
        handler.removeCallbacksAndMessages(null)
        pendingRunnable = null
    }

    private fun createHandler(): Handler = BPEATransmitHandler(Looper.getMainLooper())

    private var pendingRunnable: Runnable? = null

    /**
     * Builds a new instance of the same concrete class through its public copy constructor taking
     * ConstraintLayout.LayoutParams, which must exist or reflection throws. It then copies the
     * class's own declared fields onto it; inherited fields come only from that constructor.
     */
    fun copyLayoutParams(params: ConstraintLayout.LayoutParams?): ConstraintLayout.LayoutParams? {
        if (params == null) return null
        val clazz: Class<*> = params.javaClass
        val ret =
            Class.forName(clazz.name).getConstructor(ConstraintLayout.LayoutParams::class.java)
                .newInstance(params) as ConstraintLayout.LayoutParams
        // Copy the declared fields of the concrete class, leaving out the layout widget
        for (field in clazz.declaredFields) {
            if (TextUtils.equals(field.name, "widget")) continue
            field.isAccessible = true;
            field.set(ret, field.get(params))
        }
        return ret
    }

    fun getStatusBarHeight(
        context: Context
    ): Int {
        // Looks up the platform dimension by name; an identifier of 0 makes getDimensionPixelSize
        // throw.
        val resourceId: Int = context.resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        return context.resources.getDimensionPixelSize(resourceId)
    }

    fun getViewScreenRect(v: View): Rect {
        val rect = Rect()
        val location = IntArray(2)
        // Gives the screen coordinates of the top-left corner; the rectangle spans the view's
        // current width and height from there.
        v.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        rect.set(x, y, x + v.width, y + v.height)
        return rect
    }

    fun fadeOutDelayed(
        view: View?,
        delay: Long,
        animationListener: Animator.AnimatorListener?
    ) {
        val runnable = Runnable {
            fadeOut(view, animationListener)
        }
        pendingRunnable = runnable
        // Clearing after storing the new runnable cancels any fade still waiting, so calling
        // fadeInDelayed and then fadeOutDelayed runs only the fade-out.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(runnable, delay)

    }

    private fun fadeOut(
        view: View?,
        animationListener: Animator.AnimatorListener?
    ) {
        // Animates from the view's current alpha, or from 0 when the view is null, down to 0 over
        // 300 ms with deceleration, so a half-faded view continues from where it is.
        val alpha: ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", view?.alpha ?: 0f, 0f)
        alpha.interpolator = DecelerateInterpolator()
        alpha.addListener(FadeOutListener(animationListener))
        alpha.duration = 300
        alpha.start()
    }

    fun fadeInDelayed(
        view: View?,
        delay: Long = 0,
        animationListener: Animator.AnimatorListener? = null
    ) {
        val runnable = Runnable {
            fadeIn(view, animationListener)
        }
        pendingRunnable = runnable
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(runnable, delay)
    }

    private fun fadeIn(
        v: View?,
        animationListener: Animator.AnimatorListener?
    ) {
        // Works like fadeOut but ends at alpha 1.
        val alpha: ObjectAnimator = ObjectAnimator.ofFloat(v, "alpha", v?.alpha ?: 0f, 1f)
        alpha.interpolator = DecelerateInterpolator()
        alpha.addListener(FadeInListener(animationListener))
        alpha.duration = 300
        alpha.start()
    }
}
