/*
 * Loads Lynx templates into memory through LynxResourceLoader.requestResource: a() reports raw
 * bytes, and b() reports a TemplateProviderResult built from either a ByteArray or a
 * TemplateBundle. Both build the same RequestParams and restrict EXACTLY_SYNC requests with
 * onlyLocal. Both turn a missing payload into an Exception from errorInfo().
 */
package lynx.resource

import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.provider.LynxResourceResponse
import com.zenlafen.tasm.resourceprovider.template.TemplateProviderResult
import app.concurrent.ConfigCenter2

public class TemplateBundleLoader(internal val hybridParam: HybridContext) : y41.a_2() {

    override fun a(request: v41.b_2?, callback: v41.a_2<ByteArray>) {
        val requestParams = RequestParams(
            LynxResourceLoader.resolveResourceType(request?.b() ?: v41.b_2.b_3.LynxResourceTypeTemplate)
        ).apply {
            if (request?.a() == v41.b_2.a_2.EXACTLY_SYNC) {
                onlyLocal = true
            }
            source = "new_lynx_resource_interface"
            customParams["rl_container_uuid"] = hybridParam.containerId
            loadToMemory = true
            needLocalFile = false
            forceProcessChain = true
            checkGeckoFileAvailable = false
            // Internal redirects are turned off only when ConfigCenter2.disableTemplateRedirect()
            // is true and the request is of template type; other types, or the flag off, keep the
            // default.
            if (ConfigCenter2.disableTemplateRedirect() &&
                request?.b() == v41.b_2.b_3.LynxResourceTypeTemplate) {
                allowRedirectInternally = false
            }
            allowIOOnMainThread = true
        }

        LynxResourceLoader.requestResource(hybridParam, request, callback, requestParams) {
            when (val data = it.dataSource()?.data) {
                is ByteArray -> LynxResourceResponse.e(data)
                null -> LynxResourceResponse.d(Exception(it.errorInfo().toString()))
                else -> LynxResourceResponse.d(Exception("response data is not ByteArray "))
            }
        }
    }

    override fun b(request: v41.b_2?, callback: v41.a_2<TemplateProviderResult>) {
        val requestParams = RequestParams(
            LynxResourceLoader.resolveResourceType(request?.b() ?: v41.b_2.b_3.LynxResourceTypeTemplate)
        ).apply {
            if (request?.a() == v41.b_2.a_2.EXACTLY_SYNC) {
                onlyLocal = true
            }
            source = "new_lynx_resource_interface"
            customParams["rl_container_uuid"] = hybridParam.containerId

            loadToMemory = true
            needLocalFile = false
            forceProcessChain = true
            checkGeckoFileAvailable = false
            // This is the same redirect rule as in a(), so byte loads and bundle loads of a
            // template are configured alike.
            if (ConfigCenter2.disableTemplateRedirect() &&
                request?.b() == v41.b_2.b_3.LynxResourceTypeTemplate) {
                allowRedirectInternally = false
            }
            allowIOOnMainThread = true
        }

        LynxResourceLoader.requestResource(hybridParam, request, callback, requestParams) {
            // Two payload forms are accepted: a ByteArray goes through TemplateProviderResult.a
            // and a TemplateBundle through TemplateProviderResult.b. Null yields an Exception from
            // errorInfo(), and anything else an Exception naming both expected types.
            when (val data = it.dataSource()?.data) {
                is ByteArray -> LynxResourceResponse.e(TemplateProviderResult.a(data))
                is TemplateBundle -> LynxResourceResponse.e(TemplateProviderResult.b(data))
                null -> LynxResourceResponse.d(Exception(it.errorInfo().toString()))
                else -> LynxResourceResponse.d(Exception("response data is not ByteArray or TemplateBundle"))
            }
        }
    }
}
