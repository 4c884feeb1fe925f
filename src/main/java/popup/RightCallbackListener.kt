/*
 * Animator listener that runs an optional callback at most once per run, from whichever of end or
 * cancel comes first.
 */
package popup

import android.animation.Animator

/**
 * Right Callback Listener
 *
 */
public class RightCallbackListener(private val callback: (() -> Unit)?) : Animator.AnimatorListener {
    /**
     * Cleared on start so that a restarted animation can call back again.
     */
    private var called = false

    private fun release() {
        if (called) return
        called = true
        callback?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {
        // not implemented, nothing to do
    }

    override fun onAnimationEnd(animation: Animator) {
        release()
    }

    override fun onAnimationCancel(animation: Animator) {
        release()
    }

    override fun onAnimationStart(animation: Animator) {
        called = false
    }
}
