/*
 * Handles registerBtmPage by registering the bridge's view with BtmSDK under the given btm and
 * passing along any cached H5 URL for that view. On success it returns an empty result model. A
 * rejected registration or a missing view instead produces callback.failure with code 0, followed
 * by a monitor event.
 */
package bridge.bcm

import model.ModelFactory
import bridge.page.H5UrlCache
import dalnelio.BridgeType
import bridge.bcm.RegisterBtmPage.RegisterBtmPageParams
import bridge.bcm.RegisterBtmPage.RegisterBtmPageResult
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import logger.BtmLogger

class RegisterBtmPageHandler : RegisterBtmPage() {
    override fun handle(
        params: RegisterBtmPageParams,
        callback: CompletionBlock<RegisterBtmPageResult>,
        type: BridgeType
    ) {
        val btm = params.btm
        BtmLogger.i("FE_registerBtmPage") { btm }
        getBridgeContext()?.view?.let {
            // url recorded for this view, if any
            val h5Url = H5UrlCache.urlMap[it]
            // The returned pair's first element is the success flag, and its second is the reason
            // text placed in the failure message.
            val registerBtmPage = BtmSDK.service.registerBtmPage(it, btm, h5Url)
            if (registerBtmPage.first) {
                ModelFactory.createModel(RegisterBtmPageResult::class.java, getBridgeContext()?.containerId).let {
                    callback.success(it)
                }
            } else {
                callback.failure(0, "btm=${btm}, register failed, ${registerBtmPage.second}")
                BtmSDK.service.monitor.logWithCategory(2024) { jo ->
                    jo.put("jsb_name", "registerBtmPage")
                    jo.put("btm", btm)
                }
            }
        } ?: run {
            callback.failure(0, "btm=${btm}, view is null")
            // This case is logged under category 2025 rather than 2024, so a missing view is
            // reported separately from a rejected registration.
            BtmSDK.service.monitor.logWithCategory(2025) { jo ->
                jo.put("jsb_name", "registerBtmPage")
                jo.put("btm", btm)
            }
        }
    }
}
