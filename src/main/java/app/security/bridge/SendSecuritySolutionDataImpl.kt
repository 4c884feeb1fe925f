/*
 * Handles the x.sendSecuritySolutionData bridge call by passing the call's fields to the TorreZa
 * report helper and then answering with an empty success result.
 */
package app.security.bridge

import model.ModelFactory
import dalnelio.BridgeType
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock

/**
 * x.sendSecuritySolutionData(params)
 *
 */
class SendSecuritySolutionDataImpl :
    SendSecuritySolutionDataMethod() {
    override fun handle(
        params: SendSecuritySolutionDataParams,
        callback: CompletionBlock<SendSecuritySolutionDataResult>,
        type: BridgeType
    ) {
        // The safe call skips reporting when no reportHelper is set, but the call still succeeds.
        // timeCost is passed as a string, so 12.5 becomes "12.5".
        TorreZaServiceCenter.reportHelper?.reportInvoke(
            params.getSource(),
            params.getTarget(),
            params.getChannel(),
            params.getNeedIntercept(),
            params.getService(),
            params.getAPI(),
            params.getTimeCost().toString(),
            params.getExtra())
        // Success is sent on every path, with a result model that has no fields.
        callback
            .onSuccess(ModelFactory.create(SendSecuritySolutionDataResult::class.java))
    }
}
