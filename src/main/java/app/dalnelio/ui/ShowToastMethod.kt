/*
 * Shows a toast for a bridge call through the host style UI dependency and falls back to
 * DefaultHostUI when the host does not show it. The callback succeeds with an empty StorageResult
 * once the toast has been handed off; only a missing context fails the call.
 */
package app.dalnelio.ui

import android.content.Context
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostStyleUIDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.ToastBuilder
import methods.ShowToastMethodBase
import dalnelio.BridgeType
import hostui.DefaultHostUI
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import dalnelio.result.StorageResult
import dalnelio.ui.ToastParams

class ShowToastMethod : ShowToastMethodBase() {
    // ====================================================================
    //  Resolver
    // ====================================================================
    private fun resolveHostDepend(): IHostStyleUIDepend? {
        return (resolveDepend(XBaseRuntime::class.java)?.getStyleUIDepend()
            ?: XBaseRuntime.getINSTANCE()?.getStyleUIDepend())
    }

    // ====================================================================
    //  Handler
    // ====================================================================

    override fun handle(params: ToastParams, callback: Callback, type: BridgeType) {
        val context = resolveDepend(Context::class.java)
        if (context == null) {
            callback.onFailure(0, "context not provided in host")
            return
        }
        val toast = ToastBuilder(
            context, params.message,
            params.icon ?: params.type,
            params.customIcon,
            params.duration, params.delay
        )
        val depend = resolveHostDepend()
        // A missing dependency gives null here, which takes the same fallback path as the host
        // returning false.
        if (depend?.showToast(toast, serviceLocator) != true) {
            DefaultHostUI().showToast(toast, serviceLocator)
        }
        // Success is reported without checking whether either UI actually displayed the toast.
        callback.onSuccess(StorageResult())
    }
}
