package tooltip

import android.view.View

/**
 * A tooltip shown over an anchor (MuxTooltipPopupWindow): shown, dismissed and asked whether it
 * shows; its options live in its bundle.
 */
interface Popup {
    fun show()

    fun dismiss()

    fun isShowing(): Boolean

    fun showSafely()

    fun onPreShow()

    fun getBundle(): TooltipBundle

    fun setOnShowListener(onShowListener: Tooltip.ShowCallback?)

    fun setOnDismissListener2(onDismissListener: Tooltip.DismissCallback?)

    fun setDismissOnOutsideTouch(isShould: Boolean)

    fun setTouchableWithClick(touchable: Boolean, listener: View.OnClickListener?)

    fun setShouldIntercept(isShould: Boolean)

    // The bundle's options that TooltipLayout hands on; a popup that reads them from its bundle
    // (MuxTooltipPopupWindow) needs nothing more.
    fun setAnimationListener(listener: TooltipEvents.AnimationListener?) {}

    fun setCallback(callback: TooltipEvents.Callback?) {}

    fun setCloseable(closeable: Boolean) {}

    fun setDismissOnTouch(isShould: Boolean) {}

    fun setClickOptions(fullWidth: Boolean, listener: View.OnClickListener?) {}

    /** Lays the content out again after it changed while showing. */
    fun refresh() {}
}
