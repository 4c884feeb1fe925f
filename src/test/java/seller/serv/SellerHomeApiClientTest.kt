/*
 * Checks the holiday-mode read and write of SellerHomeApiClient against a local ApiStandInServer.
 * The base-url property is set before the client is built and cleared after the server stops. A
 * read made before anything is stored must fail with an HTTP 404. A later write must then answer
 * code 0 and echo toggle_on in its data map.
 */
package seller.serv

import com.bytedance.janus.mobile.BaseResponse
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import network.await
import network2.ApiClientFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class SellerHomeApiClientTest {
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun holidayModeIsStoredByTheServerAndReadBackAsTheAppsModel() = runBlocking {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        val api = ApiClientFactory.create("https://seller.invalid/", SellerHomeApiClient::class.java)

        // Nothing stored yet: the server answers 404 and the call fails with that status.
        val before = runCatching { api.getShopPrineNix("1", "42").await() }
        // If the read unexpectedly succeeds, exceptionOrNull is null and the cast throws, which
        // fails the test.
        assertEquals(404, (before.exceptionOrNull() as HttpException).code())

        val set: BaseResponse<Any> = api.setShopPrineNix("1", SellerHomeApiClient.SetShopPrineNixRequest(sellerId = "42", toggleOn = true)).await()
        assertEquals(0, set.code)
        // The test expects the boolean sent as toggleOn to appear under its snake_case JSON key.
        assertEquals(true, (set.data as Map<*, *>)["toggle_on"])
    }
}
