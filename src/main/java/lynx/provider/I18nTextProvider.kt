package lynx.provider

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import com.zenlafen.tasm.provider.LynxResourceRequest
import resource.fetch.ResourceType
import u41.h_2
import u41.i_2

/** Serves a Lynx page's I18N_TEXT requests: the text at the url, fetched through the page's resource service. */
class I18nTextProvider(
    private val resourceService: IResourceServiceX?,
    private val hybridContext: HybridContext
) : i_2<Any?, String>() {
    override fun a(request: LynxResourceRequest<Any?>, callback: h_2<String>) {
        fetchThroughService(resourceService, request.url, ResourceType.LYNX_I18N, hybridContext, callback) { String(it) }
    }
}
