/*
 * Intercepts router requests whose URI authority is new_address_dialog and shows a dialog on the
 * calling activity instead of navigating. canHandle selects the request, then onInterceptRoute
 * builds the dialog. One button opens the warehouse edit route carrying the original request's
 * extras; the other only logs. A tracking builder scoped to the add_address_popup module records
 * the show event and each button click.
 */
package com.selralin.seller.business.home.impl

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.router.RouteIntent
import com.bytedance.router.SmartRouter
import homeresources.Drawables
import homeresources.Strings
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor
import tracking.TrackEventBuilder

class AddAddressDialogSchemeHandler : RouteInterceptor {

    companion object

    override fun onInterceptRoute(context: Context?, request: RouteIntent?): Boolean {
        // Without a FragmentActivity there is no fragment manager to host the dialog, so the route
        // is still reported as intercepted but nothing is shown.
        if (context !is FragmentActivity) return true

        val eventLogger = TrackEventBuilder { setModuleName("add_address_popup") }
        val iconUri = MuxAlertDialog.getUriFromResources(context.resources, Drawables.addAddressIcon)
        MuxAlertDialog.simpleDialog(
            title = context.getString(Strings.addAddressTitle),
            description = iconUri,
            microAppTitle = context.getString(Strings.addAddressConfirm),
            onConfirmText = context.getString(Strings.addAddressCancel),
            onMicroAppButtonClicked = {
                // Forward the extras of the incoming request to the address edit page
                val finalOpenUrl = SmartRouter.buildRoute(context, "ttseller://setting/warehouse/edit")
                    .apply { request?.getExtra()?.extras?.also { withParam(it) } }
                finalOpenUrl.open()
                eventLogger.clickEvent("add_address_comfirm").send()
                true
            }, onCancelClicked = {
                eventLogger.clickEvent("add_address_cancel").send()
                true
            }
        ).show(context.supportFragmentManager, "new_address_dialog")

        eventLogger.showEvent("add_address_popup").send()
        return true
    }

    override fun canHandle(request: RouteIntent?): Boolean {
        return request?.getUri()?.authority == "new_address_dialog"
    }
}
