// Stand-in for the in-house HTTP SDK's interceptor: each one runs inside the served okhttp chain.
package com.bytedance.retrofit2.intercept

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody

interface Interceptor {
    @Throws(Exception::class)
    fun intercept(chain: Chain): SsResponse<*>?

    interface Chain {
        fun request(): Request

        fun proceed(request: Request): SsResponse<*>
    }

    companion object {
        /**
         * Sends [request] through [interceptors] in order, each passing on the request it builds; the
         * last one's request goes to [send]. Each interceptor sees a successful answer with the body
         * that [convert] reads from it (the endpoint's converted body), the raw body left unread.
         */
        fun proceedThrough(
            interceptors: List<Interceptor>,
            request: okhttp3.Request,
            convert: (okhttp3.Response) -> Any?,
            send: (okhttp3.Request) -> okhttp3.Response
        ): okhttp3.Response {
            val first = interceptors.firstOrNull() ?: return send(request)
            val original = request
            val chain = object : Chain {
                private val asked = Request.of(request)

                override fun request(): Request = asked

                override fun proceed(request: Request): SsResponse<*> {
                    request.timing.start = System.currentTimeMillis()
                    val raw = try {
                        proceedThrough(interceptors.drop(1), request.toOkHttp(original), convert, send)
                    } finally {
                        request.timing.end = System.currentTimeMillis()
                    }
                    val response: retrofit2.Response<Any?> =
                        if (raw.isSuccessful) retrofit2.Response.success(convert(raw), raw)
                        else retrofit2.Response.error(raw.body ?: "".toResponseBody(), raw)
                    return SsResponse(response)
                }
            }
            val answer = first.intercept(chain) ?: throw IOException("interceptor ${first.javaClass.name} gave no response")
            return answer.raw()
        }
    }
}
