/*
 * Hides a loading indicator for a bridge call by passing a PickerFlags, whose active flag copies
 * forContainer, to the host style UI dependency found through HostDependProvider.
 */
package app.dalnelio.ui

import app.payload.PickerFlags
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostStyleUIDepend
import methods.HideLoadingMethodBase
import dalnelio.BridgeType
import depend.HostDependProvider
import dalnelio.result.StorageResult
import dalnelio.ui.ForContainerParams

class HideLoadingMethod : HideLoadingMethodBase() {
    // ====================================================================
    //  Resolver
    // ====================================================================
    private fun resolveHostDepend(): IHostStyleUIDepend? {
        // Prefers the provider resolved for this call and falls back to the default provider
        // instance.
        return (resolveDepend(HostDependProvider::class.java)?.getHostStyleUIDepend()
            ?: HostDependProvider.Default.getInstance()?.getHostStyleUIDepend())
    }

    // ====================================================================
    //  Handler
    // ====================================================================

    override fun handle(params: ForContainerParams, callback: Callback, type: BridgeType) {
        val loadingParams = PickerFlags()
        loadingParams.active = params.forContainer
        val result = resolveHostDepend()?.hideLoading(loadingParams, bridgeContext)
        // Any non-null return counts as success and its value is not read; a missing dependency or
        // a null return fails with code 0.
        if (result != null) {
            callback.onSuccess(StorageResult())
        } else {
            callback.onFailure(0)
        }
    }
}
