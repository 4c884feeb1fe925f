package bridge.event

import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import dalnelio.BridgeType
import predecode.AbParamsLoader

/** Drops the pre-decode config of the page's business, so its templates are no longer pre-decoded. */
class CleanPredecodeTemplatesHandler : CleanPredecodeTemplates() {
    override fun handle(params: CleanPredecodeParams, callback: CompletionBlock<Any>, type: BridgeType) {
        AbParamsLoader.configs().remove(params.biz)
        callback.onSuccess(emptyMap<String, Any?>())
    }
}
