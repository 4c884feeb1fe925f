/*
 * Supplies the exit and enter animators between two views; SafAnimationAdapter passes scene views
 * into it.
 */
package app.transition

import android.animation.Animator
import android.view.View

interface SafAnimatorFactory : ComplaintSource {
    fun createExitAnimator(
        fromSaf: View,
        toSaf: View
    ): Animator

    fun createEnterAnimator(
        fromSaf: View,
        toSaf: View
    ): Animator
}
