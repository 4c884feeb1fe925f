/*
 * Handles a bridge call that sets page parameters on the page owning the calling view. It copies
 * the "bcm" value and an optional clear flag into a map, finds the page through the owner view,
 * and passes the map to the service. On success it replies with a new result model tagged with the
 * container id. Every failure reports code 0, and a missing view also logs a monitor event.
 */
package bridge.bcm

import app.bcm2.BcmFacade
import dalnelio.BridgeType as BridgeCallType
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import model.ModelFactory as IdlModels

class SetBcmPageParamsHandler : BcmPageParamsBridge() {
    override fun handle(
        params: BcmPageParamsBridge.SetBcmPageParams,
        callback: CompletionBlock<BcmPageParamsBridge.SetBcmPageResult>,
        type: BridgeCallType
    ) {
        val bridgeContext = bridgeContext()
        val ownerView = bridgeContext?.view
        val bcmParams = mutableMapOf<String, Any>()
        bcmParams["bcm"] = params.bcm
        // The clear-flag key is added only when the caller sent one, so an absent flag never
        // reaches the service.
        params.clearOldValue?.let { bcmParams["clear_old_value"] = it }
        if (ownerView != null) {
            val ret = BcmFacade.getService().setBcmParamsJSB(PageFinder.via(ownerView), bcmParams)
            if (ret.isSuccess()) {
                callback.onSuccess(
                    IdlModels.create(BcmPageParamsBridge.SetBcmPageResult::class.java, bridgeContext()?.containerId)
                )
            } else {
                callback.onFailure(0, ret.errorMessage() ?: "unknown reason")
            }
        } else {
            callback.onFailure(0, "view is null")
            BtmSDK.getService().monitor.logWithCategory(2025) {
                it.put("jsb_name", "setBcmPageParamsV2")
            }
        }
    }
}
