/*
 * Takes over router navigations whose URI authority is new_address_dialog and shows a confirmation
 * dialog in the current FragmentActivity instead of opening a page. The confirm button opens the
 * warehouse-edit settings route, passing on any extras from the intercepted intent. The cancel
 * button only logs its click. One tracker is created per interception, and it records the popup
 * show and whichever button is clicked.
 */
package app.home.hooks

import analytics.events.PageEventTracker as EventLogger
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.router.RouteIntent
import com.bytedance.router.SmartRouter as Router
import com.bytedance.router.interceptor.IInterceptor as RouteInterceptor

class AddressDialogRouteHandler: RouteInterceptor {
    companion object {
        private const val ADDRESS_DIALOG_PAGE = "new_address_dialog"
        private const val ADDRESS_SETTING_PAGE = "ttseller://setting/warehouse/edit"
    }

    override fun canHandle(routeIntent: RouteIntent?): Boolean {
        // A null intent, URI or authority counts as no match, so the handler declines the route.
        val host = routeIntent?.getUri()?.authority ?: return false
        return host == ADDRESS_DIALOG_PAGE
    }

    override fun onInterceptRoute(
        context: Context?,
        routeIntent: RouteIntent?
    ): Boolean {
        // Returning true consumes the route even when no dialog can be shown, because showing it
        // needs supportFragmentManager. A plain Context therefore opens nothing.
        if (context !is FragmentActivity) {
            return true
        }
        val tracker = EventLogger {
            popupName("add_address_popup")
        }

        val dialog = MuxAlertDialog.createWithCallbacks(
            coverUri = MuxAlertDialog.getResourceUri(context.resources, R.drawable.new_address_dialog_image),
            title = context.getString(R.string.new_address_dialog_title),
            content = context.getString(R.string.new_address_dialog_content),
            positiveTitle = context.getString(R.string.new_address_dialog_confirm),
            negativeTitle = context.getString(R.string.cancel),
            positiveCallback = {
                Router.buildRoute(context, ADDRESS_SETTING_PAGE).apply {
                    // With extras {id=5} on the intercepted intent, the settings page receives
                    // id=5. Without extras, it opens with no extra parameters.
                    val intent = routeIntent?.getIntent()
                    val bundle = intent?.extras
                    if (bundle != null) {
                        this.withParam(bundle)
                    }
                }.open()
                tracker.reportButtonClick("add_address_comfirm").send()
                true
            },
            negativeCallback = {
                tracker.reportButtonClick("add_address_cancel").send()
                true
            })
        dialog.show(context.supportFragmentManager, "new_address_dialog")
        // The show event is sent right after show() is called, before the user reacts.
        tracker.reportPopupShow("add_address_popup").send()
        return true
    }
}
