// Stand-in for the in-house HTTP SDK's custom request method: a method written as "{NAME}" is the value of the request's NAME header (an @retrofit2.http.Header("NAME") argument), which is removed.
package client

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod

internal fun Request.withCustomMethod(): Request {
    val placeholder = Regex("\\{(.+)}").matchEntire(method) ?: return this
    val name = placeholder.groupValues[1]
    val method = header(name) ?: throw IllegalArgumentException("no value for method $method")
    val body = body ?: if (HttpMethod.requiresRequestBody(method)) ByteArray(0).toRequestBody() else null
    return newBuilder().removeHeader(name).method(method, body).build()
}
