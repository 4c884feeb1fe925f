/*
 * Popup-manager entry that shows a PulseAlertDialog with at most two buttons, taken from the list
 * built by PulsePopup. createView wires each button to a bind method and dismisses this task when
 * the dialog fragment is destroyed. It then shows the dialog and runs showAction. A click sends
 * the button's trackName through the AuthHttpClient and opens its action route.
 */
package com.selralin.seller.business.popup

import a21.AuthHttpClient
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.magellan.basecomponent.utils.DialogFragmentStateNotifier
import com.bytedance.i18n.magellan.pulse.dialog.PulseAlertDialog
import com.quadador.i18n.library.popupmanager.dismissPopup
import common.DialogButtonV2
import router.RouteNavigator
import app.ui.lifecycle.LifecycleBinder
import com.quadador.i18n.library.popupmanager.core.popup.IPopup
import analytics.events.trackEvent
import analytics.events.onShowEvent
import tasks.AsyncTaskRunner

class PulsePopupTask(
    trackName: String?,
    pId: String,
    layer: String?,
    private val buttons: List<DialogButtonV2>,
    private val title: String?,
    private val content: String?,
    private val isPositiveDanger: Boolean,
    private val actionDirection: Int,
    private val client: AuthHttpClient,
    private val activity: FragmentActivity,
    private val showAction: String?
) : IPopup<Unit> {

    /**
     * The popup id is the identifier param when present, else the timestamp; the layer defaults to
     * GlobalLayer.
     */
    private val popupId: String = trackName ?: pId
    override val layers: List<String> = listOf(layer ?: "GlobalLayer")

    override fun createView(context: LifecycleBinder): Unit? {
        // Relies on PulsePopup having rejected an empty list, and any buttons past the second are
        // ignored.
        val primaryButton = buttons[0]

        val secondaryButton = if (buttons.size > 1) {
            buttons[1]
        } else {
            null
        }

        val popup = PulseAlertDialog.create(
            title,
            content,
            primaryButton.text,
            secondaryButton?.text,
            { bindPrimaryButton(primaryButton, this@PulsePopupTask.client) },
            { bindSecondaryButton(secondaryButton, this@PulsePopupTask.client) },
            isPositiveDanger = isPositiveDanger,
            actionDirection = actionDirection
        ).apply {
            // Removes this task from the popup manager once the dialog fragment is destroyed.
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dismissPopup(this@PulsePopupTask)
                    }
                }
            })
        }
        DialogFragmentStateNotifier.register(popup)

        this.client.onShowEvent("popup")

        // Prefers the binder's activity and falls back to the one captured at route time.
        val fm = (context.activity as? FragmentActivity)?.supportFragmentManager ?: this.activity.supportFragmentManager
        popup.show(fm, "pulse_dialog")
        // showAction runs only after show, with the dialog passed to the navigator.
        AsyncTaskRunner.execute(showAction) {
            RouteNavigator.open(popup, it)
        }
        return null
    }

    private fun bindPrimaryButton(buttonInfo: DialogButtonV2, eventParams: AuthHttpClient): Boolean {
        buttonInfo.trackName?.let { tn -> AsyncTaskRunner.execute(tn) { eventParams.trackEvent(it) } }
        AsyncTaskRunner.execute(buttonInfo.action) { RouteNavigator.open(it) }
        return true
    }

    private fun bindSecondaryButton(buttonInfo: DialogButtonV2?, eventParams: AuthHttpClient): Boolean {
        // With a null button, tracking is skipped, but its null action is still handed to
        // AsyncTaskRunner.
        buttonInfo?.let { buttonInfo -> buttonInfo.trackName?.let { tn -> AsyncTaskRunner.execute(tn) { eventParams.trackEvent(it) } } }
        AsyncTaskRunner.execute(buttonInfo?.action) { RouteNavigator.open(it) }

        return true
    }

    override val id: String get() = popupId
}
