package tooltip

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.mux.tooltip.popup.MuxTooltipPopupWindow

/**
 * Builds a tooltip popup over an anchor from the options set on it; [T] is the builder's own type,
 * so the setters chain in subclasses.
 */
open class PopupBuilder<T : PopupBuilder<T>>(val context: Context) {
    protected val bundle = TooltipBundle()

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    fun setAnchor(anchor: View): T = self().also { bundle.anchorView = anchor }

    fun setPosition(position: TooltipPosition): T = self().also { bundle.position = position }

    fun setDismissOnOutsideTouch(dismiss: Boolean): T = self().also { bundle.outsideTouchable = dismiss }

    fun setDismissOnPopupClick(dismiss: Boolean): T = self().also { bundle.dismissOnTouch = dismiss }

    /** The mask is the shadow around the tooltip. */
    fun setShowMask(show: Boolean): T = self().also { bundle.showShadow = show }

    /** -1001 keeps the popup until it is dismissed. */
    fun setDuration(durationMs: Long): T = self().also { bundle.displayDuration = durationMs }

    fun setOnDismissListener(listener: () -> Unit): T = self().also {
        bundle.animationListener = object : TooltipEvents.AnimationListener {
            override fun onDismiss() = listener()
        }
    }

    /** The view the popup shows. */
    fun setHeader(header: View): T = self().also { bundle.contentView = header }

    fun setColor(color: Int): T = self().also { bundle.tintColor = color }

    /** The container the popup belongs to. */
    fun attachTo(container: ViewGroup): T = self().also { bundle.container = container }

    /** Shows the popup at this point of the window instead of over an anchor view. */
    fun offset(x: Int, y: Int): T = self().also {
        bundle.anchorX = x
        bundle.anchorY = y
    }

    fun focusable(focusable: Boolean): T = self().also { bundle.focusable = focusable }

    fun showArrow(show: Boolean): T = self().also { bundle.showArrow = show }

    fun animated(animated: Boolean): T = self().also { bundle.animated = animated }

    /** Whether the popup is kept within the screen. */
    fun clipToScreen(clip: Boolean): T = self().also { bundle.clipToScreen = clip }

    /** The popup's own show (true) and hide (false) animation of its view. */
    fun animator(animator: (View, Boolean) -> AnimatorSet): T = self().also { bundle.customAnimator = animator }

    open fun build(): Popup = MuxTooltipPopupWindow(context, bundle)
}

/** The builder with no more than the options above. */
class PopupBuilderImpl(context: Context) : PopupBuilder<PopupBuilderImpl>(context)
