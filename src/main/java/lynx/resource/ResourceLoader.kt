/*
 * Loads Lynx resources through LynxResourceLoader.requestResource in two forms: a() asks for the
 * content in memory and reports a ByteArray, and b() asks for a local file and reports its
 * absolute path. Both tag the request with the container id and force the process chain. Both turn
 * a missing payload into an Exception built from errorInfo().
 */
package lynx.resource

import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.zenlafen.tasm.provider.LynxResourceResponse
import java.io.File

public class ResourceLoader(internal val hybridParam: HybridContext) : w41.a_2() {

    override fun a(request: v41.b_2?, callback: v41.a_2<ByteArray>) {
        // A null request, or one without a resource type, is resolved as a template.
        val requestParams = RequestParams(
            LynxResourceLoader.resolveResourceType(request?.b() ?: v41.b_2.b_3.LynxResourceTypeTemplate)
        ).apply {
            // Only EXACTLY_SYNC mode sets onlyLocal; any other mode, or a null request, keeps the
            // default.
            if (request?.a() == v41.b_2.a_2.EXACTLY_SYNC) {
                onlyLocal = true
            }
            source = "new_lynx_resource_interface"
            forceProcessChain = true
            customParams["rl_container_uuid"] = hybridParam.containerId
            loadToMemory = true
            needLocalFile = false
            checkGeckoFileAvailable = false
            // Set together with loadToMemory, because the callback below expects a ByteArray as
            // data rather than a file.
            allowIOOnMainThread = true
        }
        LynxResourceLoader.requestResource(hybridParam, request, callback, requestParams) {
            // The payload type decides the response: a ByteArray is passed on, null becomes an
            // Exception carrying errorInfo(), and any other type becomes an Exception naming the
            // mismatch.
            when (val data = it.dataSource()?.data) {
                is ByteArray -> LynxResourceResponse.e(data)
                null -> LynxResourceResponse.d(Exception(it.errorInfo().toString()))
                else -> LynxResourceResponse.d(Exception("response data is not ByteArray "))
            }
        }
    }

    override fun b(request: v41.b_2?, callback: v41.a_2<String>) {
        val requestParams = RequestParams(
            LynxResourceLoader.resolveResourceType(request?.b() ?: v41.b_2.b_3.LynxResourceTypeTemplate)
        ).apply {
            if (request?.a() == v41.b_2.a_2.EXACTLY_SYNC) {
                onlyLocal = true
            }
            forceProcessChain = true
            // Set because the callback expects a File as data and reports its absolutePath.
            needLocalFile = true
            checkGeckoFileAvailable = false
            customParams["rl_container_uuid"] = hybridParam.containerId
        }
        LynxResourceLoader.requestResource(hybridParam, request, callback, requestParams) {
            when (val data = it.dataSource()?.data) {
                is File -> LynxResourceResponse.e(data.absolutePath)
                null -> LynxResourceResponse.d(Exception(it.errorInfo().toString()))

                else -> LynxResourceResponse.d(Exception("response data is not ByteArray"))
            }
        }
    }
}
