package user

import android.os.Looper
import app.registry.ServiceRegistry
import app.user.HomeDataListener
import app.user.ShopStatusListener
import bravifen.NullableKeyedItem
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.user.service.IUserService
import json.GsonProvider
import java.lang.reflect.Proxy
import java.util.TimeZone
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import orbu.state.ShopStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefetch.PrefetchHandler
import seller.AppCommonData
import seller.data.Seller
import seller.data.Timezone
import servicelocator.ServiceProvider
import standin.server.ApiStandInServer

/** IUserService as the registry binds it: the signed-in seller's common data, fetched and cleared. */
@RunWith(RobolectricTestRunner::class)
class UserServiceTest {
    private val server = ApiStandInServer()
    /**
     * Pairs of (current, last) in the order the bound listener receives them.
     */
    private val statusChanges = mutableListOf<Pair<ShopStatus?, ShopStatus?>>()
    /**
     * The first argument of each onShopStatusChanged call that reaches the prefetch proxy.
     */
    private val prefetched = mutableListOf<Any?>()
    /**
     * Captured before any test runs, so tearDown can undo the Tokyo default that the common-data
     * listener sets.
     */
    private val defaultTimeZone = TimeZone.getDefault()
    /**
     * Registry keys mapped to fakes; setUp binds them and tearDown removes them.
     */
    private val fakes = mapOf(
        "com.selralin.seller.business.user.service.IShopStatusListener" to object : ShopStatusListener {
            override fun onShopStatusChanged(currentStatus: ShopStatus?, lastStatus: ShopStatus?) {
                statusChanges += currentStatus to lastStatus
            }
        },
        "com.selralin.seller.business.api_prefetch.service.IApiPrefetchService" to
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrefetchHandler::class.java)) { _, m, args ->
                if (m.name == "onShopStatusChanged") prefetched += args[0]
                // Every method of this proxy returns null, including the one it records.
                null
            },
        "com.selralin.seller.business.user.service.IExceptionService" to
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HomeDataListener::class.java)) { _, _, _ -> null },
    )

    @Before
    fun setUp() {
        // Must be set before anything requests through the locator's client.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // Each provider returns the same fake object on every lookup.
        fakes.forEach { (key, fake) ->
            ServiceRegistry.getInstance().factories[key] = object : ServiceProvider { override val service: Any = fake }
        }
        // The account init task's start of the session: the auth status follows the sign-in SDK.
        AccountManager2.refresh()
    }

    @After
    fun tearDown() {
        // Restored first, because a test may have changed the process-wide default.
        TimeZone.setDefault(defaultTimeZone)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Runs the main-thread work posted by the sign-out while the fakes are still bound and the
        // server is still up.
        shadowOf(Looper.getMainLooper()).idle()
        fakes.keys.forEach { ServiceRegistry.getInstance().factories.remove(it) }
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /** Stores the common data that the server answers for the seller's common-data request. */
    private fun serve(data: AppCommonData) {
        // Serialised with the same Gson the app uses, so field names match what the service
        // parses.
        val body = GsonProvider.getDefaultGson().toJson(data).toRequestBody("application/json".toMediaType())
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/common/set").post(body).build()
        ).execute().close()
    }

    /**
     * Returns silently on timeout, so every wait is followed by an assertion.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anUnthrottledRefreshRightAfterAThrottledFetchGetsTheNewData() {
        // Seller 7001 with the old name is what the first fetch will get.
        serve(AppCommonData(seller = Seller(sellerId = "7001", shopName = "Old name")))
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        users.refreshCommonData(true)
        // The cast reaches hasFetched and isFetching, which the shared interface does not expose.
        val service = users as com.selralin.seller.business.user.impl.service_impl.UserService
        // Also waits until the first fetch has finished, so the next refresh starts after it
        // rather than during it.
        awaitMain { users.getCommonData(false)?.seller?.shopName == "Old name" && service.hasFetched && !service.isFetching }
        assertEquals("Old name", users.getCommonData(false)?.seller?.shopName)

        // The seller was just updated: the unthrottled refresh fetches it at once.
        serve(AppCommonData(seller = Seller(sellerId = "7001", shopName = "New name")))
        // false is the unthrottled refresh: it fetches at once even though a fetch just completed.
        users.refreshCommonData(false)
        awaitMain { users.getCommonData(false)?.seller?.shopName == "New name" }
        assertEquals("New name", users.getCommonData(false)?.seller?.shopName)
    }

    @Test
    fun signedInSellerGetsItsCommonDataFromTheServerAndLogoutClearsIt() {
        // Carries region GB, an active status and Tokyo as the seller's timezone, each checked
        // below.
        serve(AppCommonData(seller = Seller(sellerId = "7001", shopRegion = "GB", shopStatus = ShopStatus.SHOP_ACTIVE, timezone = Timezone("Asia/Tokyo"))))
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))

        // The sign-in comes first, so this fetch is made for seller 42.
        users.refreshCommonData(false)
        awaitMain { users.getCommonData(false) != null }
        assertEquals("7001", users.getCommonData(false)?.seller?.sellerId)
        assertEquals("GB", users.getShopRegion())
        // The Pumbaa host config bound in the registry reads the seller id as it follows the data.
        val hostConfig = ServiceRegistry.first(NullableKeyedItem::class.java, "com/bytedance/i18n/magellan/IPumbaaHostConfig")
        // The key follows the fetched seller id, 7001.
        assertEquals("7001", hostConfig.key)
        assertEquals(ShopStatus.SHOP_ACTIVE, users.currentShopStatus.value)
        // Exactly one change, from none to active, given as (current, last).
        assertEquals(listOf(ShopStatus.SHOP_ACTIVE to null), statusChanges)
        // The prefetch proxy saw the new status once.
        assertEquals(listOf<Any?>(ShopStatus.SHOP_ACTIVE), prefetched)
        // The bound common-data listener makes the seller's timezone the process default.
        assertEquals("Asia/Tokyo", TimeZone.getDefault().id)

        // Signing out resets the seller state: no data, no region, the status back to none.
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // The sign-out is applied on the main thread, so the test waits for the status to clear.
        awaitMain { users.currentShopStatus.value == null }
        assertNull(users.getCommonData(false))
        assertNull(users.currentShopRegion.value)
        assertEquals(ShopStatus.SHOP_ACTIVE to null, statusChanges.first())
        // The first change stays none to active, and the last is the reverse, from active back to
        // none.
        assertEquals(null to ShopStatus.SHOP_ACTIVE, statusChanges.last())
    }
}
