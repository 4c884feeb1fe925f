/*
 * Checks the query parameters ServerConfigInterceptor appends to a configuration request. A final
 * interceptor records each query string in place of a server.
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
class ServerConfigInterceptorTest {

    @Test
    fun theConfigRequestCarriesTheClientsVersionsAndANonBlankGroup() {
        val seen = mutableListOf<String>()
        // experimentGroup is blank, so the first request gets no experiment_group parameter. The
        // test changes this same object later.
        val params = ConfigurationParams(appVersion = "5.1", experimentGroup = " ", osVersion = "15", ttpVersion = "2.0")
        val interceptor = ServerConfigInterceptor(params, ServerConfigStore(null))
        // The last interceptor answers in place of the server.
        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(Interceptor { chain ->
                seen += chain.request().url.query!!
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body("".toResponseBody()).build()
            })
            .build()
        val request = Request.Builder().url("https://settings.example/config?a=1").build()

        client.newCall(request).execute().close()
        // Both changes show on the next request, so the interceptor reads the version and the
        // params on each call. Before setCurrentVersion, current_version is sent empty.
        interceptor.setCurrentVersion("7")
        params.experimentGroup = "g2"
        client.newCall(request).execute().close()

        assertEquals(
            listOf(
                "a=1&app_version=5.1&platform=android&os_version=15&ttp_version=2.0&current_version=",
                "a=1&app_version=5.1&platform=android&os_version=15&ttp_version=2.0&current_version=7&experiment_group=g2",
            ),
            seen
        )
    }
}
