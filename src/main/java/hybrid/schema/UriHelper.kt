package hybrid.schema

import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import app.hybrid.kit.KitView
import app.hybrid.runtime.HybridParamsHost
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

/** Records on a page's context how its kit view was made from its schema. */
object UriHelper {
    /** A kit starts making the page's view at [startTime]: the page's url is the schema's, unless the context has one. */
    fun recordStart(hybridContext: HybridContext, scheme: HybridSchemaParam, startTime: Long) {
        if (hybridContext.url.isEmpty()) {
            hybridContext.url = scheme.url.ifEmpty { scheme.surl }
        }
        hybridContext.runtimeInfo["prepare_component_start"] = startTime
    }

    /**
     * The kit made [view] (null: none) with [params] on [engineType]'s engine: the component's
     * creation ends now, and the context keeps the engine and the view's url.
     */
    fun recordEnd(
        view: KitView?,
        params: HybridParamsHost?,
        hybridContext: HybridContext,
        engineType: String,
        startTime: Long,
        scheme: HybridSchemaParam,
    ) {
        LifecycleEventHelper.recordEvents(
            hybridContext,
            arrayOf(LifecycleEvent.PREPARE_COMPONENT_END, LifecycleEvent.CREATE_COMPONENT_END),
            System.currentTimeMillis()
        )
        hybridContext.runtimeInfo["engine_type"] = engineType
        (params?.uri?.toString() ?: view?.getSchema())?.let { hybridContext.runtimeInfo["url"] = it }
    }
}
