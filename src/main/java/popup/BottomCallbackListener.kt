/*
 * Animator listener that runs an optional callback at most once per run, whichever of end or
 * cancel arrives first; each start makes it ready to run again.
 */
package popup

import android.animation.Animator

/**
 * 底部callback listener
 *
 */
public class BottomCallbackListener(private val callback: (() -> Unit)?) : Animator.AnimatorListener {
    /**
     * Set by the first end or cancel after a start, so an end that follows a cancel doesn't run
     * the callback a second time.
     */
    private var invoked = false

    private fun invokeOnce() {
        if (invoked) return
        invoked = true
        callback?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {
        // not implemented, nothing to do
    }

    override fun onAnimationEnd(animation: Animator) {
        invokeOnce()
    }

    override fun onAnimationCancel(animation: Animator) {
        invokeOnce()
    }

    override fun onAnimationStart(animation: Animator) {
        invoked = false
    }
}
