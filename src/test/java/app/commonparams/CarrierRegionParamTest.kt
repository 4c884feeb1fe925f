package app.commonparams

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.telephony.TelephonyManager
import account.model2.CommonDataWithAccountId
import app.cache4.SharedPreferencesProvider
import app.common.CommonParamsProvider as CommonParamsService
import app.language.LanguageManager
import app.launcher.CommonDataStore
import app.registry.ServiceRegistry
import app.user.IRegionService
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.user.service.IUserService
import json.GsonProvider
import kotlinx.coroutines.runBlocking
import net.cyleza.ServiceLocator
import network.await
import network2.ApiClientFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import orbu.state.ShopStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seller.AppCommonData
import seller.SellerApiClient
import seller.data.Seller
import standin.server.ApiStandInServer
import user.UserInfo
import java.util.Locale

/** The common request params (the registry's ICommonParamsService), as the app's requests carry them to the server. */
@RunWith(RobolectricTestRunner::class)
class CarrierRegionParamTest {
    private val server = ApiStandInServer()
    private val telephony get() = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    private fun commonParams() = ServiceRegistry.first(
        CommonParamsService::class.java,
        "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ICommonParamsService"
    ).getCommonParams(true)

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The account init task's start of the session: the auth status follows the sign-in SDK.
        AccountManager2.refresh()
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        CommonDataStore.setCommonData(null)
        SharedPreferencesProvider.getPreferences(null, "language_shared_preferences_name", true).edit().remove("key_current_language").commit()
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

    /** The query of the app's next request (the seller's common data), as the server reads it (whatever it answers). */
    private fun nextRequestsQuery(): Uri {
        server.asked.clear()
        runCatching { runBlocking { ApiClientFactory.create("https://seller.invalid/", SellerApiClient::class.java).getAppCommon(null).await() } }
        return Uri.parse(server.asked.last { it.startsWith("/api/app/seller/common/get?") })
    }

    @Test
    fun theCarrierRegionIsTheSimsCountryAndEmptyWithoutOne() {
        shadowOf(telephony).setSimCountryIso("id")
        assertEquals("id", commonParams()["carrier_region"])
        shadowOf(telephony).setSimCountryIso("")
        assertEquals("", commonParams()["carrier_region"])
    }

    @Test
    fun aRequestCarriesTheLanguagePickedInTheLanguageSettingNotTheDevices() {
        // The language page's save keeps the pick through the language manager.
        ServiceRegistry.first(LanguageManager::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage")
            .setLocale(Locale("id", "ID"))

        val query = nextRequestsQuery()
        assertEquals("id", query.getQueryParameter("language"))
        assertEquals("id-ID", query.getQueryParameter("locale"))
        assertEquals("en", query.getQueryParameter("sys_language"))
    }

    @Test
    fun aSignedInRequestCarriesTheShopsStatusAndItsSubAccountFlag() {
        // The server's common data: an active shop, run from a sub-account; the seller signed in reads it.
        val data = AppCommonData(seller = Seller(sellerId = "7001", shopRegion = "US", shopStatus = ShopStatus.SHOP_ACTIVE), isSubAccount = true)
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/common/set")
                .post(GsonProvider.getDefaultGson().toJson(data).toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        users.refreshCommonData(false)
        awaitMain { users.getCommonData(false) != null }

        val query = nextRequestsQuery()
        assertEquals("active", query.getQueryParameter("seller_status"))
        assertEquals("1", query.getQueryParameter("is_sub_account"))
    }

    /** Without the seller's common data neither goes out; a status without a name (a closing shop) gives none; a main account's flag is 0. */
    @Test
    fun noCommonDataGivesNeitherAnUnnamedStatusGivesNoneAndAMainAccountIsZero() {
        assertEquals("", commonParams()["seller_status"])
        assertEquals("", commonParams()["is_sub_account"])

        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        AccountManager2.refresh()
        CommonDataStore.setCommonData(CommonDataWithAccountId(42L,
            AppCommonData(seller = Seller(sellerId = "7001", shopStatus = ShopStatus.SHOP_CLOSING), isSubAccount = false)))
        assertEquals("", commonParams()["seller_status"])
        assertEquals("0", commonParams()["is_sub_account"])
    }

    @Test
    fun aRequestCarriesTheRegionServicesRegionTheShopsRegionCodeAndTheSimsOperator() {
        // The server's common data gives a US shop.
        val data = AppCommonData(seller = Seller(sellerId = "7001", shopRegion = "US", regionCode = "US"))
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid/api/app/seller/common/set")
                .post(GsonProvider.getDefaultGson().toJson(data).toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        // No shop signed in: the region selected through the region service (as the login page's picker does).
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("MY")
        assertEquals("MY", nextRequestsQuery().getQueryParameter("shop_region"))

        // Signed in to that shop, its region comes before the selection.
        // A US SIM: its country and its operator (mcc and mnc).
        shadowOf(telephony).setSimCountryIso("us")
        shadowOf(telephony).setNetworkOperator("310260")
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        val users = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
        users.refreshCommonData(false)
        awaitMain { users.getCommonData(false) != null }

        val query = nextRequestsQuery()
        assertEquals("US", query.getQueryParameter("shop_region"))
        assertEquals("US", query.getQueryParameter("region_code"))
        assertEquals("310260", query.getQueryParameter("mcc_mnc"))
        // The app's region is the region manager's: with no region fetched (the region SDK's server is out of reach), the SIM's country.
        assertEquals("US", query.getQueryParameter("region"))
    }
}
