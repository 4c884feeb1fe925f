/*
 * Shows a loading indicator for a bridge call by passing the requested text in a TextHolder to the
 * host style UI dependency found through HostDependProvider.
 */
package app.dalnelio.ui

import app.payload.TextHolder
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostStyleUIDepend
import methods.ShowLoadingMethodBase
import dalnelio.BridgeType
import depend.HostDependProvider
import dalnelio.result.StorageResult
import dalnelio.ui.TextParams

class ShowLoadingMethod : ShowLoadingMethodBase() {
    // ====================================================================
    //  Resolver
    // ====================================================================
    private fun resolveHostDepend(): IHostStyleUIDepend? {
        // Checks the provider resolved for this call before the default provider instance; the
        // result is null if neither yields a dependency.
        return (resolveDepend(HostDependProvider::class.java)?.getHostStyleUIDepend()
            ?: HostDependProvider.Default.getInstance()?.getHostStyleUIDepend())
    }

    // ====================================================================
    //  Handler
    // ====================================================================

    override fun handle(params: TextParams, callback: Callback, type: BridgeType) {
        val loadingParams = TextHolder()
        loadingParams.text = params.getText()
        val result = resolveHostDepend()?.showLoading(loadingParams, bridgeContext)
        // Only a null result fails, with code 0; any non-null value, whatever it holds, reports an
        // empty StorageResult.
        if (result != null) {
            callback.onSuccess(StorageResult())
        } else {
            callback.onFailure(0)
        }
    }
}
