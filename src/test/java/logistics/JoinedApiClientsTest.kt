/*
 * Runs two API clients built by ApiClientFactory against the ApiStandInServer on loopback. setUp
 * starts the server and puts its address in the ServiceLocator base URL setting, and tearDown
 * stops the server and clears the setting. The store helper seeds data by POSTing JSON to a path,
 * after which the matching client call returns that data inside its model. Before any data is
 * seeded, the district call fails with HTTP 404.
 */
package logistics

import alrolin.PigeonApiI18NServiceClient
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import network.await
import network2.ApiClientFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class JoinedApiClientsTest {
    private val server = ApiStandInServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /** Stores a resource on the stand-in server the way any client's POST does. */
    private fun store(path: String, json: String) {
        val request = Request.Builder().url(base + path).post(json.toRequestBody("application/json".toMediaType())).build()
        // A fresh OkHttpClient keeps the seeding apart from the clients under test. use closes the
        // response, and any code other than 200 fails the test.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun districtListComesBackIntoTheModelAndAMissingOneFailsTheCall() = runBlocking {
        // The client is given a .invalid host, yet its calls reach the loopback server, so the
        // base URL setting is what routes them.
        val api = ApiClientFactory.create("https://seller.invalid/", LogisticsApiClient::class.java)
        val request = LogisticsApiClient.ListDistrictsRequest(emptyList(), listOf("g1"), 1, null, null)

        // runCatching keeps the failure as a value. The cast below fails the test if the error is
        // not a Retrofit HttpException.
        val missing = runCatching { api.listDistricts(request).await() }.exceptionOrNull()
        assertEquals(404, (missing as HttpException).code())

        // The JSON is stored under the district set path with the snake_case key has_next_level,
        // and the model reads it back as hasNextLevel.
        store("api/app/logistics/district/set", """{"title":"Province","has_next_level":true}""")
        val answer = api.listDistricts(request).await()
        assertEquals("Province", answer.data?.title)
        assertEquals(true, answer.data?.hasNextLevel)
    }

    @Test
    fun shopAndCustomerServiceInfoIsReadFromTheServer() = runBlocking {
        store("chat/api/seller/getShopAndCsInfo", """{"shopName":"Shop","pigeonShopId":"p1","customerServiceInfo":{"screenName":"Ann"}}""")
        val api = ApiClientFactory.create("https://seller.invalid/", PigeonApiI18NServiceClient::class.java)

        val answer = api.sellerGetShopAndCsInfo().await()
        // The stored JSON has no code field and keeps its fields at the top level, yet the answer
        // has code 0 and those fields under data, so the answer wraps what was stored.
        assertEquals(0, answer.code)
        assertEquals("p1", answer.data?.pigeonShopId)
        assertEquals("Ann", answer.data?.customerServiceInfo?.screenName)
    }
}
