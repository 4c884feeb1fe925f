/*
 * Adapts a SafAnimatorFactory to AnimationTransitionBase, which reports reverse support and
 * animates between every pair of scene classes.
 */
package app.transition

import animation.AnimationInfo
import animation.AnimationTransitionBase
import com.bytedance.scene.Scene

class SafAnimationAdapter(private val transition: SafAnimatorFactory) : AnimationTransitionBase() {
    override fun supportsReverse() = true
    override fun shouldAnimateBetween(from: Class<out Scene>, to: Class<out Scene>) = true
    /**
     * Only each AnimationInfo's scene view reaches the factory; the factory never sees anything
     * else from it.
     */
    override fun createEnterAnimator(fromInfo: AnimationInfo, toInfo: AnimationInfo) =
        transition.createEnterAnimator(fromInfo.mSceneView, toInfo.mSceneView)

    override fun createExitAnimator(fromInfo: AnimationInfo, toInfo: AnimationInfo) =
        transition.createExitAnimator(fromInfo.mSceneView, toInfo.mSceneView)
}
