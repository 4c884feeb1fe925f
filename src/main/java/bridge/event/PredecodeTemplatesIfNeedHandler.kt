package bridge.event

import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import dalnelio.BridgeType
import model.ModelFactory
import predecode.PreDecodeConfig
import telvivex.SparkTelviVexManager

/**
 * Pre-decodes the Lynx templates of the page's schemas for its business (registering the business's
 * config), through the page-event hub; answers once they are submitted.
 */
class PredecodeTemplatesIfNeedHandler : PredecodeTemplatesIfNeed() {
    override fun handle(params: PredecodeParams, callback: CompletionBlock<PredecodeResult>, type: BridgeType) {
        SparkTelviVexManager.predecodeTemplatesIfNeed(PreDecodeConfig(params.config.biz), params.schemaList)
        callback.onSuccess(ModelFactory.create(PredecodeResult::class.java).apply { hasSubmit = true })
    }
}
