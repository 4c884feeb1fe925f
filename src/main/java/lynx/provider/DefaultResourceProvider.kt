package lynx.provider

import cache.ResourceServiceHolder
import com.bytedance.lynx.hybrid.param.HybridContext
import com.zenlafen.tasm.provider.LynxResourceRequest
import resource.fetch.ResourceType
import u41.h_2
import u41.i_2

/** A Lynx page's resource provider when the page gives none: the url's bytes through the page's resource service. */
class DefaultResourceProvider(private val hybridContext: HybridContext) : i_2<Any?, ByteArray>() {
    override fun a(request: LynxResourceRequest<Any?>, callback: h_2<ByteArray>) {
        fetchThroughService(
            ResourceServiceHolder.getResourceService(hybridContext), request.url, ResourceType.LYNX_CHILD_RESOURCE,
            hybridContext, callback
        ) { it }
    }
}
