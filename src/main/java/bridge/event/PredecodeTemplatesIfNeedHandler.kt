/*
 * Turns the bridge parameters into a predecode configuration and submits it, together with the
 * schema list, to SparkManager. A Forest loader is passed only when accessKey is valid. Success is
 * then reported with hasSubmit set to true.
 */
package bridge.event

import app.hybrid.runtime.ContainerManager
import predecode.PreDecodeConfig as ImBridge
import dalnelio.BridgeType
import model.ModelFactory
import com.bytedance.forest.Forest
import com.bytedance.forest.model.a_2
import com.bytedance.forest.model.GeckoConfig
import com.bytedance.sdk.xbridge.registry.core.model.idl.CompletionBlock
import telvivex.SparkTelviVexManager as SparkManager
import textutil.TextChecks

class PredecodeTemplatesIfNeedHandler :
    PredecodeTemplatesIfNeed() {
    override fun handle(params: PredecodeParams, callback: CompletionBlock<PredecodeResult>, type: BridgeType) {
        val ctx = ContainerManager.instance.resourceConfig?.accessKey
        // The caller's accessKey decides whether a loader is built. When the container's
        // resourceConfig has no accessKey, ctx falls back to an empty string.
        val forest = if (TextChecks.isValid(params.accessKey)) {
            Forest(
            ContainerManager.instance.context,
            a_2(ctx ?:"", GeckoConfig(params.accessKey?:"", "offlineX"))
                .also { it.f(params.config.biz) })
        }else {
            null
        }
        SparkManager.predecodeTemplatesIfNeed(
            ImBridge().also {
                it.bizName = params.config.biz
                // Defaults to 8 when maxCacheSize is missing. A value such as 12.9 becomes 12
                // through toInt().
                it.maxCacheSize = params.config.maxCacheSize?.toInt()?: 0x8
            },
            params.schemaList,
            null,
            forest
        )
        // Reported as soon as the submit call returns, whatever the predecode outcome.
        ModelFactory.create(PredecodeResult::class.java).also {
            it.hasSubmit = true
            callback.onSuccess(it)
        }
    }
}
