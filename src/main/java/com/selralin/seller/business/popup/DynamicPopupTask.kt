/*
 * Popup-manager entry that shows the parsed dynamic dialog as a MuxAlertDialog. createView picks a
 * cover image and builds one button model per dialog button. It then ties the dialog's destruction
 * to dismissPopup, shows the dialog and runs the dialog's showAction. Button clicks report their
 * trackName through the shared AuthHttpClient and open the button's action route.
 */
package com.selralin.seller.business.popup

import a21.AuthHttpClient
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.registry.ServiceRegistry
import com.bytedance.i18n.android.magellan.basecomponent.utils.DialogFragmentStateNotifier
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.quadador.i18n.library.popupmanager.dismissPopup
import common.APPDynamicDialog
import common.DialogButtonV2
import app.enums.RichTextMode
import router.RouteNavigator
import app.ui.lifecycle.LifecycleBinder
import com.quadador.i18n.library.popupmanager.core.popup.IPopup
import analytics.events.trackEvent
import analytics.events.onShowEvent
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import tasks.AsyncTaskRunner

class DynamicPopupTask(
    private val dialog: APPDynamicDialog,
    pId: String,
    private val popup: DynamicPopup,
    private val client: AuthHttpClient,
    private val activity: FragmentActivity
) : IPopup<Unit> {
    /**
     * Falls back to the timestamp id from DynamicPopup when the dialog has no identifier; layers
     * defaults to GlobalLayer when no layer is given.
     */
    private val popupId = dialog.identifier ?: pId
    override val layers = listOf<String>(dialog.layer ?: "GlobalLayer")

    override fun createView(context: LifecycleBinder): Unit? {
        // The Default type selects simple colored buttons; any other type selects rich buttons.
        val isPrimaryAction = dialog.type == RichTextMode.Default
        // Tries a local drawable named by localImageKey first. If that lookup throws or yields
        // null, the first network image URL is used, and the cover is null if neither exists.
        val coverImg = Result.runCatching {
            val appContextProvider =
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                )
            val ctx = appContextProvider.getContext()
            MuxAlertDialog.getResourceUri(
                ctx.resources,
                ctx.resources.getIdentifier(dialog.localImageKey, "drawable", ctx.packageName)
            )
        }.getOrNull() ?: dialog.networkImage?.urlList?.firstOrNull()

        val shouldStretchImage = dialog.shouldStretchImage?.let { this.popup.isNonZero(it) } ?: false

        val popup = MuxAlertDialog(
            dialog.title,
            coverImg,
            dialog.content,
            isPrimaryAction,
            shouldStretchImage,
            null,
            actionButtonModels = dialog.buttons.map {
                // Inside these lambdas, this.popup is the DynamicPopup field, not the dialog being
                // declared. In rich mode the style index is type minus one, so type 1 becomes 0.
                if (isPrimaryAction) {
                    ActionButtonModel.SimpleActionButtonModel(it.text ?: "", { this.bindPrimaryButton(it, this.client) }, true, this.popup.mapType(it.type))
                } else {
                    ActionButtonModel.RichActionButtonModel(it.text ?: "", { this.bindSecondaryButton(it, this.client) }, it.type - 1)
                }
            }
        ).apply {
            // Removes this task from the popup manager once the dialog fragment is destroyed,
            // whatever closed it.
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        dismissPopup(this@DynamicPopupTask)
                    }
                }
            })
        }
        DialogFragmentStateNotifier.register(popup)

        this.client.onShowEvent("popup")

        // Prefers the activity from the popup manager's binder and falls back to the one captured
        // at route time.
        val fm = (context.activity as? FragmentActivity)?.supportFragmentManager ?: this.activity.supportFragmentManager
        popup.show(fm, "dynamic_dialog")
        // showAction runs only after the dialog is shown, with the dialog passed to the navigator.
        AsyncTaskRunner.execute(dialog.showAction) {
            RouteNavigator.open(popup, it)
        }
        // The dialog is the visible result, so createView returns null.
        return null
    }

    /**
     * Both bind methods share the same body. Each returns true regardless of how tracking or
     * navigation turn out.
     */
    private fun bindPrimaryButton(buttonInfo: DialogButtonV2, eventParams: AuthHttpClient): Boolean {
        buttonInfo.trackName?.let { tn -> AsyncTaskRunner.execute(tn) { eventParams.trackEvent(it) } }
        AsyncTaskRunner.execute(buttonInfo.action) { RouteNavigator.open(it) }
        return true
    }

    private fun bindSecondaryButton(buttonInfo: DialogButtonV2, eventParams: AuthHttpClient): Boolean {
        buttonInfo.trackName?.let { tn -> AsyncTaskRunner.execute(tn) { eventParams.trackEvent(it) } }
        AsyncTaskRunner.execute(buttonInfo.action) { RouteNavigator.open(it) }
        return true
    }

    override val id: String get() = popupId
}
