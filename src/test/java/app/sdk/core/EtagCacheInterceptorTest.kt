/*
 * Checks that EtagCacheInterceptor stores the ETag of a URL's 200 answer and sends it as
 * If-None-Match on the next request to that URL. A second interceptor stands in for the server: it
 * records the header and replies from a queue of codes and tags.
 */
package app.sdk.core

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EtagCacheInterceptorTest {

    @Test
    fun theLastETagOfAUrlIsSentBackWithItsNextRequest() {
        val sent = mutableListOf<String?>()
        val answers = ArrayDeque(listOf(200 to "v1", 304 to "v2", 200 to null, 200 to "v3", 200 to null))
        // The last interceptor answers in place of the server.
        val client = OkHttpClient.Builder()
            .addInterceptor(EtagCacheInterceptor())
            .addInterceptor(Interceptor { chain ->
                sent += chain.request().header("If-None-Match")
                val (code, etag) = answers.removeFirst()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code)
                    .message("OK").apply { etag?.let { header("ETag", it) } }.body("".toResponseBody()).build()
            })
            .build()
        val config = Request.Builder().url("https://settings.example/config?v=1").build()

        // Traced: the first request sends no tag and gets v1. The second sends v1; its 304 carries
        // v2, but v1 stays. The third sends v1 and gets no tag. The fourth sends v1 and gets v3,
        // which is never observed because the fifth request's query differs.
        repeat(4) { client.newCall(config).execute().close() }
        client.newCall(Request.Builder().url("https://settings.example/config?v=2").build()).execute().close()

        // A 304 does not replace the stored tag; an answer without one keeps it; another URL has none.
        assertEquals(listOf(null, "v1", "v1", "v1", null), sent)
    }
}
