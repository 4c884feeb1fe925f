/*
 * Forwards every animator callback unchanged to an optional wrapped listener, and does nothing
 * when that listener is null. ViewFadeHelper attaches one to each fade-out animation it starts.
 */
package app.player.view

import android.animation.Animator

class FadeOutListener(private val listener: Animator.AnimatorListener?) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        listener?.onAnimationStart(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        listener?.onAnimationEnd(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        listener?.onAnimationCancel(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        listener?.onAnimationRepeat(animation)
    }
}
