/*
 * Answers the bridge runtime's questions about the host app: context, language, channel, device
 * ID, version data and selected settings. Most getters look up a service from ServiceRegistry on
 * every call, by class and path string, and return one of its values; the class keeps no state of
 * its own. Several getters return fixed values instead: empty strings for skin, PPE and BOE
 * channels, false for teen, PPE and BOE modes, and null for the carrier.
 */
package app.dalnelio.host

import android.app.Application
import android.content.Context
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.shop.UserContextProvider
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostContextDepend
import settingsexposure.ExposedSettingsManager
import app.language.LanguageManager
import app.payload.SettingItem
import app.payload.TypedKeyValue
import app.registry.ServiceRegistry
import seller.settings.RawSettings
import seller.settings.SettingsFlowProvider

class HostContextDepend : IHostContextDepend {

    override fun getApplicationContext(): Context {
        // Uses the interface's default implementation unchanged.
        return super.getApplicationContext()
    }

    override fun getApplication(): Application {
        // Returns the provider's context directly as the Application.
        return ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()
    }

    override fun getFullLanguage(): String {
        // Uses the manager's localeTag, while getLanguage below uses getCurrentLanguageTag(); the
        // two can differ.
        return ServiceRegistry.get(
            LanguageManager::class.java,
            "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
        ).localeTag
    }

    /**
     * Any exception thrown while reading or marking settings makes the whole call return an empty
     * list, and items already collected are dropped.
     */
    override fun getSettings(settingKeys: List<TypedKeyValue>): List<SettingItem> {
        // Hanya key yang ada di settings yang dikembalikan dan ditandai sudah terekspos.
        return runCatching {
            // If the current settings state is not RawSettings, or it has no appSettings, the
            // lambda returns an empty list early.
            val root = (SettingsFlowProvider.settingsState.value as? RawSettings)?.appSettings
                ?: return@runCatching emptyList()
            val items = ArrayList<SettingItem>()
            for (key in settingKeys) {
                // Output follows the order of settingKeys. For keys [a, b] where only a exists,
                // the result is one item for a, and only a is marked exposed. A key listed twice
                // gives two items.
                val value = root.opt(key.key)
                if (value != null) {
                    // The exposure manager is fetched with the app context once for every key that
                    // is found, before that key's item is added.
                    ExposedSettingsManager.getInstance(
                        ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()
                    ).markExposed(key.key)
                    items.add(SettingItem(key.key, value))
                }
            }
            items
        }.getOrDefault(emptyList())
    }

    override fun getChannel(): String {
        return ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getChannel()
    }

    override fun getSkinType(): String {
        // Skin type and skin name are always empty strings.
        return ""
    }

    override fun getSkinName(): String {
        return ""
    }

    override fun getDeviceId(): String {
        // The device ID comes from the user context provider, not the app context provider used by
        // the other getters.
        return ServiceRegistry.get(UserContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider").deviceId
    }

    override fun getVersionCode(): Long {
        // The provider's Int version code is widened to Long.
        return ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getVersionCodeInt().toLong()
    }

    override fun getAppName(): String {
        return ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getAppName()
    }

    override fun getLanguage(): String {
        return ServiceRegistry.get(
            LanguageManager::class.java,
            "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
        ).getCurrentLanguageTag()
    }

    override fun getVersionName(): String {
        return ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getVersionName()
    }

    override fun getPPEChannel(): String {
        return ""
    }

    override fun getBoeChannel(): String {
        return ""
    }

    override fun getUpdateVersion(): String {
        return ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getUpdateVersionCode()
    }

    override fun isDebuggable(): Boolean {
        // Debuggable means the provider's test mode flag.
        return ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isTestMode()
    }

    override fun isTeenMode(): Boolean {
        return false
    }

    override fun getCurrentTelcomCarrier(): String? {
        return null
    }

    override fun isPPEEnable(): Boolean {
        return false
    }

    override fun isBoeEnable(): Boolean {
        return false
    }

    override fun getAppId(): Int {
        // getAppId and getExactAppId both return getSdkVersion(), so they always give the same
        // number.
        return ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getSdkVersion()
    }

    override fun getExactAppId(): Int {
        return ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getSdkVersion()
    }

    override fun getPackageName(): String {
        // Source: context.getPackageName() via AppContextProvider.getContext().
        return ServiceRegistry.get(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext().getPackageName()
    }
}
