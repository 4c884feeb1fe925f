/*
 * A sign-in is checked end to end. It must set GeckoShopStatusListener.pendingRefresh at once, and
 * it must refetch the settings data, which shows up as one successful UpgradeResult event with the
 * posted data then stored in SettingDataLocalSettings. setUp points the base url at a new server,
 * initializes the app holder and the account, and clears the pending flag. tearDown signs out,
 * clears the flag and the base url, and stops the server.
 */
package region.impl

import android.os.Looper
import app.global.AppHolder
import app.registry.ServiceRegistry
import app.user.IRegionService
import app.update3.UpgradeResult
import auth2.AccountManager2
import app.enums.CellType
import app.enums.SectionType
import client.AppSettingsData
import com.selralin.seller.business.setting.setting.SettingDataLocalSettings
import common.AppCell
import common.AppSection
import json.GsonProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import settings.SettingsManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import user.UserInfo

/** A sign-in reaches the bound auth listeners: the settings data is fetched again and the next active shop status polls the offline packages. */
@RunWith(RobolectricTestRunner::class)
class LoginStatusListenerTest {
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        AppHolder.init(RuntimeEnvironment.getApplication())
        AccountManager2.refresh()
        // Starting from false means that a true after the sign-in can only come from the sign-in
        // itself.
        GeckoShopStatusListener.pendingRefresh = false
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // The flag is static, so it is reset to keep it from carrying over into other tests.
        GeckoShopStatusListener.pendingRefresh = false
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun aSignInRefetchesTheSettingsAndMarksTheGeckoRefreshPending() {
        // The seller's settings data as the server holds it (Indonesia, the region selected with no shop yet: the first endpoint).
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("ID")
        // One entry section holding a single line cell. After the round trip, the stored copy must
        // equal this.
        val data = AppSettingsData(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(AppCell(cellType = CellType.CELL_TYPE_LINE)))))
        val body = GsonProvider.get().toJson(data).toRequestBody("application/json".toMediaType())
        // Posts the settings data before the sign-in, so the refetch the sign-in starts receives
        // it.
        ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/settings").post(body).build()).execute().close()
        val results = mutableListOf<UpgradeResult>()
        // Collects every UpgradeResult event from the app-scope event bus on the main dispatcher.
        // It is started before the sign-in so the refetch's result is not missed.
        val observer = GlobalScope.launch(Dispatchers.Main) {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                .observeEvent<UpgradeResult>(UpgradeResult::class.java.name, false) { results += it }
        }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        // Checked right after signIn returns, so the flag must be set synchronously.
        assertTrue(GeckoShopStatusListener.pendingRefresh)

        val end = System.currentTimeMillis() + 10_000
        // Drains the main looper every 20 ms until a result arrives or ten seconds pass.
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // single also fails the test if the refetch reported more than once.
        assertTrue(results.single().isSuccess)
        val stored = SettingsManager2.obtain(SettingDataLocalSettings::class.java).getSettingDataJsonString()
        assertEquals(data, GsonProvider.get().fromJson(stored, AppSettingsData::class.java))
        // Stops the collecting coroutine, since it was launched in GlobalScope.
        observer.cancel()
    }
}
