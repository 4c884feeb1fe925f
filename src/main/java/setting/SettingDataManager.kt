/*
 * Supplies the settings page layout and keeps a JSON copy of it in local settings. getSettingData
 * reads that cached JSON, falls back to the built-in template when it is missing or unparsable,
 * reports which case happened, and strips untyped sections and cells. refreshSettingData fetches a
 * layout from the server and overwrites the cache only when the response is a success with
 * sections. Language changes and logout null out the cache, so reads use the template until the
 * next successful refresh.
 */
package setting

import app.login2.AuthInfoManager
import app.login2.AuthStatusListener as IAuthStatusListener
import analytics.events.PageEventTracker as EventLogger
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import auth2.AuthStatus
import client.AppSettingsData
import client.ClientApiClient
import com.selralin.seller.business.home.settings.UKWorkBenchAB
import com.selralin.seller.business.setting.setting.SettingDataLocalSettings
import app.diagnostics.Ensure
import json.GsonProvider
import kotlinx.coroutines.isActive
import app.language.LanguageListener
import settings.SettingsManager2
import app.registry.ServiceRegistry
import network.await
import app.update3.LocaleSwitcher
import kotlin.coroutines.coroutineContext

object SettingDataManager: LanguageListener, IAuthStatusListener {

    /**
     * Every getSettingData call reports an rd_dynamic_page event under this page name.
     */
    private val eventLogger = EventLogger { setPageName("settings_page") }


    /**
     * The base URL is built once, when the object is first used, so a domain returned later by the
     * provider is not seen.
     */
    private val apiClient: ClientApiClient = ApiClientFactory.create(
        "https://${
            ServiceRegistry.first(
                DomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain()
        }/",
        ClientApiClient::class.java
    )

    /**
     * After this, parseSettingData receives null, which Gson turns into a null result, so
     * getSettingData takes the template path.
     */
    private fun clearSettingData() {
        SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(null)
    }

    /**
     * The cache is cleared whether or not anyone is logged in, but resetLocale is only called when
     * the current auth status says logged in.
     */
    override fun onLanguageChanged(language: String) {
        clearSettingData()
        if (ServiceRegistry.first(
                AuthInfoManager::class.java,
                "com/bytedance/i18n/magellan/infra/account_wrapper/manager/api/IAuthInfoManager"
            ).authStatusFlow.value.hasLogin
        ) {
            ServiceRegistry.first(
                LocaleSwitcher::class.java,
                "com/selralin/seller/business/setting/ISettingService"
            ).resetLocale()
        }
    }

    /**
     * Only a logout clears the cache; a login leaves it as it is.
     */
    override fun onAuthStatusChanged(authStatus: AuthStatus) {
        if (!authStatus.hasLogin) {
            clearSettingData()
        }
    }

    /**
     * get setting data from cache or local template
     */
    fun getSettingData(): AppSettingsData {
        // Kept as a var so the error report at the end shows whichever string was parsed last,
        // cached or template.
        var settingDataJsonString =
            SettingsManager2.obtain(SettingDataLocalSettings::class.java).getSettingDataJsonString()
        var data: AppSettingsData? = parseSettingData(settingDataJsonString)
        if (data == null) {
            // substringAfter returns the whole string when the marker is absent, as it is in the
            // template text built here.
            settingDataJsonString = defaultSettingsJson().substringAfter("template:")
            data = parseSettingData(settingDataJsonString)
            // is_success 0 means the template path was taken, even if the template then parses
            // fine.
            eventLogger
                .newEvent("rd_dynamic_page")
                .put { put("is_success", 0) }
                .report()
        } else {
            eventLogger
                .newEvent("rd_dynamic_page")
                .put { put("is_success", 1) }
                .report()
        }
        // filterEmptySections returns null only for null input, so this fallback runs only when
        // both parses failed. Callers still get a non-null, empty AppSettingsData.
        return filterEmptySections(data) ?: run {
            Ensure.ensureNotReachHere("setting data parse fail：$settingDataJsonString")
            AppSettingsData()
        }
    }

    /**
     * Malformed JSON throws inside Gson and becomes null here, the same as a missing cache.
     */
    private fun parseSettingData(jsonString: String?): AppSettingsData? = runCatching {
        GsonProvider.get().fromJson(jsonString, AppSettingsData::class.java)
    }.getOrNull()

    /**
     * Returns copies and does not touch the input. Example: sections [A(type 1, cells [x type 9, y
     * type null]), B(type null)] becomes [A(cells [x])].
     */
    private fun filterEmptySections(data: AppSettingsData?): AppSettingsData? = data?.run {
        copy(
            sections = sections
                .filter { it.sectionType != null }.map {
                    it.copy(
                        cells = it.cells.filter { it.cellType != null }
                    )
                }
        )
    }

    /**
     * Returns true only when a new layout was written to the cache. On false the cache keeps its
     * previous contents.
     */
    suspend fun refreshSettingData(): Boolean {
        // The AB flag chooses between the two settings endpoints; both results are handled the
        // same way.
        val response = if (!UKWorkBenchAB.isWorkbenchEnabled()) {
            runCatching {
                apiClient.appSettings().await()
            }
        } else {
            runCatching {
                apiClient.appSettingsV2().await()
            }
        }.getOrNull()
        // The cache is only written for code 0 while the calling coroutine is still active.
        if (response?.code == 0 && coroutineContext.isActive) {
            // check not empty
            if (!response.data?.sections.isNullOrEmpty()) {
                val settingData = filterEmptySections(response.data)
                if (settingData != null) {
                    // The stored JSON is already filtered, though getSettingData filters it again
                    // on read.
                    SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(GsonProvider.get().toJson(settingData))
                }
                return settingData != null
            }
        }
        return false
    }
}
