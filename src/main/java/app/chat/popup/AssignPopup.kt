/*
 * Shows a popup-manager dialog on a FragmentActivity once the activity is resumed, with title,
 * text and two buttons taken from string resources. Caller-supplied callbacks report each stage.
 * setCallbacks replaces the three defaults and returns the same instance for chaining, so it has
 * to run before show to take effect. Pressing either button runs the matching callback and then
 * calls dismissPopup on this popup, so the popup manager is told it is closed. showCallback runs
 * only after the dialog has been handed to the fragment manager.
 */
package app.chat.popup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.res.StringResources
import app.ui.lifecycle.LifecycleBinder
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.quadador.i18n.library.popupmanager.dismissPopup
import com.selralin.seller.ViewFactory
import com.quadador.i18n.library.popupmanager.core.popup.IPopup as Popup

class AssignPopup(
    layerID: String
): ViewFactory {


    /**
     * Each default returns false and does nothing else, so show works even when setCallbacks was
     * never called.
     */
    private var showCallback: () -> Boolean = { defaultShow() }
    private var positiveCallback: () -> Boolean = { defaultPositive() }
    private var cancelCallback: () -> Boolean = { defaultCancel() }


    private fun defaultShow() = false
    private fun defaultPositive() = false
    private fun defaultCancel() = false


    override val id: String = "AssignPopup"

    fun setCallbacks(showCallback: () -> Boolean, positiveCallback: () -> Boolean, cancelCallback: () -> Boolean): AssignPopup {
        this.showCallback = showCallback
        this.positiveCallback = positiveCallback
        this.cancelCallback = cancelCallback
        return this
    }

    override val pages = listOf(layerID)

    override val priority: Int
        get() = 40

    /**
     * The new instance is always bound to the page "MainLayer", whatever layerID this one has. It
     * starts with the default callbacks, because setCallbacks is not applied to it.
     */
    override fun newInstance(): Popup<Unit> = AssignPopup("MainLayer")


    override fun show(context: LifecycleBinder) {
        // If the host is not a FragmentActivity, show returns with no dialog, no callback and no
        // dismissPopup call.
        val activity = context.activity as? FragmentActivity ?: return
        // The block waits until the lifecycle reaches RESUMED, so a popup requested while the
        // activity is paused appears only after it resumes.
        activity.lifecycleScope.launchWhenResumed {
            val title = activity.getString(StringResources.assign_popup_title)
            val content = activity.getString(StringResources.assign_popup_content)
            val ok = activity.getString(StringResources.assign_popup_confirm)
            val cancel = activity.getString(StringResources.assign_popup_cancel)
            val dialog = MuxAlertDialog.createWithCallbacks(
                title = title,
                content = content,
                positiveTitle = ok,
                negativeTitle = cancel,
                positiveCallback = {
                    positiveCallback()
                    dismissPopup(this@AssignPopup)
                    true
                },
                negativeCallback = {
                    cancelCallback()
                    dismissPopup(this@AssignPopup)
                    true
                }
            )
            dialog.show(activity.supportFragmentManager, "AssignPopup")
            showCallback()
        }
    }
}
