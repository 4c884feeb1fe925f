/*
 * Robolectric tests of a Retrofit interface built by ApiClientFactory. The address of the server
 * started in each test is passed through the BASE_URL_SETTING system property, and after each test
 * the server is stopped and the property cleared. The tests compare await, awaitResult and
 * awaitNoCheck, the last two while the Robolectric connectivity shadow reports no active network.
 */
package im.cs.shop.serv

import android.net.ConnectivityManager
import app.global.AppHolder
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import network.await
import network.awaitNoCheck
import network.awaitResult
import network2.ApiClientFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import standin.server.ApiStandInServer

@RunWith(RobolectricTestRunner::class)
class CustomerServiceAPI4bClientTest {
    private val server = ApiStandInServer()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun emailNotificationAgentsThatAreSetAreReadBackAndUnsetOnesAreAnHttpError() = runBlocking {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The requests reach the started server, as the results below show, even though a
        // different base URL is passed here.
        val api = ApiClientFactory.create("https://seller.invalid/", CustomerServiceAPI4bClient::class.java)

        // No ids have been set yet, so the read fails with HTTP 404 thrown as an HttpException.
        val missing = runCatching { api.getEmailNotificationCustomerServiceIDs().await() }.exceptionOrNull()
        assertEquals(404, (missing as HttpException).code())

        val set = api.setEmailNotificationCustomerServiceIDs(
            CustomerServiceAPI4bClient.SetEmailNotificationCustomerServiceIDsRequest(listOf("cs1", "cs2"))
        ).await()
        // A successful set returns code 0, and the ids then read back in the order they were sent.
        assertEquals(0, set.code)
        assertEquals(listOf("cs1", "cs2"), api.getEmailNotificationCustomerServiceIDs().await().data?.csIds)
    }

    @Test
    fun offlineTheCheckedCallFailsUnsentWhileTheUncheckedOneIsSent() = runBlocking {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        val app = RuntimeEnvironment.getApplication()
        // AppHolder gets the application, whose ConnectivityManager the shadow below changes.
        AppHolder.init(app)
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        val online = manager.activeNetworkInfo
        // A null active network info is how the test makes the device appear offline.
        connectivity.setActiveNetworkInfo(null)
        try {
            val api = ApiClientFactory.create("https://seller.invalid/", CustomerServiceAPI4bClient::class.java)
            val request = CustomerServiceAPI4bClient.SetEmailNotificationCustomerServiceIDsRequest(listOf("cs1"))

            // The checked call refuses before sending and fails with "no network".
            val refused = runCatching { api.setEmailNotificationCustomerServiceIDs(request).awaitResult() }.exceptionOrNull()
            assertEquals("no network", refused?.message)
            // The unchecked read is still sent, and its 404 shows that the refused set above never
            // reached the server.
            val unsent = runCatching { api.getEmailNotificationCustomerServiceIDs().awaitNoCheck() }.exceptionOrNull()
            assertEquals(404, (unsent as HttpException).code())

            // The unchecked set goes through offline, and the read afterwards returns its id.
            api.setEmailNotificationCustomerServiceIDs(request).awaitNoCheck()
            assertEquals(listOf("cs1"), api.getEmailNotificationCustomerServiceIDs().awaitNoCheck().data?.csIds)
        } finally {
            // Restores the original network info even when an assertion fails.
            connectivity.setActiveNetworkInfo(online)
        }
    }
}
