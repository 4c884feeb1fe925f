/*
 * Handles x.sendSecuritySolutionDataV2 by reporting every item of the data list to the TorreZa
 * report helper, one reportInvoke call per item in list order, and then sends one empty success
 * result.
 */
package app.security.bridge

import model.ModelFactory
import dalnelio.BridgeType
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock

/**
 * x.sendSecuritySolutionDataV2(params)
 *
 */
class SendSecuritySolutionDataV2Impl :
    SendSecuritySolutionDataV2Method() {
    override fun handle(
        params: SendSecuritySolutionDataV2Params,
        callback: CompletionBlock<SendSecuritySolutionDataV2Result>,
        type: BridgeType
    ) {
        // An empty list makes no reports and still succeeds. When reportHelper is null, every
        // iteration skips the report.
        for (datum in params.getData()) {
            val securityData = datum
            TorreZaServiceCenter.reportHelper?.reportInvoke(
                securityData.getSource(),
                securityData.getTarget(),
                securityData.getChannel(),
                securityData.getNeedIntercept(),
                securityData.getService(),
                securityData.getAPI(),
                securityData.getTimeCost().toString(),
                securityData.getExtra())
        }

        // Success is sent only once, after the loop, and never per item.
        callback
            .onSuccess(ModelFactory.create(SendSecuritySolutionDataV2Result::class.java))
    }
}
