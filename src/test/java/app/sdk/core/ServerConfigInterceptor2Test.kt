/*
 * Sends requests through ServerConfigInterceptor2 for the LOGGING endpoint. A final interceptor
 * records the URL each request reaches and the read timeout it carries, then answers with 200. The
 * store holds one LOGGING server config, so the host and timeout rewrite can be seen without a
 * network.
 */
package app.sdk.core

import config3.ConfigType
import config3.Endpoint
import config3.GeneralConfig
import config3.ServerConfig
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
class ServerConfigInterceptor2Test {

    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty list.
     */
    private val seen = mutableListOf<Pair<String, Int>>()

    /**
     * replaceLogId decides whether the logId query value is replaced.
     */
    private fun client(replaceLogId: Boolean): OkHttpClient {
        val general = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
        val store = ServerConfigStore(general.copy(serverConfigs = listOf(
            ServerConfig(Endpoint.LOGGING, baseUrl = "https://log.example/", timeoutInMS = 1500))))
        // The last interceptor answers in place of the server, noting where the request went.
        return OkHttpClient.Builder()
            .addInterceptor(ServerConfigInterceptor2(Endpoint.LOGGING, store, replaceLogId))
            .addInterceptor(Interceptor { chain ->
                seen += chain.request().url.toString() to chain.readTimeoutMillis()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body("".toResponseBody()).build()
            })
            .build()
    }

    @Test
    fun aRequestGoesToItsEndpointsConfiguredServerWithItsTimeout() {
        val request = Request.Builder().url("https://any.example/api/v1/log?logId=abc&x=1").build()
        client(false).newCall(request).execute().close()
        // With replaceLogId on, logId=abc becomes testLogId1. In both runs only the scheme and
        // host change; the path, the other parameters and their order stay.
        client(true).newCall(request).execute().close()
        assertEquals(
            listOf(
                "https://log.example/api/v1/log?logId=abc&x=1" to 1500,
                "https://log.example/api/v1/log?logId=testLogId1&x=1" to 1500,
            ),
            seen
        )
    }

    @Test
    fun anEncodedQueryValueReachesTheServerUnchanged() {
        val request = Request.Builder().url("https://any.example/api/v1/log?q=a%26b%20c&x=1").build()
        client(false).newCall(request).execute().close()
        // %26 and %20 stay encoded, so the ampersand inside the value is not read as a parameter
        // separator.
        assertEquals(listOf("https://log.example/api/v1/log?q=a%26b%20c&x=1" to 1500), seen)
    }
}
