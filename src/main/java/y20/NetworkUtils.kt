package y20

import com.bytedance.ies.dalnelio.base.runtime.depend.IHostNetworkDepend
import dalnelio.BridgeType
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.io.InputStream
import java.net.URI
import java.net.URLEncoder
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * The download request of the bridge kit: the URL and headers built from a bridge call's params,
 * then a streamed GET through the Retrofit that the host's network depend creates.
 */
object NetworkUtils {

    /** Where a streamed request answers, once. */
    interface StreamCallback {
        /** A 2xx answer: its code, its headers (first value of each) and the body, closed after this returns. */
        fun onResponse(code: Int, headers: LinkedHashMap<String, String>, body: InputStream)

        /** No answer (code 0), or an answer that is not 2xx (its code). */
        fun onFailure(code: Int, message: String)
    }

    internal interface DownloadApi {
        @Streaming
        @GET
        fun download(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>
    }

    /**
     * Appends the params to the URL's query, each value as text, keeping a query the URL already
     * has. Null values are left out. The same for every bridge type.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildUrl(url: String, params: Map<String, *>?, type: BridgeType): String {
        val query = params.orEmpty().entries
            .filter { it.value != null }
            .joinToString("&") { "${encode(it.key)}=${encode(it.value.toString())}" }
        if (query.isEmpty()) return url
        val fragmentAt = url.indexOf('#')
        val base = if (fragmentAt >= 0) url.substring(0, fragmentAt) else url
        val fragment = if (fragmentAt >= 0) url.substring(fragmentAt) else ""
        val separator = when {
            !base.contains('?') -> "?"
            base.endsWith("?") || base.endsWith("&") -> ""
            else -> "&"
        }
        return base + separator + query + fragment
    }

    /** The header params as text; null values are left out. */
    fun toHeaderMap(header: Map<String, *>?): LinkedHashMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        header?.forEach { (key, value) -> if (value != null) headers[key] = value.toString() }
        return headers
    }

    /**
     * Runs the GET on the calling thread and hands the answer to the callback, on callbackExecutor
     * when one is given. A timeout of null or below 1 ms leaves the client's own timeouts.
     */
    fun request(
        urlStr: String,
        header: Map<String, String>,
        timeout: Long?,
        callback: StreamCallback,
        networkDepend: IHostNetworkDepend,
        callbackExecutor: Executor?
    ) {
        fun deliver(block: () -> Unit) {
            if (callbackExecutor != null) callbackExecutor.execute(block) else block()
        }
        val uri = runCatching { URI(urlStr) }.getOrNull()
        if (uri?.scheme == null || uri.rawAuthority == null) {
            deliver { callback.onFailure(0, "invalid url") }
            return
        }
        val retrofit = networkDepend.createRetrofit("${uri.scheme}://${uri.rawAuthority}/", true)
        if (retrofit == null) {
            deliver { callback.onFailure(0, "retrofit is null") }
            return
        }
        try {
            val call = retrofit.create(DownloadApi::class.java).download(urlStr, header)
            if (timeout != null && timeout > 0) call.timeout().timeout(timeout, TimeUnit.MILLISECONDS)
            val response = call.execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                response.errorBody()?.close()
                deliver { callback.onFailure(response.code(), response.message()) }
                return
            }
            val headers = LinkedHashMap<String, String>()
            response.headers().names().forEach { name -> response.headers().values(name).firstOrNull()?.let { headers[name] = it } }
            deliver { body.byteStream().use { callback.onResponse(response.code(), headers, it) } }
        } catch (e: Exception) {
            deliver { callback.onFailure(0, e.message ?: "request failed") }
        }
    }

    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")
}
