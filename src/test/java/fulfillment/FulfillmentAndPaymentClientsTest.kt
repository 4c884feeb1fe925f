/*
 * Starts a local API server before each test, points the service locator's base url setting at it
 * through a system property, and stops it afterwards. Data is put on the server by posting JSON to
 * a path. It is then read back through Retrofit clients built by ApiClientFactory with an .invalid
 * host. One test checks logistic packages and a 404 when nothing is stored. The other checks that
 * settlement details survive a round trip into their models.
 */
package fulfillment

import com.google.gson.Gson
import com.google.gson.JsonParser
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
import payment.PaymentApiClient
import retrofit2.HttpException
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class FulfillmentAndPaymentClientsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server.
     */
    private val server = ApiStandInServer()
    private lateinit var base: String

    @Before
    fun setUp() {
        base = server.start()
        // Set after start, because start returns the base url the clients need.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
    }

    @After
    fun tearDown() {
        server.stop()
        // Cleared, so the setting does not outlive this test.
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Posts the JSON to the server's path and fails the test unless the answer is 200.
     */
    private fun store(path: String, json: String) {
        val request = Request.Builder().url(base + path).post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun anOrdersPackagesComeBackWithItemsAndTrackAndNoneStoredIsAnHttpError() = runBlocking {
        val api = ApiClientFactory.create("https://seller.invalid/", LogisticsApiClient::class.java)
        // Before anything is stored, the call fails with an HttpException.
        val missing = runCatching { api.listLogisticDetail("o1", null, listOf("f1")).await() }.exceptionOrNull()
        assertEquals(404, (missing as HttpException).code())

        store("api/app/fulfillment/logistic_detail/set", """{"package_list":[{"tracking_no":"T1",
            "item_list":[{"product_name":"Mug","qty":2}],"logistic_detail":{"track_list":[{"time":5,"content":"Shipped"}]}}]}""")
        val pkg = api.listLogisticDetail("o1", null, listOf("f1")).await().data!!.packageList.single()
        assertEquals("T1", pkg.trackingNo)
        assertEquals(2, pkg.itemList.single().qty)
        // Safe calls, because the logistic detail and its track list are nullable in the model.
        assertEquals("Shipped", pkg.logisticDetail?.trackList?.single()?.content)
    }

    @Test
    fun settlementDetailsAreReadIntoTheirModelsFieldByField() = runBlocking {
        val stored = """{"settlement_details":[{"order_id":"o1","order_time":"1700000000",
            "amount":{"amount":"12.50","currency":"USD","symbol":"$","format_with_symbol":"$12.50","format_without_symbol":"12.50"},"quantity":3,"is_delivered":true}],"total":1,"search_next_has_more":false}"""
        store("api/app/pay/settlement/detail/search", stored)
        val api = ApiClientFactory.create("https://seller.invalid/", PaymentApiClient::class.java)

        // Only the first four arguments are given values; all the others are null.
        val answer = api.searchSettlementDetail(1, 1, 0, 20, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null).await()
        // Gson writes the model back out, and both sides are compared as parsed JSON trees so key
        // order and spacing do not matter; equality shows no field was dropped or renamed.
        assertEquals(JsonParser.parseString(stored), JsonParser.parseString(Gson().toJson(answer.data)))
    }
}
