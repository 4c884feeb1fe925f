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
import product.ProductApiClient
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class SellerApiClientTest {
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun sellerAndProductCallsReachTheServerAndComeBackInTheEnvelope() = runBlocking {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())

        val seller = ApiClientFactory.create("https://seller.invalid/", SellerApiClient::class.java)
        val optIn = seller.setMarketingOption(SellerApiClient.SetMarketingOptionRequest(marketingOpt = true)).await()
        assertEquals(0, optIn.code)
        assertEquals(true, (optIn.data as Map<*, *>)["marketing_opt"])

        val product = ApiClientFactory.create("https://seller.invalid/", ProductApiClient::class.java)
        val activated = product.mActivateProducts(ProductApiClient.MActivateProductsRequest(tabId = 1, productIds = listOf("p1"))).await()
        assertEquals(0, activated.code)
    }
}
