// Stand-in for the in-house HTTP SDK's raw response: an answer's url, status, reason, headers and body; read as an okhttp response.
package com.bytedance.retrofit2.client

import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody

class Response(val url: String, val status: Int, val reason: String, val headers: List<Header>, val body: Any?) {
    /** This answer as okhttp's, for [url]; a failure's body is its message. */
    internal fun toOkHttp(): okhttp3.Response {
        val text = (body as? Throwable)?.message ?: body?.toString().orEmpty()
        val builder = okhttp3.Response.Builder()
            .request(okhttp3.Request.Builder().url(url).build())
            .protocol(Protocol.HTTP_1_1)
            .code(status)
            .message(reason)
            .body(text.toResponseBody())
        headers.forEach { h -> h.value?.let { builder.addHeader(h.name, it) } }
        return builder.build()
    }
}
