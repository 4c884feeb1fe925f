/*
 * Checks that the seller and product API clients built by ApiClientFactory reach a local
 * ApiStandInServer and that the answers come back in the response envelope, with a numeric code
 * and a data payload. Each test starts the server and stores its start address in the
 * ServiceLocator base-url system property before any client is created. tearDown then stops the
 * server and clears that property, so no test inherits another's address. The second test first
 * posts a hashtag detail body to the server over a plain HttpURLConnection and then reads it back
 * as a typed model through getHashtagDetail.
 */
package seller

import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import network.await
import network2.ApiClientFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.codes.PrevalencePredict
import java.net.HttpURLConnection
import java.net.URL
import product.ProductApiClient
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class SellerApiClientTest {
    /**
     * JUnit 4 creates a new test-class instance for each test method, so every test gets its own
     * server object.
     */
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        // The property is cleared after stopping so that a later test that never sets it cannot
        // point its clients at a stopped server.
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun sellerAndProductCallsReachTheServerAndComeBackInTheEnvelope() = runBlocking {
        // This must run before ApiClientFactory.create below, because the clients are built after
        // the base address is in place.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())

        val seller = ApiClientFactory.create("https://seller.invalid/", SellerApiClient::class.java)
        val optIn = seller.setMarketingOption(SellerApiClient.SetMarketingOptionRequest(marketingOpt = true)).await()
        assertEquals(0, optIn.code)
        // The envelope's data is untyped here, so it is read as a map keyed by the JSON name; the
        // test expects the sent true under marketing_opt.
        assertEquals(true, (optIn.data as Map<*, *>)["marketing_opt"])

        val product = ApiClientFactory.create("https://seller.invalid/", ProductApiClient::class.java)
        val activated = product.mActivateProducts(ProductApiClient.MActivateProductsRequest(tabId = 1, productIds = listOf("p1"))).await()
        assertEquals(0, activated.code)
    }

    @Test
    fun hashtagDetailComesBackAsItsModel() = runBlocking {
        val base = server.start()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, base)
        // The path has no leading slash and is appended directly to base, so this only forms a
        // valid URL when the start address ends with a slash.
        val path = "api/app/seller/video_center/hashtag/detail"
        (URL(base + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            // The test expects a later call on this same path to be answered with this JSON, which
            // is why it is posted before the client call.
            outputStream.write(("""{"hashtag_info": {"hashtag_name": "summer", "prevalence_predict": "TREND_IN_SEVEN_DAYS"},""" +
                """ "creator_videos": [{"creator_info": {"name": "Ann"}, "videos": [{"item_id": "v1"}]}]}""").toByteArray())
            assertEquals(200, responseCode)
            disconnect()
        }

        val seller = ApiClientFactory.create("https://seller.invalid/", SellerApiClient::class.java)
        // The !! makes the test fail with a NullPointerException if the envelope carries no data.
        val detail = seller.getHashtagDetail(7, "summer", "detail").await().data!!
        assertEquals("summer", detail.hashtagInfo?.hashtagName)
        // The JSON string TREND_IN_SEVEN_DAYS is expected to come back as the matching
        // PrevalencePredict enum constant.
        assertEquals(PrevalencePredict.TREND_IN_SEVEN_DAYS, detail.hashtagInfo?.prevalencePredict)
        assertEquals("Ann", detail.creatorVideos.single().creatorInfo?.name)
        assertEquals("v1", detail.creatorVideos.single().videos.single().itemId)
    }
}
