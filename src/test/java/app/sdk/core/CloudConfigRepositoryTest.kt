/*
 * Checks the two config repositories against a config API whose HTTP client answers each request
 * in an interceptor, with a chosen status and body, and records each request's path and query. On
 * success, the repository returns the artefact's payload, signature, type and version as sent.
 * Each repository asks for its own signed file, with the app id as the query. On failure, the
 * thrown ConfigFetchError names the config type and an error code. A 503 gives Unavailable, an
 * unknown host gives UnknownHostException, and an artefact of an unknown type gives Unknown.
 */
package app.sdk.core

import config3.ConfigType
import cyvidor.ConfigApi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ttp.orbu.sdk.constants.TTPErrorCode
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class CloudConfigRepositoryTest {

    /**
     * Shared by every api built in a test, so it holds requests in the order the repositories made
     * them.
     */
    private val requested = mutableListOf<String>()

    // The config server, answered in the client: each request gets the status and body given.
    private fun api(status: Int, body: String = "") = Retrofit.Builder()
        .baseUrl("https://config.seller.example/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url
            // Path and query are kept in their encoded form, so the expected strings below hold
            // them exactly as sent.
            requested += url.encodedPath + "?" + url.encodedQuery
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(ConfigApi::class.java)

    @Test
    fun theSignedConfigsAreFetchedForTheApp() = runBlocking {
        val artefact = """{"payload":"eyJ2ZXJzaW9uIjozfQ==","signature":"MEUCIQ","type":"CONFIG","version":3}"""
        // The payload comes back as the same string that was received, so the repository does not
        // decode it on the way.
        val code = CloudConfigRepository(api(200, artefact), "1233", RetrofitNetworkManager()).fetchConfig()
        assertEquals(listOf("eyJ2ZXJzaW9uIjozfQ==", "MEUCIQ", ModeType.CONFIG, 3),
            listOf(code.payload, code.signature, code.type, code.version))
        GetGeneralConfigArtefactRepository(api(200, artefact), "1233", RetrofitNetworkManager()).fetchConfig()
        assertEquals(listOf("/config-orbucode-signed.json?app_id=1233", "/config-signed.json?app_id=1233"), requested)
    }

    @Test
    fun aFailedFetchNamesTheConfigAndTheError() = runBlocking {
        // The nested runBlocking lets this helper run the suspend fetch; if the fetch throws
        // another type, or throws nothing, the cast fails the test.
        fun failure(fetch: suspend () -> Unit) =
            runBlocking { runCatching { fetch() }.exceptionOrNull() as ConfigFetcher.ConfigFetchError }

        val unavailable = failure { CloudConfigRepository(api(503), "1233", RetrofitNetworkManager()).fetchConfig() }
        assertEquals(ConfigType.OrbuCodeType to TTPErrorCode.Unavailable, unavailable.configType to unavailable.errorCode)

        // Every request throws UnknownHostException inside the interceptor, so no network is
        // reached.
        val offline = Retrofit.Builder().baseUrl("https://unreachable.example/").client(OkHttpClient.Builder()
            .addInterceptor { throw UnknownHostException("unreachable.example") }.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ConfigApi::class.java)
        val unreachable = failure { GetGeneralConfigArtefactRepository(offline, "1233", RetrofitNetworkManager()).fetchConfig() }
        assertEquals(ConfigType.GeneralType to TTPErrorCode.UnknownHostException, unreachable.configType to unreachable.errorCode)

        // An answer that is no artefact of a known kind fails as Unknown.
        val unknownKind = failure {
            // The body has every artefact key, but its type OTHER names no known kind.
            CloudConfigRepository(api(200, """{"payload":"","signature":"","type":"OTHER","version":1}"""), "1233",
                RetrofitNetworkManager()).fetchConfig()
        }
        assertEquals(TTPErrorCode.Unknown, unknownKind.errorCode)
    }
}
