/*
 * Base class for OkHttp interceptors where subclasses implement proceedChain. Any exception thrown
 * there is turned into a synthetic error response instead of being propagated.
 */
package app.sdk.core

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import ttp.orbu.sdk.constants.TTPErrorCode

internal abstract class ExceptionSafeInterceptor : Interceptor {
    abstract fun proceedChain(chain: Interceptor.Chain): Response

    override fun intercept(chain: Interceptor.Chain): Response {
        // runCatching catches every Throwable; the fallback response carries the
        // InterceptorException code, the original request and an empty body.
        return runCatching {
            proceedChain(chain)
        }.getOrNull() ?: Response.Builder()
            .code(TTPErrorCode.InterceptorException.value)
            .protocol(Protocol.HTTP_2)
            .message("InterceptorException")
            .request(chain.request())
            .body(ResponseBody.create(null, ""))
            .build()
    }
}
