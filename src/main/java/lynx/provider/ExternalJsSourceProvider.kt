package lynx.provider

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import com.zenlafen.tasm.provider.LynxResourceRequest
import resource.fetch.ResourceType
import u41.h_2
import u41.i_2

/** Serves a Lynx page's EXTERNAL_JS_SOURCE requests: the script at the url, fetched through the page's resource service. */
class ExternalJsSourceProvider(
    private val resourceService: IResourceServiceX?,
    private val hybridContext: HybridContext
) : i_2<Any?, ByteArray>() {
    override fun a(request: LynxResourceRequest<Any?>, callback: h_2<ByteArray>) {
        fetchThroughService(resourceService, request.url, ResourceType.LYNX_EXTERNAL_JS, hybridContext, callback) { it }
    }
}
