/*
 * Wraps an AnimationTransition and forwards transition-support checks, pop and push animations and
 * configuration setters to a replaceable delegate, logging each forwarded call with the delegate's
 * string form. Each setter updates both the base class and the current delegate. setDelegate swaps
 * the target at runtime after handing the new one the view group, end action and remove-view flag
 * read from this object.
 */
package app.navigation.animation

import android.view.ViewGroup
import app.animation.AnimationInfo
import app.animation.AnimationTransition
import app.animation.log.AnimationLogger
import app.view.animation.AnimationCancellationSignal
import com.bytedance.scene.Scene

internal class DelegatingAnimationExecutor(
    _delegated: AnimationTransition
) : AnimationTransition() {

    private val tag = "MutableAnimationExecutor"

    /**
     * Starts as the constructor argument and is replaced only through setDelegate; every override
     * reads it at call time.
     */
    private var delegate: AnimationTransition = _delegated

    /**
     * The answer comes from whichever delegate is current, so it can change for the same pair of
     * scene classes after setDelegate.
     */
    override fun isTransitionSupported(from: Class<out Scene>, to: Class<out Scene>): Boolean {
        return delegate.isTransitionSupported(from, to)
    }

    /**
     * The delegate held at the moment of the call runs the animation, with the caller's end action
     * and cancellation signal passed through unchanged.
     */
    override fun executePopChange(
        fromInfo: AnimationInfo,
        toInfo: AnimationInfo,
        endAction: Runnable,
        cancellationSignal: AnimationCancellationSignal
    ) {
        AnimationLogger.getInstance().d(tag, "executePopChangeCancelable $delegate")
        delegate.executePopChange(fromInfo, toInfo, endAction, cancellationSignal)
    }

    override fun executePushChange(
        fromInfo: AnimationInfo,
        toInfo: AnimationInfo,
        endAction: Runnable,
        cancellationSignal: AnimationCancellationSignal
    ) {
        AnimationLogger.getInstance().d(tag, "executePushChangeCancelable $delegate")
        delegate.executePushChange(fromInfo, toInfo, endAction, cancellationSignal)
    }

    /**
     * Calls the base implementation before the delegate's, as the other setters do.
     */
    override fun setAnimationEndAction(endAction: Runnable?) {
        super.setAnimationEndAction(endAction)
        AnimationLogger.getInstance().d(tag, "setAnimationEndAction $delegate")
        delegate.setAnimationEndAction(endAction)
    }

    override fun setAnimationViewGroup(viewGroup: ViewGroup) {
        super.setAnimationViewGroup(viewGroup)
        AnimationLogger.getInstance().d(tag, "setAnimationViewGroup $delegate")
        delegate.setAnimationViewGroup(viewGroup)
    }

    override fun setDisableRemoveView(disableRemoveView: Boolean) {
        super.setDisableRemoveView(disableRemoveView)
        AnimationLogger.getInstance().d(tag, "setDisableRemoveView $delegate")
        delegate.setDisableRemoveView(disableRemoveView)
    }

    /**
     * The new delegate is configured before it is assigned, so no forwarded call reaches it
     * unconfigured. The previous delegate gets no further calls from this wrapper and is not
     * reset.
     */
    fun setDelegate(value: AnimationTransition) {
        AnimationLogger.getInstance().d(tag, "change delegated NavigationAnimationExecutor $delegate -> $value")
        // carry the current settings over to the new executor before switching
        value.setDisableRemoveView(disableRemoveView)
        value.setAnimationEndAction(animationEndAction)
        value.setAnimationViewGroup(animationViewGroup)
        delegate = value
    }
}
