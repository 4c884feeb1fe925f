/*
 * buildRegionItems is called directly in three states, one after another. Signed out with no bar,
 * it returns null. With a signed-in seller and a one-element bar, it maps that bar. With an empty
 * bar, it falls back to the seller map. setUp points the base url at a new server, and tearDown
 * clears the home data, signs out, drains the looper and stops the server.
 */
package region

import android.os.Looper
import app.registry.ServiceRegistry
import auth2.AccountManager2
import client.AppHomeData
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.home.repo.HomeDataLocalSettings
import com.selralin.seller.business.user.service.IUserService
import json.GsonProvider
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seller.AppCommonData
import seller.data.CountryBar
import seller.data.CountryElement
import seller.data.Seller
import settings.SettingsManager2
import standin.server.ApiStandInServer
import user.UserInfo

/** buildRegionItems, as changeShopRegion calls it without countryElements: the country bar first, else the seller map. */
@RunWith(RobolectricTestRunner::class)
class RegionItemMapperTest {
    /**
     * One server for each test instance, started in setUp.
     */
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        // Clears the stored home data so the bar does not reach later tests.
        SettingsManager2.obtain(HomeDataLocalSettings::class.java).setHomeDataJsonString(null)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Drains the main looper so the work posted by the sign-out runs before the server stops.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /** The bound country bar provider reads the bar from the home data that the home page keeps. */
    private fun bar(bar: CountryBar?) = SettingsManager2.obtain(HomeDataLocalSettings::class.java)
        .setHomeDataJsonString(GsonProvider.getDefaultGson().toJson(AppHomeData(countryBar = bar)))

    @Test
    fun theCountryBarWinsThenTheSellerMapThenNothing() {
        // Signed out: no seller map, and no bar.
        bar(null)
        // With no bar and no common data, the result is null rather than an empty list.
        assertNull(buildRegionItems())

        // The seller of a US shop, whose common data maps its sellers.
        val sellers = mapOf("a" to Seller(sellerId = "1", shopRegion = "US"), "b" to Seller(sellerId = "2", shopRegion = "DE"))
        // Seller a (US) is the current seller, and the seller map holds a then b.
        val common = GsonProvider.getDefaultGson().toJson(AppCommonData(seller = sellers["a"], sellerMap = sellers))
        // Posts this common data before the sign-in, so the refresh loop below can receive it.
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/common/set")
            .post(common.toRequestBody("application/json".toMediaType())).build()).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        val end = System.currentTimeMillis() + 10_000
        // Waits only until some common data is cached, for up to ten seconds, and not for any
        // particular content.
        while (users.getCachedCommonData(false) == null && System.currentTimeMillis() < end) {
            users.refreshCommonData(false)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        bar(CountryBar("Regions", listOf(CountryElement(countryText = "Germany", active = true, tips = "t", sellerId = "2", shopRegion = "DE"))))
        // single fails the test if the one-element bar gives any number of items other than one.
        val fromBar = buildRegionItems()!!.single()
        // Traces the mapping: shopRegion becomes countryCode, tips becomes countryTip, and
        // countryText and sellerId carry over, so DE, Germany, t and 2.
        assertEquals(listOf("DE", "Germany", "t", "2"), listOf(fromBar.countryCode, fromBar.countryText, fromBar.countryTip, fromBar.sellerId))
        // The bar's DE element is not selected, since the signed-in seller's region is US.
        assertEquals(false, fromBar.isSelected)

        // An empty bar falls back to the sellers: the region is the text, each one active, the current one selected.
        bar(CountryBar("Regions"))
        // A bar with no elements does not count, so the seller map is used instead.
        val fromSellers = buildRegionItems()!!
        // Here countryText holds the region code, in the order of the seller map: US from a, then
        // DE from b.
        assertEquals(listOf("US", "DE"), fromSellers.map { it.countryText })
        assertEquals(listOf(true, true), fromSellers.map { it.isActive })
        // Only US is selected, since it is seller a's region.
        assertEquals(listOf(true, false), fromSellers.map { it.isSelected })
    }
}
