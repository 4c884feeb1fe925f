package com.selralin.seller.business.user.impl.service_impl

import android.os.Looper
import app.registry.ServiceRegistry
import app.user.IRegionService
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.user.service.IUserService
import geo.CountryCode
import java.time.Duration
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import standin.server.ApiStandInServer
import user.UserInfo

/** The region service as the registry binds it: the shop's region, else the selected one, the saved shop's, the default. */
@RunWith(RobolectricTestRunner::class)
class RegionServiceImplTest {
    private val server = ApiStandInServer()
    private val users get() = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
    private val regions get() = ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        AccountManager2.refresh()
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The server's common data for the seller gives [shopRegion]; the user service fetches it. */
    private fun shopRegion(shopRegion: String?) {
        val seller = if (shopRegion == null) """{"seller_id":"7001"}""" else """{"seller_id":"7001","shop_region":"$shopRegion"}"""
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/common/set")
            .post("""{"seller":$seller}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Past the user service's refresh window (3 s of the app's clock), as each change here comes later.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        awaitMain { users.refreshCommonData(false); users.getCommonData(false)?.seller?.let { it.shopRegion == shopRegion } == true }
    }

    private fun awaitRegion(code: String): String {
        awaitMain { regions.getCurrentRegion().code == code }
        return regions.getCurrentRegion().code
    }

    /** The service drops the selection once its own thread sees a shop region, which a later value can replace unseen. */
    private fun awaitSelectionDropped() {
        val selection = RegionServiceImpl::class.java.getDeclaredField("region").apply { isAccessible = true }
        awaitMain { selection.get(regions) == null }
    }

    @Test
    fun theCurrentRegionIsTheShopsThenTheSelectedThenTheSavedShopsThenTheDefault() {
        assertSame(regions, ServiceRegistry.first(IRegionService::class.java))
        // No shop signed in: the region selected (as the login page's picker does).
        regions.selectRegion("BR")
        assertEquals("BR", regions.getCurrentRegion().code)

        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        shopRegion("US")
        assertSame(CountryCode.UnitedStates.instance, regions.getCurrentRegion())
        awaitSelectionDropped()
        regions.selectRegion("BR")
        assertEquals("US", regions.getCurrentRegion().code)
        // The common data without a shop region: the selection comes before the saved shop region.
        shopRegion(null)
        assertEquals("BR", regions.getCurrentRegion().code)
        // A shop region ends the selection; once gone, the saved shop region answers.
        shopRegion("MY")
        assertEquals("MY", regions.getCurrentRegion().code)
        awaitSelectionDropped()
        shopRegion(null)
        assertEquals("MY", awaitRegion("MY"))

        // Signed out, the saved shop region is cleared: the default support region answers.
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        val default = users.getDefaultSupportRegion()
        assertNotEquals("MY", default)
        assertEquals(default, awaitRegion(default))
    }
}
