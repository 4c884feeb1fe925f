/*
 * Drives RetrofitCrashLogRepository against a Retrofit SampleApi whose OkHttp client never reaches
 * a network. An interceptor records each request's path, challenge_id header and body, then
 * answers with the status the test picks. One test checks what validate sends for a crash-log
 * delta. The other checks that a 401 answer comes back as a FileStatusFailure.
 */
package app.sdk.core

import org.robolectric.RuntimeEnvironment
import cyvidor.SampleApi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ttp.orbu.sdk.constants.TTPErrorCode
import ttp.orbu.sdk.repository.model.DBUser

@RunWith(RobolectricTestRunner::class)
class RetrofitCrashLogRepositoryTest {

    /**
     * Holds one line per request, in the form "path challenge_id body", filled by the interceptor
     * built in repository.
     */
    private val sent = mutableListOf<String>()

    /**
     * Only getLatestUser returns a user. Its fifth argument, "client-7", is the client identifier
     * the first test looks for in the body.
     */
    private val users = object : UserDao {
        override fun getLatestUser() = DBUser("u1", "d1", "US", 1000, "client-7", "", emptyList(), true)
        override fun getUserById(userId: String?) = null
        override fun getAllUsers() = emptyList<DBUser>()
        override fun insert(user: DBUser) = 1L
        override fun update(user: DBUser) = 1
    }

    // The sampling server, answered in the client with the status given.
    private fun repository(status: Int) = RetrofitCrashLogRepository(RetrofitNetworkManager(),
        Retrofit.Builder().baseUrl("https://sampling.seller.example/")
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request()
                // A RequestBody is read by writing it into an okio Buffer; the non-null assertion
                // expects every call to carry a body.
                val body = Buffer().also { request.body!!.writeTo(it) }.readUtf8()
                sent += "${request.url.encodedPath} ${request.header("challenge_id")} $body"
                Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(status).message("")
                    .body("".toResponseBody("application/json".toMediaType())).build()
            }.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(SampleApi::class.java),
        RuntimeEnvironment.getApplication(), users, GeneralConfigHolder())

    /**
     * The challenge id comes from the metadata and ends up in the request header. The null entry
     * in the delta list adds no request of its own, as single() in the first test shows.
     */
    private val crash = CrashlogData(mapOf("challenge_id" to "c1"),
        listOf(FileDelta("files/crash/tombstone.txt", DeltaState.CREATED, false, "boom".toByteArray()), null))

    @Test
    fun theCrashLogDeltasAreSentWithTheClientIdAndChallenge() = runBlocking {
        repository(200).validate(crash)
        val request = sent.single()
        assertTrue(request, request.startsWith("/v1/apps/${RuntimeEnvironment.getApplication().packageName}/sample c1 "))
        assertTrue(request, request.contains("\"clientIdentifier\":\"client-7\""))
        // Only the last path segment, tombstone.txt, is sent as the file name, but the failure
        // below reports the full path.
        assertTrue(request, request.contains("\"fileName\":\"tombstone.txt\",\"operationType\":\"CREATED\""))
    }

    @Test
    fun aRefusalFailsWithItsCodeAndTheFilesSent() = runBlocking {
        val failure = runCatching { repository(401).validate(crash) }.exceptionOrNull()
            as FileStatusChecker.ValidationException.FileStatusFailure
        assertEquals(TTPErrorCode.Unauthorized, failure.ttpError)
        assertEquals(listOf("files/crash/tombstone.txt"), failure.fileStatusList.map { it.path })
    }
}
