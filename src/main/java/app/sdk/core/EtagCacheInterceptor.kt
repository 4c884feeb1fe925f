/*
 * Adds an If-None-Match header carrying the last ETag seen for a request's URL, and records new
 * ETags from successful responses.
 */
package app.sdk.core

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

internal class EtagCacheInterceptor : ExceptionSafeInterceptor() {
    /**
     * Holds one entry per full URL string, shared by every request through this interceptor; each
     * newer ETag replaces the older one.
     */
    private val etagCache = ConcurrentHashMap<String, String>()

    @Throws(IOException::class)
    override fun proceedChain(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val request = original.newBuilder()

        val url = original.url.toUrl().toString()
        val etag = etagCache[url]
        if (etag != null) {
            request.addHeader("If-None-Match", etag)
        }

        val response = chain.proceed(request.build())

        if (response.isSuccessful) {
            // Header names are lowercased so an ETag header in any letter case matches, and only
            // its first value is kept.
            response.headers.toMultimap().mapKeys {
                it.key.lowercase()
            }["etag"]?.firstOrNull()?.let { newEtag ->
                etagCache[url] = newEtag
            }
        }

        return response
    }
}
