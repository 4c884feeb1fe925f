/*
 * Checks GetExternalChallengeRepository, which asks the challenge endpoint for a challenge per
 * telemetry kind and maps the reply to ChallengeData. An OkHttp interceptor answers every call in
 * process with a fixed status and body, and records each request's path, query and three headers.
 * The test can therefore check both what was sent and how the answer is read. A HashCash reply
 * fills seed, token, server time and leading zeros, and the none id gives an empty ChallengeData.
 * A 401 or an unknown id fails with a CodeFailure carrying a TTPErrorCode.
 */
package app.sdk.core

import cyvidor.ChallengeApi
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

@RunWith(RobolectricTestRunner::class)
class GetExternalChallengeRepositoryTest {

    /**
     * Shared by both repositories in the first test, so it holds their requests in call order.
     */
    private val requested = mutableListOf<String>()

    // The challenge server, answered in the client with the status and body given.
    private fun repository(status: Int, body: String = "") = GetExternalChallengeRepository(GeneralConfigHolder(), RetrofitNetworkManager(),
        Retrofit.Builder().baseUrl("https://challenge.seller.example/")
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request()
                // Each request is recorded as path?query followed by the client_version,
                // app_version and x_os headers, separated by spaces.
                requested += "${request.url.encodedPath}?${request.url.encodedQuery} ${request.header("client_version")} ${request.header("app_version")} ${request.header("x_os")}"
                // Building the response here ends the chain, so no request leaves the process.
                Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(status).message("")
                    .body(body.toResponseBody("application/json".toMediaType())).build()
            }.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(ChallengeApi::class.java),
        "com.selralin.seller", "3.2.0")

    @Test
    fun aChallengeIsFetchedForTheTelemetryItGuards() = runBlocking {
        val answer = """{"challengeId":"c9386f8e-6cdf-4183-82f0-b2a15be35acf","challengeMetadata":
            {"seedId":3,"token":"t0k","serverTimestamp":"2026-12-15T01:00:00.000+00:00","requestedLeadingZeros":4}}"""
        // The server timestamp string is parsed to a Date with parseIsoDate, so equality compares
        // the parsed time.
        assertEquals(ChallengeData(ChallengeType.HashCash, 3, "t0k", "2026-12-15T01:00:00.000+00:00".parseIsoDate(), 4),
            repository(200, answer).fetchResult(TelemetryKind.Logs))
        // challengeId none means no challenge is required; every other field is null.
        assertEquals(ChallengeData(ChallengeType.None, null, null, null, null),
            repository(200, """{"challengeId":"none"}""").fetchResult(TelemetryKind.Sample))
        // Telemetry kinds become lower-case target_resource values. The package name and app
        // version come from the constructor; the client version and the x_os value are not given
        // by the test.
        assertEquals(listOf(
            "/v1/apps/com.selralin.seller/challenge?target_resource=logs 0.15.0 3.2.0 android",
            "/v1/apps/com.selralin.seller/challenge?target_resource=sample 0.15.0 3.2.0 android"), requested)
    }

    @Test
    fun aRefusedOrUnknownChallengeFailsWithItsCode() {
        fun code(status: Int, body: String) = runBlocking {
            (runCatching { repository(status, body).fetchResult(TelemetryKind.Logs) }.exceptionOrNull() as ResultSource.CodeFailure).code
        }
        // HTTP 401 maps to Unauthorized; the body is empty.
        assertEquals(TTPErrorCode.Unauthorized, code(401, ""))
        // A successful reply whose challengeId is neither a known type nor none gives the
        // Exception code rather than an empty challenge.
        assertEquals(TTPErrorCode.Exception, code(200, """{"challengeId":"puzzle"}"""))
    }
}
