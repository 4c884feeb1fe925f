/*
 * Answers getBcmChain by asking BtmSDK for the chain of the page that hosts the bridge view and
 * returning it as the bcmChain string. Which lookup runs depends on isDomainStandard. The code
 * only ever calls callback.success, even when the chain comes back null.
 */
package bridge.bcm

import model.ModelFactory
import dalnelio.BridgeType
import bridge.bcm.GetBcmChain.GetBcmChainParams
import bridge.bcm.GetBcmChain.GetBcmChainResult
import btm.model.BtmContext
import com.bytedance.android.bcm.api.model.BcmParams
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock

class GetBcmChainHandler : GetBcmChain() {

    override fun handle(
        params: GetBcmChainParams,
        callback: CompletionBlock<GetBcmChainResult>,
        type: BridgeType
    ) {
        val target = getBridgeContext()?.view
        // Both null and true take this branch, so omitting is_domain_standard selects the standard
        // string lookup.
        val chain = if (params.isDomainStandard != false) {
            BtmSDK.getBcmChainStandardStringByFinder(
                params.btm, PageFinder.via(target), BcmParams.fromMap(params.bcm)
            )
        } else {

            // only an explicit false uses the btm model lookup
            BtmSDK.getBcmChainByBtmModel(
                BtmContext().apply {
                    // Without chain_length, the depth passed below is 20; a value of 3.9 becomes 3
                    // through toInt.
                    pageSource = params.btm
                    bcmParams = BcmParams.fromMap(params.bcm)
                    pageFinder = PageFinder.via(target)
                }, params.chainLength?.toInt() ?: 20, false
            )?.toJson()?.toString()

        }
        callback.success(
            ModelFactory.createModel(GetBcmChainResult::class.java, getBridgeContext()?.containerId).apply {
                this.bcmChain = chain
            })
    }
}
