// Stand-in for the Helios network library's OkHttp adapter: the request service of OkHttp calls, whose interceptor (installed on a client as it is built) puts each request through the network monitor (hook 400101) and tells the monitor its answer.
package com.bytedance.helios.network.okhttp

import app.network.NetworkApiEvent
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.NetworkInvoker
import com.bytedance.helios.network.api.service.IOkHttpService
import com.bytedance.helios.network.api.service.ReplaceConfig
import com.bytedance.helios.statichook.api.ExtraInfo
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import invocation.OriginalInvokeContext
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * The monitor reads and edits a request through the event that the hook made for it: the event's call
 * ([MonitoredCall], the hook's first argument) holds the request as the monitor left it, and its answer.
 */
object OkHttpServiceImpl : IOkHttpService {

    /** One request on its way through the monitor's interceptor. */
    class MonitoredCall(val chain: Interceptor.Chain) {
        var request: Request = chain.request()
        var response: Response? = null
        var dropped: Pair<Int, String>? = null
    }

    /** Asks the monitor before the request goes (it may rewrite or drop it) and tells it the answer after. */
    class MonitorInterceptor(private val callSite: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The monitor reads the request through the OkHttp service it was handed: only this adapter reads this call.
            if (NetworkComponent.okHttpService !== OkHttpServiceImpl) return chain.proceed(chain.request())
            val invoker = NetworkInvoker.getInstance()
            val call = MonitoredCall(chain)
            val extraInfo = ExtraInfo(false, "(Lokhttp3/Interceptor\$Chain;)Lokhttp3/Response;", callSite)
            val before = invoker.preInvoke(400101, "okhttp3.Interceptor", "intercept", this, arrayOf(call), "okhttp3.Response", extraInfo)
            val response = if (before.isIntercepted()) {
                val (code, message) = call.dropped ?: (410 to "Dropped by the network monitor.")
                Response.Builder().request(call.request).protocol(Protocol.HTTP_1_1).code(code).message(message)
                    .body("".toResponseBody()).build()
            } else {
                chain.proceed(call.request)
            }
            call.response = response
            invoker.postInvoke(
                400101, "okhttp3.Interceptor", "intercept", this, arrayOf(call, response, before.getValue()), response,
                extraInfo, !before.isIntercepted()
            )
            return response
        }
    }

    /** Puts the monitor's interceptor first on the OkHttp builder [client], so it sees each request as the app made it. */
    override fun addInterceptor(client: Any?, callSite: String): Any? {
        val builder = client as? OkHttpClient.Builder ?: return null
        if (builder.interceptors().none { it is MonitorInterceptor }) builder.interceptors().add(0, MonitorInterceptor(callSite))
        return builder
    }

    override fun getOkHttpCall(invokeContext: Any?): Any? =
        ((invokeContext as? OriginalInvokeContext)?.args?.firstOrNull() as? MonitoredCall)?.chain?.call()

    private fun callOf(event: Any): MonitoredCall? =
        (event as? NetworkApiEvent)?.baseEvent?.invokeContext?.args?.firstOrNull() as? MonitoredCall

    private fun request(event: Any): Request? = callOf(event)?.request

    private fun response(event: Any): Response? = callOf(event)?.response

    /** Replaces the request of [event]'s call with what [edit] makes of it; true when it changed. */
    private fun edit(event: Any, edit: (Request) -> Request): Boolean {
        val call = callOf(event) ?: return false
        val edited = edit(call.request)
        val changed = edited.url != call.request.url || edited.headers != call.request.headers
        call.request = edited
        return changed
    }

    private fun editUrl(event: Any, edit: (HttpUrl) -> HttpUrl): Boolean =
        edit(event) { it.newBuilder().url(edit(it.url)).build() }

    private fun matches(key: String, name: String, ignoreCase: Boolean) = key.equals(name, ignoreCase)

    override fun getMethod(event: Any): String? = request(event)?.method

    override fun getUrl(event: Any): String? = request(event)?.url?.toString()

    override fun getScheme(event: Any): String? = request(event)?.url?.scheme

    override fun getDomain(event: Any): String? = request(event)?.url?.host

    override fun getPath(event: Any): String? = request(event)?.url?.encodedPath

    override fun getContentType(event: Any): String? = request(event)?.body?.contentType()?.type

    override fun getContentSubType(event: Any): String? = request(event)?.body?.contentType()?.subtype

    private fun bodyBytes(event: Any): ByteArray? =
        request(event)?.body?.let { body -> Buffer().also { body.writeTo(it) }.readByteArray() }

    override fun getRequestBodyBase64(event: Any): String? =
        bodyBytes(event)?.let { android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP) }

    override fun getRequestBodyStruct(event: Any): JsonElement? =
        bodyBytes(event)?.let { runCatching { JsonParser.parseString(String(it, Charsets.UTF_8)) }.getOrNull() }

    override fun getResponseBody(event: Any): String? = response(event)?.peekBody(MAX_PEEK)?.string()

    override fun getResContentType(event: Any): String? = response(event)?.body?.contentType()?.type

    override fun getResContentSubType(event: Any): String? = response(event)?.body?.contentType()?.subtype

    override fun getQueries(event: Any): Map<String, List<String>>? =
        request(event)?.url?.let { url -> url.queryParameterNames.associateWith { name -> url.queryParameterValues(name).map { it.orEmpty() } } }

    override fun getHeaders(event: Any): Map<String, List<String>>? = request(event)?.headers?.toMultimap()

    override fun getCookies(event: Any): Map<String, String>? = request(event)?.let { cookiesOf(it.headers("Cookie")) }

    override fun getResponseCookies(event: Any): Map<String, String>? =
        response(event)?.let { r -> cookiesOf(r.headers("Set-Cookie").map { it.substringBefore(';') }) }

    override fun getResponseHeaders(event: Any): Map<String, List<String>>? = response(event)?.headers?.toMultimap()

    override fun getResponseCode(event: Any): Int? = response(event)?.code

    private fun cookiesOf(headers: List<String>): Map<String, String> =
        headers.flatMap { it.split(';') }.map { it.trim() }.filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }

    override fun addQueries(event: Any, queries: Map<String, String>): Boolean =
        editUrl(event) { url -> url.newBuilder().apply { queries.forEach { (k, v) -> addQueryParameter(k, v) } }.build() }

    override fun replaceQueries(event: Any, queries: Map<String, ReplaceConfig>, ignoreCase: Boolean): Boolean =
        editUrl(event) { url ->
            val builder = url.newBuilder().query(null)
            url.queryParameterNames.forEach { name ->
                val config = queries.entries.firstOrNull { matches(it.key, name, ignoreCase) }?.value
                url.queryParameterValues(name).forEach { value ->
                    when {
                        config?.replaceAllString == null -> builder.addQueryParameter(name, value)
                        config.target == "key" -> builder.addQueryParameter(config.replaceAllString, value)
                        else -> builder.addQueryParameter(name, config.replaceAllString)
                    }
                }
            }
            builder.build()
        }

    override fun removeQueries(event: Any, keys: List<String>, ignoreCase: Boolean): Boolean =
        editUrl(event) { url ->
            url.newBuilder().apply {
                url.queryParameterNames.filter { name -> keys.any { matches(it, name, ignoreCase) } }.forEach { removeAllQueryParameters(it) }
            }.build()
        }

    override fun addHeaders(event: Any, headers: Map<String, String>): Boolean =
        edit(event) { r -> r.newBuilder().apply { headers.forEach { (k, v) -> addHeader(k, v) } }.build() }

    override fun replaceHeaders(event: Any, headers: Map<String, ReplaceConfig>, ignoreCase: Boolean): Boolean =
        edit(event) { r ->
            val builder = r.newBuilder()
            r.headers.names().forEach { name ->
                val config = headers.entries.firstOrNull { matches(it.key, name, ignoreCase) }?.value ?: return@forEach
                val replacement = config.replaceAllString ?: return@forEach
                val values = r.headers(name)
                builder.removeHeader(name)
                if (config.target == "key") values.forEach { builder.addHeader(replacement, it) } else builder.header(name, replacement)
            }
            builder.build()
        }

    override fun removeHeaders(event: Any, keys: List<String>, ignoreCase: Boolean): Boolean =
        edit(event) { r ->
            r.newBuilder().apply { r.headers.names().filter { name -> keys.any { matches(it, name, ignoreCase) } }.forEach { removeHeader(it) } }.build()
        }

    /** The request's cookies as [edit] leaves them, in its one Cookie header. */
    private fun editCookies(event: Any, edit: (MutableMap<String, String>) -> Unit): Boolean =
        edit(event) { r ->
            val cookies = LinkedHashMap(cookiesOf(r.headers("Cookie"))).also(edit)
            val builder = r.newBuilder().removeHeader("Cookie")
            if (cookies.isNotEmpty()) builder.header("Cookie", cookies.entries.joinToString("; ") { "${it.key}=${it.value}" })
            builder.build()
        }

    override fun addCookies(event: Any, cookies: Map<String, String>): Boolean = editCookies(event) { it.putAll(cookies) }

    override fun replaceCookies(event: Any, cookies: Map<String, ReplaceConfig>, ignoreCase: Boolean): Boolean =
        editCookies(event) { current ->
            current.keys.toList().forEach { name ->
                val config = cookies.entries.firstOrNull { matches(it.key, name, ignoreCase) }?.value ?: return@forEach
                val replacement = config.replaceAllString ?: return@forEach
                if (config.target == "key") current[replacement] = current.remove(name)!! else current[name] = replacement
            }
        }

    override fun removeCookies(event: Any, keys: List<String>, ignoreCase: Boolean): Boolean =
        editCookies(event) { current -> current.keys.removeAll { name -> keys.any { matches(it, name, ignoreCase) } } }

    override fun replaceScheme(event: Any, schemes: Map<String, ReplaceConfig>): Boolean =
        editUrl(event) { url -> schemes[url.scheme]?.replaceAllString?.let { url.newBuilder().scheme(it).build() } ?: url }

    override fun replaceDomain(event: Any, domains: Map<String, ReplaceConfig>): Boolean =
        editUrl(event) { url -> domains[url.host]?.replaceAllString?.let { url.newBuilder().host(it).build() } ?: url }

    override fun replacePath(event: Any, paths: Map<String, ReplaceConfig>): Boolean =
        editUrl(event) { url -> paths[url.encodedPath]?.replaceAllString?.let { url.newBuilder().encodedPath(it).build() } ?: url }

    /** The request is not sent: the interceptor answers it with [code] and [message]. */
    override fun dropRequest(event: Any, code: Int, message: String): Boolean {
        val call = callOf(event) ?: return false
        call.dropped = code to message
        return true
    }

    private const val MAX_PEEK = 1L shl 20
}
