package prefetch

import android.content.Context
import app.hybrid.runtime.HybridParams
import app.hybrid.runtime.LoadStatus
import app.hybrid.runtime.TemplateCacheManager
import app.hybrid.runtime.TemplateLoadResult
import cache.ResourceServiceHolder
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import kotlinx.coroutines.CompletableDeferred
import resource.fetch.ResourceType

/**
 * A Lynx page's template prefetch, bound to the page's context when its view is made: for a page
 * whose schema asks for it (enable_prefetch=1), the template is fetched through the page's resource
 * service while the view sets itself up, and kept in [TemplateCacheManager] as the page url's
 * template load, where the view's load takes it from; the page url is the page's resource key, by
 * which the load is released with the page's view. A page whose template is already loading,
 * loaded or decoded is not fetched again.
 */
class TemplatePrefetcher {

    fun prefetch(context: Context, schema: String, hybridContext: HybridContext) {
        val schemaParams = hybridContext.hybridParams?.schemaParams ?: return
        if (schemaParams.enablePrefetch != 1) return
        val pageUrl = hybridContext.url.ifEmpty { schema }
        if (TemplateCacheManager.getPreloadDeferred(pageUrl) != null || TemplateCacheManager.getDeferred(pageUrl) != null ||
            TemplateCacheManager.getTemplateData(pageUrl) != null
        ) return
        val service = ResourceServiceHolder.getResourceService(hybridContext) ?: return
        val params = RequestParams(ResourceType.LYNX_TEMPLATE).apply {
            loadToMemory = true
            needLocalFile = false
        }
        ResourceServiceHolder.applyParams(params, schemaParams)
        ResourceServiceHolder.applyContext(params, hybridContext)
        val templateUrl = ResourceServiceHolder.resolveUrl(schemaParams, pageUrl, true)
        val load = CompletableDeferred<TemplateLoadResult>()
        TemplateCacheManager.putPreloadDeferred(pageUrl, load)
        (hybridContext.hybridParams as? HybridParams)?.setResourceKey(pageUrl)
        service.fetchResourceAsync(templateUrl, params) { response ->
            val bytes = if (response.isSuccessful) response.provideBytes() else null
            load.complete(
                TemplateLoadResult(
                    templateUrl, response, bytes, if (bytes != null) LoadStatus.SUCCESS else LoadStatus.FAILURE,
                    error = if (bytes == null) response.errorInfo() else null
                )
            )
        }
    }
}
