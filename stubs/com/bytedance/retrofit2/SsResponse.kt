// Stand-in for the in-house HTTP SDK's response: reads a served retrofit2.Response.
package com.bytedance.retrofit2

import okhttp3.Headers
import okhttp3.ResponseBody

class SsResponse<T>(private val response: retrofit2.Response<T>) {
    /** The served response this one reads. */
    val retrofitResponse: retrofit2.Response<T> get() = response

    fun body(): T? = response.body()

    fun code(): Int = response.code()

    fun message(): String = response.message()

    fun isSuccessful(): Boolean = response.isSuccessful

    fun headers(): Headers = response.headers()

    fun errorBody(): ResponseBody? = response.errorBody()

    fun raw(): okhttp3.Response = response.raw()

    // The SDK's short accessor names, as its callers use them.
    fun a(): T? = body()

    fun b(): Int = code()

    fun f(): Headers = headers()

    fun g(): Boolean = isSuccessful()

    fun h(): String = message()

    /** The raw answer (the SDK's short name): its url, status, reason, headers and body as read. */
    fun i(): com.bytedance.retrofit2.client.Response = com.bytedance.retrofit2.client.Response(
        raw().request.url.toString(), code(), message(),
        headers().map { com.bytedance.retrofit2.client.Header(it.first, it.second) }, body() ?: errorBody()
    )

    companion object {
        /** An error answer made without the network (the SDK's short name): [raw]'s status, reason, headers and body. */
        @JvmStatic
        fun c(body: Any?, raw: com.bytedance.retrofit2.client.Response): SsResponse<Any?> {
            val answer = raw.toOkHttp()
            return SsResponse(retrofit2.Response.error(answer.body!!, answer))
        }
    }
}
