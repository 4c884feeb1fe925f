package app.settings5

import android.os.Looper
import app.enums.CellType
import app.global.AppHolder
import app.enums.SectionType
import app.registry.ServiceRegistry
import app.update3.UpgradeResult
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.SplashActivity
import com.selralin.seller.business.setting.ISettingService
import com.selralin.seller.business.setting.setting.SettingDataLocalSettings
import common.AppCell
import common.AppSection
import client.AppSettingsData
import json.GsonProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsManager2
import standin.server.ApiStandInServer
import user.UserInfo

/** ISettingService as the registry binds it: the signed-in splash's settings refresh, a language switch. */
@RunWith(RobolectricTestRunner::class)
class SettingServiceTest {
    private val server = ApiStandInServer()
    private val settingService get() =
        ServiceRegistry.first(ISettingService::class.java, "com/selralin/seller/business/setting/ISettingService")

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // The app-scope event bus that the refresh posts on reads the Application that the init sets.
        AppHolder.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        AccountManager2.refresh()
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

    @Test
    fun theSignedInSplashRefreshesTheSettingsThroughTheBoundService() {
        val data = AppSettingsData(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(AppCell(cellType = CellType.CELL_TYPE_LINE)))))
        val body = GsonProvider.get().toJson(data).toRequestBody("application/json".toMediaType())
        // The seller's region picks the endpoint (settings_v2 where the workbench is on).
        for (path in listOf("settings", "settings_v2")) {
            ServiceLocator.httpClient().newCall(
                Request.Builder().url("https://seller.invalid/api/app/seller/$path").post(body).build()
            ).execute().close()
        }
        val results = mutableListOf<UpgradeResult>()
        val observer = GlobalScope.launch(Dispatchers.Main) {
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                .observeEvent<UpgradeResult>(UpgradeResult::class.java.name, false) { results += it }
        }
        // A start after a sign-in: the account init task reads the signed-in session. The sign-in
        // itself refetches the settings too (the bound auth listeners).
        AccountManager2.refresh()
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        AccountManager2.refresh()

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        awaitMain { results.size >= 2 }
        // Until no refetch is left running (one an earlier sign-in began may land here too).
        var seen = -1
        while (seen != results.size) {
            seen = results.size
            val quiet = System.currentTimeMillis() + 600
            while (System.currentTimeMillis() < quiet) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        assertTrue(results.all { it.isSuccess })
        val stored = SettingsManager2.obtain(SettingDataLocalSettings::class.java).getSettingDataJsonString()
        assertEquals(data, GsonProvider.get().fromJson(stored, AppSettingsData::class.java))
        observer.cancel()

        // A sign-out reaches the settings data through the bound auth listeners: the next seller starts without it.
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        assertEquals("", SettingsManager2.obtain(SettingDataLocalSettings::class.java).getSettingDataJsonString())
    }

    @Test
    fun aLanguageSwitchTakesOnlyATagTheBoundProviderSupports() {
        assertFalse(settingService.switchLocale("xx-YY"))
        assertFalse(settingService.switchLocale(""))
        assertTrue(settingService.switchLocale("pt-BR"))
    }
}
