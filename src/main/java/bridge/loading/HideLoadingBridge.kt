package bridge.loading

import dalnelio.base.BaseStorageMethod
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import dalnelio.BridgeContext
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType

class HideLoadingBridge(override val name: String = "x.hideLoading") : BaseStorageMethod() {
    override fun handle(params: BridgeParams, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        // A dismissal answers success; any exception from dismissLoading is reported to the caller
        // as a failure with code 0 instead of propagating; a null message becomes an empty string.
        runCatching { dismissLoading() }.onSuccess {
            sendSuccess(callback, emptyMap())
        }.onFailure {
            sendFailure(callback, 0, it.message.orEmpty())
        }
    }
}
