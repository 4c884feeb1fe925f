/*
 * Throttles outgoing OkHttp calls by answering some of them locally with a synthetic response
 * instead of sending them. A shared counter decides this. Each throttled call lowers the counter,
 * and the server's answer to each real call either resets it or raises it. The counter is only
 * read and written under the instance lock, so one interceptor instance can be shared across
 * threads.
 */
package app.sdk.core

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import ttp.orbu.sdk.constants.TTPErrorCode

/**
 * RateLimitInterceptor
 * Handles limiting the amount of requests handled by this SDK
 */
internal class RateLimitInterceptor : ExceptionSafeInterceptor() {
    /**
     * Each unit of 100 is one call answered locally; the call proceeds only when the value is zero
     * or below.
     */
    private var currentRate = 0
    override fun proceedChain(chain: Interceptor.Chain): Response {
        // The lock covers only the counter, not the network call, so several calls that all see
        // zero may proceed at once.
        val throttled = synchronized(this) {
            if (currentRate > 0) {
                currentRate -= 100
                true
            } else {
                false
            }
        }
        return if (throttled) {
            // No network call is made; the response carries the request and an empty body so
            // callers can read it like a real one.
            Response.Builder()
                .code(TTPErrorCode.RequestThrottledInternally.value)
                .protocol(Protocol.HTTP_2)
                .message("RequestThrottledInternally")
                .request(chain.request())
                .body(ResponseBody.create(null, ""))
                .build()
        } else {
            val originalResponse = chain.proceed(chain.request())
            synchronized(this) {
                if (originalResponse.isSuccessful) {
                    currentRate = 0
                } else if (originalResponse.code == TTPErrorCode.RateLimitExceeded.value) {
                    // One rate-limit reply blocks the next 10 calls: 1000 minus 100 per call
                    // reaches zero after ten.
                    currentRate += 1000
                } else if (originalResponse.code == TTPErrorCode.Forbidden.value) {
                    // Note: This rate is so high that it effectively only resets
                    //  when this interceptor is recreated
                    currentRate = Int.MAX_VALUE
                }
            }
            originalResponse
        }
    }
}
