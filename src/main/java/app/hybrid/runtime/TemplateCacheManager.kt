package app.hybrid.runtime

import android.net.Uri
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.f1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import resource.fetch.ResourceResponse
import java.util.concurrent.ConcurrentHashMap

/** A decoded Lynx template kept for its url: its bundle, the response it was fetched with, and the ab version its extra info named. */
class TemplateData2(val bundle: TemplateBundle, val response: ResourceResponse, val abVersion: String? = null)

/** The outcome of loading (and, when asked, decoding) a Lynx template. */
class TemplateLoadResult(
    val url: String,
    val response: ResourceResponse?,
    val bytes: ByteArray?,
    var status: LoadStatus,
    var bundle: TemplateBundle? = null,
    var error: String? = null,
)

enum class LoadStatus { SUCCESS, FAILURE }

/**
 * The Lynx templates loaded and decoded ahead of their views, by url: the decoded templates, the
 * loads and decodes still running, and the urls that a pre-decode was asked for. A url is known
 * without the enable_memory_cache flag that the template preload adds to it, so a view finds what
 * was loaded for its page's url.
 */
object TemplateCacheManager {

    /** One container's own templates and decodes, by template key. */
    class ContainerCache {
        val templates: MutableMap<String, TemplateData2> = ConcurrentHashMap()
        val deferreds: MutableMap<String, Deferred<TemplateLoadResult>> = ConcurrentHashMap()
    }

    val containerCaches: MutableMap<String, ContainerCache> = ConcurrentHashMap()

    private val templates = ConcurrentHashMap<String, TemplateData2>()
    private val decodeDeferreds = ConcurrentHashMap<String, Deferred<TemplateLoadResult>>()
    private val loadDeferreds = ConcurrentHashMap<String, Deferred<TemplateLoadResult>>()
    private val preDecodeUrls = ConcurrentHashMap.newKeySet<String>()

    @JvmStatic
    fun getCacheKey(url: String): String {
        val uri = Uri.parse(url)
        if (uri.isOpaque || uri.getQueryParameter("enable_memory_cache") == null) return url
        val builder = uri.buildUpon().clearQuery()
        for (name in uri.queryParameterNames) {
            if (name == "enable_memory_cache") continue
            for (value in uri.getQueryParameters(name)) builder.appendQueryParameter(name, value)
        }
        return builder.build().toString()
    }

    /** Marks [url] as one whose template is pre-decoded. */
    @JvmStatic
    fun recordUrl(url: String) {
        preDecodeUrls.add(getCacheKey(url))
    }

    @JvmStatic
    fun hasPreDecode(url: String): Boolean = getCacheKey(url) in preDecodeUrls

    @JvmStatic
    fun getTemplateData(url: String): TemplateData2? = templates[getCacheKey(url)]

    @JvmStatic
    fun putTemplateData(url: String, data: TemplateData2) {
        templates[getCacheKey(url)] = data
    }

    /** The template that a container cache decoded for [url], taken into the shared cache; null when none holds it. */
    @JvmStatic
    fun loadTemplateData(url: String): TemplateData2? {
        val key = getCacheKey(url)
        val data = containerCaches.values.firstNotNullOfOrNull { it.templates[key] } ?: return null
        templates[key] = data
        return data
    }

    /** The running or finished decode of [url]'s template. */
    @JvmStatic
    fun putDeferred(url: String, deferred: Deferred<TemplateLoadResult>) {
        decodeDeferreds[getCacheKey(url)] = deferred
    }

    @JvmStatic
    fun getDeferred(url: String): Deferred<TemplateLoadResult>? = decodeDeferreds[getCacheKey(url)]

    /** The running or finished load (bytes, not decoded) of [url]'s template. */
    @JvmStatic
    fun putPreloadDeferred(url: String, deferred: Deferred<TemplateLoadResult>) {
        loadDeferreds[getCacheKey(url)] = deferred
    }

    @JvmStatic
    fun getPreloadDeferred(url: String): Deferred<TemplateLoadResult>? = loadDeferreds[getCacheKey(url)]

    @JvmStatic
    fun removePreloadDeferred(url: String) {
        loadDeferreds.remove(getCacheKey(url))
    }

    /**
     * The decode of [url]'s template: the one already running, else one started in [scope] on the
     * bytes that its load brings (kept as the url's decode, and its result in the cache); null when
     * the url was neither decoded nor loaded.
     */
    @JvmStatic
    fun decodeTemplateAsync(url: String, scope: CoroutineScope): Deferred<TemplateLoadResult>? {
        getDeferred(url)?.let { return it }
        val load = getPreloadDeferred(url) ?: return null
        val decode = scope.async {
            val result = load.await()
            val bytes = result.bytes
            if (result.status == LoadStatus.SUCCESS && result.bundle == null && bytes != null) {
                result.bundle = TemplateBundle.b(bytes, f1_2.b_2().b(result.url).a())
            }
            val bundle = result.bundle
            val response = result.response
            if (bundle != null && response != null) putTemplateData(url, TemplateData2(bundle, response))
            result
        }
        putDeferred(url, decode)
        return decode
    }
}
