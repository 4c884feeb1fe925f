/*
 * Builds a PKI client from the factory, pointed at a test base URL through the server config
 * interceptor. An appended interceptor answers every request itself and records each URL and its
 * If-None-Match header. Every answer carries the ETag v7. The first call sends no tag, and the
 * second call, to another path, sends none either. The third call repeats the first and sends v7,
 * so the tag is kept per URL.
 */
package app.sdk.core

import config3.ConfigType
import config3.Endpoint
import config3.GeneralConfig
import config3.ServerConfig
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientFactoryTest {

    private val seen = mutableListOf<String>()

    @Test
    fun thePkiKeysAreFetchedFromThePkiServerTheConfigNames() = runBlocking {
        val general = SdkConfig.getConfig(ConfigType.GeneralType) as GeneralConfig
        // The general config is copied with a single PKI server entry, so PKI requests go to this
        // base URL, as the recorded URLs show.
        val store = ServerConfigStore(general.copy(serverConfigs = listOf(ServerConfig(Endpoint.PKI, baseUrl = "https://pki.seller.example/"))))
        val factory = ClientFactory()
        // The last interceptor answers in place of the server, noting where each request went and its ETag.
        val client = factory.createClient(ServerConfigInterceptor2(Endpoint.PKI, store)).newBuilder()
            .addInterceptor(Interceptor { chain ->
                seen += chain.request().url.toString() + " " + chain.request().header("If-None-Match")
                // A request for keys.json gets a JSON array; any other path gets a JSON string,
                // which getKey returns without its quotes.
                val body = if (chain.request().url.encodedPath.endsWith("keys.json")) """["ec-1","ec-2"]""" else "\"MFkwEw\""
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .header("ETag", "v7").body(body.toResponseBody("application/json".toMediaType())).build()
            }).build()
        val api = factory.createPkiApi(client)

        assertEquals(listOf("ec-1", "ec-2"), api.getKeys().body())
        assertEquals("MFkwEw", api.getKey("CONFIG", 2).body())
        api.getKeys()
        assertEquals(listOf(
            "https://pki.seller.example/pki/keys.json null",
            "https://pki.seller.example/pki/CONFIG/2/key.json null",
            "https://pki.seller.example/pki/keys.json v7",
        ), seen)
    }
}
