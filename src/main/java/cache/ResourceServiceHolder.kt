package cache

import android.net.Uri
import app.hybrid.runtime.ContainerManager
import com.bytedance.forest.Forest
import com.bytedance.forest.model.RequestParams
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.bytedance.lynx.hybrid.service.IResourceServiceX
import org.json.JSONObject
import resource.fetch.ResourceResponse

/** Finds the resource service for a page: the one its container registered, else the kit's own. */
object ResourceServiceHolder {
    @Volatile
    private var kitService: IResourceServiceX? = null

    /**
     * The service the context's container registered; without one (or without a context), the kit's
     * own service over the Forest config the kit was started with; none before the kit has one.
     */
    @JvmStatic
    fun getResourceService(hybridContext: HybridContext?): IResourceServiceX? =
        hybridContext?.let { ContainerManager.instance.getService(it.containerId, IResourceServiceX::class.java) }
            ?: kitService()

    private fun kitService(): IResourceServiceX? {
        val config = ContainerManager.instance.resourceConfig ?: return null
        kitService?.takeIf { it.getForest().config === config }?.let { return it }
        return synchronized(this) {
            kitService?.takeIf { it.getForest().config === config }
                ?: ForestResourceLoader(Forest(ContainerManager.instance.context, config)).also { kitService = it }
        }
    }

    /**
     * The address a non-http resource URL loads from: a container schema carries it in its "surl"
     * (or "url") parameter; any other URL is its own address.
     */
    @JvmStatic
    fun resolveUrl(url: String, params: RequestParams, uri: Uri): String {
        val target = runCatching { uri.getQueryParameter("surl") ?: uri.getQueryParameter("url") }.getOrNull()
        return if (target != null && target.startsWith("http")) target else url
    }

    /** The address a page's template loads from: its schema's surl, else its url, else [url] when [fallbackToUrl]. */
    @JvmStatic
    fun resolveUrl(schema: HybridSchemaParam?, url: String, fallbackToUrl: Boolean): String =
        schema?.surl?.takeIf { it.isNotEmpty() } ?: schema?.url?.takeIf { it.isNotEmpty() }
            ?: if (fallbackToUrl) url else ""

    /** Puts what a page's schema says of its resources (offline package, sources, memory cache) on [params]. */
    @JvmStatic
    fun applyParams(params: RequestParams, schema: HybridSchemaParam?) {
        schema ?: return
        schema.accessKey?.takeIf { it.isNotEmpty() }?.let { params.accessKey = it }
        schema.channel.takeIf { it.isNotEmpty() }?.let { params.channel = it }
        schema.bundle.takeIf { it.isNotEmpty() }?.let { params.bundle = it }
        schema.disableBuiltin?.let { params.disableBuiltin = it }
        schema.disableCdn?.let { params.disableCdn = it }
        schema.onlyLocal?.let { params.onlyLocal = it }
        schema.enableMemoryCache?.let { params.enableMemoryCache = it }
        schema.waitLanroVan?.let { params.waitLanroVan = it }
    }

    /**
     * For a url without parsed schema params: puts the offline package its query names (channel,
     * bundle) on [params] and gives the address it loads from.
     */
    @JvmStatic
    fun prepareUrl(url: String, params: RequestParams): String {
        val uri = Uri.parse(url)
        runCatching {
            uri.getQueryParameter("channel")?.takeIf { it.isNotEmpty() }?.let { params.channel = it }
            uri.getQueryParameter("bundle")?.takeIf { it.isNotEmpty() }?.let { params.bundle = it }
        }
        return resolveUrl(url, params, uri)
    }

    /** A page whose schema asks for a Forest session fetches in it: the schema's session id, else its container's. */
    @JvmStatic
    fun applyContext(params: RequestParams, hybridContext: HybridContext) {
        val schema = hybridContext.hybridParams?.schemaParams ?: return
        if (schema.enableForestSession) params.sessionId = schema.forestSessionId ?: hybridContext.containerId
    }

    /**
     * Notes a page template's fetch in the page's template data: its url, the source that served it,
     * its offline package's version (res_version), how long it took from the view's creation, and
     * whether it came from a preload.
     */
    @JvmStatic
    fun reportTemplateFetch(
        url: String, templateResData: JSONObject, response: ResourceResponse, viewCreatedTime: Long, fetchEnd: Long,
        fromPreload: Boolean
    ) {
        templateResData.put("res_url", url)
            .put("res_from", response.loadedFrom())
            .put("res_load_cost", fetchEnd - viewCreatedTime)
            .put("res_preload", fromPreload)
        response.geckoVersion()?.let { templateResData.put("res_version", it) }
    }
}
