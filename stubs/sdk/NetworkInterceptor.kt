// Stand-in for the native network interceptor hook: a nonzero status blocks the request.
package sdk

import java.nio.ByteBuffer

fun interface NetworkInterceptor {
    fun intercept(
        method: String?,
        url: String?,
        headers: Map<String, String>?,
        data: ByteBuffer?,
        length: Int,
        ttHeaders: Map<String, String>,
        customData: Map<String, String?>,
    ): Int
}
