/*
 * Installs a transition on an SAFFragmentHost from its scene state, and routes a ComplaintSource
 * into an executor by subtype. For applySafTransition, true means the case is settled and false
 * means the host has no scene state or no resources.
 */
package app.transition

import android.app.Activity
import com.ss.android.ugc.aweme.SAFFragmentHost
import com.ss.android.ugc.aweme.getSceneState
import app.navigation.animation.DefaultTransitionHelper
import app.navigation.animation.DelegatingAnimationExecutor

fun SAFFragmentHost.applySafTransition(
    activity: Activity,
    isEnter: Boolean
): Boolean {
    var sceneState = getSceneState() ?: return false
    val custom = sceneState.transitionSource
    // Any source other than TransitionResources returns true and leaves the delegate untouched.
    if (custom != null && custom !is TransitionResources) {
        return true
    }
    var (enter, exit) = sceneState.enterResources to sceneState.finishResources
    if (custom is TransitionResources) {
        enter = custom.enterTransitionResources
        exit = custom.finishTransitionResources
    }

    val cur = if (isEnter) enter else exit
    // Compared by identity against the noResources sentinel, not by value.
    if (cur === com.ss.android.ugc.aweme.PageSwitchConfig.noResources.getResources()) return false
    var (anim, popAnim) = cur.first to cur.second
    // -1 marks an unset resource and counts as none
    anim = if (anim != -1) anim else 0
    popAnim = if (popAnim != -1) popAnim else 0
    // For example, a pair of (-1, 0) becomes (0, 0), so DefaultTransitionHelper is used.
    val transition = if (anim != 0 || popAnim != 0) {
        if (isEnter) {
            CacheItem(activity, anim, popAnim)
        } else {
            // On exit, popAnim and anim swap places after two zero arguments.
            CacheItem(activity, 0, 0, popAnim, anim).apply { setEnterResIsReverse(false) }
        }
    } else {
        DefaultTransitionHelper()
    }
    getTransitionDelegate().setDelegate(transition)
    return true
}

fun ComplaintSource.addSafAnimation(
    mutableAnimationExecutor: DelegatingAnimationExecutor
) {
    // TransitionResources, and any other subtype, leave the executor unchanged; a
    // WrappedTransition whose transition is unset throws on access.
    when (this) {
        is WrappedTransition -> mutableAnimationExecutor.setDelegate(transition)
        is SafAnimatorFactory -> mutableAnimationExecutor.setDelegate(SafAnimationAdapter(this))
        is TransitionResources -> Unit
    }
}
