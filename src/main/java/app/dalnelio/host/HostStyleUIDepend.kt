/*
 * Supplies UI primitives to the bridge. Only toasts are handled here, passing the builder's
 * context, message and duration to ToastHelper; loading, action sheets and dialogs use interface
 * defaults.
 */
package app.dalnelio.host

import com.bytedance.ies.dalnelio.base.runtime.depend.ActionSheetBuilder
import com.bytedance.ies.dalnelio.base.runtime.depend.DialogBuilder
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostStyleUIDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.ShowActionSheetListener
import com.bytedance.ies.dalnelio.base.runtime.depend.ToastBuilder
import app.locator2.ServiceLocator
import app.payload.PickerFlags
import app.payload.TextHolder
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils as ToastHelper

class HostStyleUIDepend : IHostStyleUIDepend {

    /**
     * Loading and hiding loading both return whatever the interface default returns.
     */
    override fun showLoading(text: TextHolder, serviceLocator: ServiceLocator?): Boolean? {
        return super.showLoading(text, serviceLocator)
    }

    override fun hideLoading(text: PickerFlags, serviceLocator: ServiceLocator?): Boolean? {
        return super.hideLoading(text, serviceLocator)
    }

    /**
     * Always returns true once ToastHelper is called. A null duration becomes 0.
     */
    override fun showToast(toastBuilder: ToastBuilder, contextProviderFactory: ServiceLocator?): Boolean? {
        val context = toastBuilder.context
        val message = toastBuilder.message
        val duration = toastBuilder.duration ?: 0
        // Context and message go to ToastHelper unchanged; how a duration of 0 is shown is up to
        // ToastHelper.
        ToastHelper.show(context, message, duration)
        return true
    }

    override fun showActionSheet(builder: ActionSheetBuilder, listener: ShowActionSheetListener): Boolean? {
        return super.showActionSheet(builder, listener)
    }

    override fun showDialog(builder: DialogBuilder): Boolean? {
        return super.showDialog(builder)
    }
}
