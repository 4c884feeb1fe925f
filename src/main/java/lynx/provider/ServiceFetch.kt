package lynx.provider

import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import com.zenlafen.tasm.provider.LynxResourceResponse
import resource.fetch.ResourceType
import u41.h_2

/**
 * Answers a Lynx resource request for [url] through the page's resource service, with the fetched
 * bytes as [convert] makes them, or with why the fetch failed.
 */
internal fun <R> fetchThroughService(
    service: IResourceServiceX?,
    url: String?,
    type: ResourceType,
    hybridContext: HybridContext,
    callback: h_2<R>,
    convert: (ByteArray) -> R
) {
    if (service == null) {
        callback.a(LynxResourceResponse.d(Exception("resource service is null")))
        return
    }
    if (url.isNullOrEmpty()) {
        callback.a(LynxResourceResponse.d(Exception("url is empty")))
        return
    }
    val params = RequestParams(type).apply {
        loadToMemory = true
        needLocalFile = false
        customParams["rl_container_uuid"] = hybridContext.containerId
    }
    service.fetchResourceAsync(url, params) { response ->
        val bytes = response.dataSource()?.data as? ByteArray
        callback.a(
            if (response.isSuccessful && bytes != null) LynxResourceResponse.e(convert(bytes))
            else LynxResourceResponse.d(Exception(response.errorInfo()))
        )
    }
}
