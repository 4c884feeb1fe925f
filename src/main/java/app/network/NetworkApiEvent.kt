/*
 * Represents one captured network call whose details are filled in lazily. Each getter returns its
 * cached field, or asks the attached INetworkApiService to work the value out from this event and
 * stores the answer. Most of these lookups run inside runCatching, so a failing service leaves the
 * field unset and the getter tries again on the next call. A final Uri set through setFinalUri
 * takes precedence over the service for scheme, domain and path. reset and copyForInvoke let a
 * copy of the event resolve its request values again for another invocation.
 */
package app.network

import android.net.Uri
import com.bytedance.helios.network.api.service.INetworkApiService
import com.google.gson.JsonElement
import privacy2.BaseEvent
import invocation.OriginalInvokeContext

data class NetworkApiEvent(
    override var baseEvent: BaseEvent = BaseEvent(),
    @Transient private var service: INetworkApiService? = null,
    private var method: String? = null,
    private var url: String? = null,
    private var scheme: String? = null,
    private var domain: String? = null,
    private var path: String? = null,
    private var contentType: String? = null,
    private var contentSubType: String? = null,
    private var reqBody: String? = null,
    private var reqBodyBase64: String? = null,
    private var reqBodyStruct: JsonElement? = null,
    private var resContentType: String? = null,
    private var resContentSubType: String? = null,
    private var resBody: String? = null,
    var copyResBody: Any? = null,
    private var queries: Map<String, List<String>>? = null,
    private var headers: Map<String, List<String>>? = null,
    private var cookies: Map<String, String>? = null,
    private var resCookies: Map<String, String>? = null,
    private var resHeaders: Map<String, List<String>>? = null,
    @Transient var networkStackEvent: NetworkStackEvent? = null,
    private var shutdownSampleRateModel: ShutdownSampleRateModel = ShutdownSampleRateModel(),
    private var finalUri: Uri? = null,
    var exemptedId: String? = null,
    private var needOperateCookie: Boolean = false,
    var originDomain: String? = null,
    var tncDomain: String? = null,
    private var redirectDomain: String? = null,
    var dfid: String? = null,
    var bizChannelTrace: Map<String, String>? = null,
    var hybridChannel: String? = null,
    var hybridOriginUrl: String? = null,
    var hybridRouterDataflowId: String? = null,
    var sparkEventId: String? = null,
    var dynamicRequestId: String? = null,
    var caughtByNativeRequestInterceptor: Boolean = false,
    var isIsolate: Boolean = false,
    var webviewUrl: String? = null,
    var webviewChannel: String? = null,
    var hybridReason: String? = null,
    var domainType: String? = null,
    var exemptedList: MutableList<String> = arrayListOf(),
    var agControl: Boolean = false,
    var isolationZone: String? = null,
    var dynamicCdnDomain: String? = null,
) : NetworkEvent {

    fun getService(): INetworkApiService? = service

    // An empty string counts as unresolved just like null, so an empty answer from the service is
    // requested again on every call.
    fun getMethod(): String? {
        if (method.isNullOrEmpty()) {
            runCatching {
                method = service?.getMethod(this)
            }
        }
        return method
    }

    // Keeps the query of the reported url on top of the final uri's address.
    fun getUrl(): String? {
        if (url.isNullOrEmpty()) {
            // This call is not inside runCatching, so an exception from the service reaches the
            // caller of getUrl.
            url = service?.getUrl(this)
            finalUri?.let {
                val schemeAndPath = url?.split("?")
                // The elvis operator binds tighter than >=, so a null url counts as size 0 and
                // leads to an empty query.
                val query =
                    if (schemeAndPath?.size ?: 0 >= 2) "?" + schemeAndPath!![1] else ""
                url = it.toString().split("?")[0] + query
            }
        }
        return url
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    fun getScheme(): String? {
        if (scheme.isNullOrEmpty()) {
            runCatching {
                // The service is consulted only when finalUri is null or has no scheme. The same
                // fallback order applies to domain and path.
                scheme = finalUri?.scheme ?: service?.getScheme(this)
            }
        }
        return scheme
    }

    fun setScheme(scheme: String?) {
        this.scheme = scheme
    }

    fun getDomain(): String? {
        if (domain.isNullOrEmpty()) {
            runCatching {
                domain = finalUri?.host ?: service?.getDomain(this)
            }
        }
        return domain
    }

    fun setDomain(domain: String?) {
        this.domain = domain
    }

    fun getPath(): String? {
        if (path.isNullOrEmpty()) {
            runCatching {
                path = finalUri?.path ?: service?.getPath(this)
            }
        }
        return path
    }

    fun setPath(path: String?) {
        this.path = path
    }

    fun getContentType(): String? {
        if (contentType.isNullOrEmpty()) {
            runCatching {
                contentType = service?.getContentType(this)
            }
        }
        return contentType
    }

    fun getContentSubType(): String? {
        if (contentSubType.isNullOrEmpty()) {
            runCatching {
                contentSubType = service?.getContentSubType(this)
            }
        }
        return contentSubType
    }

    fun getReqBodyBase64(): String? {
        if (reqBodyBase64.isNullOrEmpty()) {
            runCatching {
                reqBodyBase64 = service?.getRequestBodyBase64(this)
            }
        }
        return reqBodyBase64
    }

    fun getReqBodyStruct(): JsonElement? {
        // Only null triggers a lookup here, so any non-null JsonElement the service returns stays
        // cached.
        if (reqBodyStruct == null) {
            runCatching {
                reqBodyStruct = service?.getRequestBodyStruct(this)
            }
        }
        return reqBodyStruct
    }

    fun getResBody(): String? {
        if (resBody.isNullOrEmpty()) {
            runCatching {
                resBody = service?.getResponseBody(this)
            }
        }
        return resBody
    }

    fun getResContentType(): String? {
        if (resContentType.isNullOrEmpty()) {
            runCatching {
                resContentType = service?.getResContentType(this)
            }
        }
        return resContentType
    }

    fun getResContentSubType(): String? {
        if (resContentSubType.isNullOrEmpty()) {
            runCatching {
                resContentSubType = service?.getResContentSubType(this)
            }
        }
        return resContentSubType
    }

    fun getQueries(): Map<String, List<String>>? {
        if (queries.isNullOrEmpty()) {
            // Unlike the neighbouring getters, this lookup is not wrapped in runCatching, so
            // service exceptions propagate.
            queries = service?.getQueries(this)
        }
        return queries
    }

    fun setQueries(queries: Map<String, List<String>>?) {
        this.queries = queries
    }

    fun getHeaders(): Map<String, List<String>>? {
        if (headers.isNullOrEmpty()) {
            runCatching {
                headers = service?.getHeaders(this)
            }
        }
        return headers
    }

    fun setHeaders(headers: Map<String, List<String>>?) {
        this.headers = headers
    }

    fun getCookies(): Map<String, String>? {
        if (cookies.isNullOrEmpty()) {
            runCatching {
                cookies = service?.getCookies(this)
            }
        }
        return cookies
    }

    fun setCookies(cookies: Map<String, String>?) {
        this.cookies = cookies
    }

    fun getResCookies(): Map<String, String>? {
        if (resCookies.isNullOrEmpty()) {
            runCatching {
                resCookies = service?.getResponseCookies(this)
            }
        }
        return resCookies
    }

    fun getResHeaders(): Map<String, List<String>>? {
        if (resHeaders.isNullOrEmpty()) {
            runCatching {
                resHeaders = service?.getResponseHeaders(this)
            }
        }
        return resHeaders
    }

    fun getShutdownSampleRateModel(): ShutdownSampleRateModel = shutdownSampleRateModel

    // The response code is never cached. Each call goes to the service, and the result is null
    // when no service is attached.
    fun getResponseCode(): Int? = service?.getResponseCode(this)

    fun setFinalUri(finalUri: Uri?) {
        this.finalUri = finalUri
    }

    fun setNeedOperateCookie(needOperateCookie: Boolean) {
        this.needOperateCookie = needOperateCookie
    }

    fun getRedirectDomain(): String? = redirectDomain

    // Only the request identity fields are cleared: method, url, scheme, domain, path, queries,
    // headers and cookies. Content types, bodies, response data and finalUri keep their values.
    fun reset() {
        method = null
        url = null
        scheme = null
        domain = null
        path = null
        queries = null
        headers = null
        cookies = null
    }

    // Copy with the request values cleared so they resolve again, bound to a fresh base event.
    fun copyForInvoke(invokeContext: OriginalInvokeContext): NetworkApiEvent {
        // The data-class copy is shallow, so the maps, exemptedList and shutdownSampleRateModel
        // are the same objects that this event holds.
        val event = this.copy()
        event.reset()
        // applyContext is called on the value returned by baseEvent.copy() rather than on this
        // event's own baseEvent reference.
        event.baseEvent = this.baseEvent.copy()
        event.baseEvent.applyContext(invokeContext)
        return event
    }
}
