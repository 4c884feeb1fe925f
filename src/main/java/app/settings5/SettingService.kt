/*
 * Implements the setting service. switchLocale checks a locale tag against the supported list and
 * the current tag before applying it through LanguageManager. refreshSettingData reloads setting
 * data asynchronously and announces the result on the application-scoped event bus.
 */
package app.settings5

import executor.ExecutorDispatchers
import app.language.LanguageManager
import app.language.LanguageProvider
import app.language.LocaleUtils
import com.selralin.seller.business.setting.ISettingService
import app.update3.UpgradeResult
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import setting.SettingDataManager

/**
 * 切换语言并刷新设置数据的服务实现类。
 */
class SettingService : ISettingService {

    override fun switchLocale(newLocale: String): Boolean {
        val languageManager = LanguageManager
        val currentLocale = languageManager.localeTag
        val supportedLanguages = LanguageProvider.getSupportedLanguages()
        // Rejects blank, unsupported or unchanged tags; for example, with current tag "en",
        // passing "en" returns false without touching the manager.
        if (newLocale.isBlank() ||
            !supportedLanguages.contains(newLocale) ||
            currentLocale == newLocale) {
            return false
        }
        // A tag that passes the list check can still fail conversion, which also yields false.
        val locale = LocaleUtils.toLocale(newLocale) ?: return false
        languageManager.setLocale(locale)
        return true
    }

    override fun refreshSettingData() {
        // Each call builds its own scope on the main dispatcher, so the caller gets no job to
        // await or cancel.
        val coroutineScope = CoroutineScope(ExecutorDispatchers.mainDispatcher)
        coroutineScope.launch {
            val result = UpgradeResult(SettingDataManager.refreshSettingData())
            val eventbusApi = ApplicationScopeViewModelProvider
                .getViewModel(EventBusCore::class.java)
            // Subscribers receive the result under the UpgradeResult class name as the event key.
            eventbusApi.postEvent(UpgradeResult::class.java.name, result, 0L)
        }
    }
}
