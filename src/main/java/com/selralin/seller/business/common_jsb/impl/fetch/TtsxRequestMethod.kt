/*
 * Serves the x.request bridge call. handle parses the page's params and runs sendRequest on the IO
 * dispatcher. sendRequest builds an OkHttp request from the URL, query params, body and headers,
 * executes it synchronously on a shared client, and wraps the response as an ApiResponse. handle
 * maps the requester's callback onto the bridge's success and error reports, with the response
 * flattened to a map.
 */
package com.selralin.seller.business.common_jsb.impl.fetch

import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod
import executor.ExecutorDispatchers
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import network.ApiResponse
import network.RequestParams
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import requester.NetworkRequester
import java.io.IOException

/**
 * x.request: sends a page's request (a path on the settings' block list is refused) and answers
 * the server's status, headers and body, a JSON body decoded.
 */
class TtsxRequestMethod : BaseStorageMethod(), NetworkRequester {
    override val name: String = "x.request"

    /** The page that sends the request, for the logs. */
    private var requestName: String? = null

    fun setRequestName(name: String?) {
        requestName = name
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        // Params that cannot be parsed fail at once with code -3, before any coroutine starts.
        val request = RequestParams.fromParams(params) ?: return notifyFailure(callback, -3)
        // GlobalScope ties the request to no lifecycle; the IO dispatcher is used because
        // sendRequest blocks until the server answers.
        GlobalScope.launch(ExecutorDispatchers.ioDispatcher) {
            sendRequest(request, object : NetworkRequester.Callback {
                override fun onSuccess(result: ApiResponse, msg: String) =
                    reportSuccess(callback, ApiResponse.toMap(result).orEmpty(), msg)

                override fun onFailure(code: Int, msg: String, data: ApiResponse?) =
                    reportError(callback, code, msg, ApiResponse.toMap(data).orEmpty())
            }, type)
        }
    }

    /** Sends the request on the calling thread and answers [callback] once the server has. */
    override fun sendRequest(params: RequestParams, callback: NetworkRequester.Callback, type: BridgeType) {
        val base = params.url.toHttpUrlOrNull() ?: return callback.onFailure(-3, "url is invalid: ${params.url}", null)
        // The block list is matched against the encoded path alone, so the host and query play no
        // part. A blocked path fails with code 0.
        if (base.encodedPath in XRequestBlockSettings.getBlockListOrEmpty()) {
            return callback.onFailure(0, "request is blocked: ${base.encodedPath}", null)
        }
        val url = base.newBuilder().apply {
            // Null values are skipped, and the others are added as strings after any query the URL
            // already has.
            params.params.forEach { (key, value) -> if (value != null) addQueryParameter(key, value.toString()) }
        }.build()
        // A method that permits no body (such as GET) sends none, and a map becomes a JSON object.
        // Any other non-null value is sent as its toString() text with a JSON type. A method that
        // requires a body but was given none (such as POST) gets an empty one, because OkHttp
        // refuses such a method without a body.
        val body = when {
            !HttpMethod.permitsRequestBody(params.method) -> null
            params.body is Map<*, *> -> JSONObject(params.body).toString().toRequestBody(JSON)
            params.body != null -> params.body.toString().toRequestBody(JSON)
            HttpMethod.requiresRequestBody(params.method) -> ByteArray(0).toRequestBody(null)
            else -> null
        }
        // The builder throws IllegalArgumentException on an invalid method or header, which is
        // answered with code -3.
        val request = try {
            Request.Builder().url(url).method(params.method, body).apply {
                params.header.forEach { (key, value) -> if (value != null) header(key, value.toString()) }
            }.build()
        } catch (e: IllegalArgumentException) {
            return callback.onFailure(-3, e.message ?: "request is invalid", null)
        }
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // Repeated headers are joined with commas; for example, two values a and b of one
                // header become "a,b".
                val answer = ApiResponse(
                    response.code,
                    response.headers.toMultimap().mapValues { it.value.joinToString(",") },
                    decode(text)
                )
                // A non-2xx status still carries the decoded answer, failing with code 0 and the
                // status in the message.
                if (response.isSuccessful) {
                    callback.onSuccess(answer, "")
                } else {
                    callback.onFailure(0, "http status ${response.code}", answer)
                }
            }
        } catch (e: IOException) {
            // Network errors answer with code 0 and no data.
            callback.onFailure(0, e.message ?: "request failed", null)
        }
    }

    /** A JSON object or list as maps and lists, any other text as it is. */
    private fun decode(text: String): Any? =
        runCatching { JSONTokener(text).nextValue() }.getOrNull()
            ?.takeIf { it is JSONObject || it is JSONArray }?.let(::plain) ?: text

    /**
     * Turns org.json values into Kotlin maps and lists recursively, so nested objects and arrays
     * are converted all the way down.
     */
    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.opt(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    companion object {
        /**
         * A single client serves every call, so all requests share its connection pool and
         * threads.
         */
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val client = OkHttpClient()
    }
}
