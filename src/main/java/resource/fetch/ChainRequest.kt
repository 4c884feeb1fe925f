package resource.fetch

import android.webkit.WebResourceRequest
import com.bytedance.forest.model.RequestParams
import com.bytedance.forest.model.a_2
import java.io.File

/**
 * What a fetch asks of the fetch chain, taken from the caller's [requestParams] when the request
 * is made: the kind of resource, the type the caller consumes and how the chain may serve it.
 */
open class ChainRequest(@JvmField val requestParams: RequestParams, config: a_2) {
    @JvmField var resourceScene: ResourceType = requestParams.resourceScene

    /** The type the caller consumes: the params' own, else the file when only a local file is asked for, else the bytes. */
    @JvmField var consumeType: Class<*> = requestParams.consumeType
        ?: if (requestParams.needLocalFile && !requestParams.loadToMemory) File::class.java else ByteArray::class.java

    @JvmField var dataSupplier: DataSupplier? = requestParams.dataSupplier
    @JvmField var source: String? = requestParams.source
    @JvmField var sessionId: String? = requestParams.sessionId
    @JvmField var groupId: String? = requestParams.groupId
    @JvmField var isPreload: Boolean = requestParams.isPreload
    @JvmField var loadToMemory: Boolean = requestParams.loadToMemory
    @JvmField var needLocalFile: Boolean = requestParams.needLocalFile
    @JvmField var onlyLocal: Boolean = requestParams.onlyLocal
    @JvmField var disableCdn: Boolean = requestParams.disableCdn
    @JvmField var disableBuiltin: Boolean = requestParams.disableBuiltin
    @JvmField var enableMemoryCache: Boolean = requestParams.enableMemoryCache
    @JvmField var enableRequestReuse: Boolean = requestParams.enableRequestReuse
    @JvmField var allowIOOnMainThread: Boolean = requestParams.allowIOOnMainThread
    @JvmField var extraParams: Map<String, Any?>? = requestParams.customParams.toMap()
    @JvmField var webResourceRequest: WebResourceRequest? = requestParams.webResourceRequest

    /** Whether the result may be kept for other requests of the same resource. */
    @JvmField var cacheable: Boolean = false

    /** Whether the request goes before others (a request the page waits on); none of the callers sets them yet. */
    @JvmField var highPriority: Boolean = false
    @JvmField var urgent: Boolean = false
    @JvmField var immediate: Boolean = false

    /** How the result was obtained (cache or network), for the responses that reuse it. */
    @JvmField var state: ReuseState? = null
}
