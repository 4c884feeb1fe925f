/*
 * Checks that the phone fields open on the shop region of the signed-in seller. Each test starts a
 * fresh local server and points the service locator's base-URL property at it. It then posts the
 * common-data answer through the locator's HTTP client and signs a seller in. Next it refreshes
 * the user service's common data and spins the main looper until the shop region arrives, and only
 * then reads CountryCode. Teardown signs a uid-0 user back in, drains the looper, stops the server
 * and clears the property, so no account or URL carries over to later tests.
 */
package app.account.country

import android.os.Looper
import app.registry.ServiceRegistry
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.user.service.IUserService
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import user.UserInfo

/** The phone fields' starting region: the signed-in seller's shop region, else Indonesia. */
@RunWith(RobolectricTestRunner::class)
class CountryCodeTest {
    private val server = ApiStandInServer()
    /**
     * A getter rather than a stored value, so every use asks the registry again for the user
     * service it holds at that moment.
     */
    private val users get() = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        AccountManager2.refresh()
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Runs anything the sign-in in teardown posted to the main thread while the server is
        // still up.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Polls done for up to 10_000 ms, idling the main looper between 20 ms sleeps so main-thread
     * callbacks can deliver the refresh; on timeout it returns quietly and the assertions that
     * follow report the mismatch.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aSignedInSellerStartsOnItsShopRegion() {
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/common/set")
            .post("""{"seller":{"seller_id":"7001","shop_region":"MY"},"global_seller":{"global_seller_id":"8001"}}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        users.refreshCommonData(false)
        // The refresh arrives asynchronously, so the region is read only once common data reports
        // MY.
        awaitMain { users.getCommonData(false)?.seller?.shopRegion == "MY" }

        assertEquals("MY", CountryCode.getUserCountry().countryCode)
        assertEquals("+60", CountryCode.getUserCountry().callingCode)
    }
}
