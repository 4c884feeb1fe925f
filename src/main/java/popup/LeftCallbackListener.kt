/*
 * Animator listener that runs an optional callback when an animation is cancelled or ends
 * normally, but not on an end that follows a cancel.
 */
package popup

import android.animation.Animator

/**
 * Left callback Listener
 *
 */
public class LeftCallbackListener(private val callback: (() -> Unit)?) : Animator.AnimatorListener {
    private var canceled = false
    override fun onAnimationRepeat(animation: Animator) {
        // not implemented, nothing to do
    }

    override fun onAnimationEnd(animation: Animator) {
        // Skipped after a cancel, because the cancel already ran the callback.
        if (!canceled) callback?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        canceled = true
        callback?.invoke()
    }

    override fun onAnimationStart(animation: Animator) {
        canceled = false
    }
}
