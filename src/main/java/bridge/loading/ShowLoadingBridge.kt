/*
 * Bridge method under the default name "x.showLoading" that calls showLoading() and reports any
 * thrown exception to the caller as a failure with code 0.
 */
package bridge.loading

import dalnelio.base.BaseStorageMethod
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import dalnelio.BridgeContext
import dalnelio.IxdeNex as BridgeParams
import dalnelio.BridgeType

class ShowLoadingBridge(override val name: String = "x.showLoading") : BaseStorageMethod() {
    override fun handle(params: BridgeParams, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        runCatching { showLoading() }.onFailure {
            sendFailure(callback, 0, it.message.orEmpty())
        }
    }
}
