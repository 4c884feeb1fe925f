/*
 * Supplies the device-info fields the popup library reads, looking up the region, account, user,
 * context and language services in the registry on every access. Nothing is cached here, so each
 * read reflects the current account and settings. Some fields come from data their names do not
 * suggest: appId returns the region code, appVersion the account name, and channel the seller type
 * as text.
 */
package app.jalsavan

import com.selralin.seller.business.account.service.IAccountService as AccountService
import app.language.LanguageManager
import app.registry.ServiceRegistry
import app.user.IRegionService as RegionService
import com.selralin.seller.business.user.service.IUserService as UserService
import com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings
import popup2.DeviceInfoProvider
import settings.SettingsManager2
import app.shop.UserContextProvider
class JalsaVanUserInfoProvider : DeviceInfoProvider {
    override val appId: String get() {
        return ServiceRegistry.first(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion().code
    }

    override val appVersion: String get() {
        // With no current account this returns an empty string.
        return ServiceRegistry.first(AccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()?.name ?: ""
    }

    override val channel: String get() {
        // This asks for cached common data with the flag true. A null anywhere along the data,
        // seller and sellerType chain yields an empty string.
        return ServiceRegistry.first(UserService::class.java, "com/selralin/seller/business/user/service/IUserService").getCachedCommonData(true)?.seller?.sellerType?.toString() ?: ""
    }

    override val deviceId: String get() {
        return ServiceRegistry.first(UserContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider").deviceId
    }

    /**
     * The same setting that JalsaVanManagerDelegate uses picks the tag format, so both must stay
     * in step.
     */
    override val language: String get() {
        // A null setting counts as disabled, so the underscore form is used; for example, en-US
        // becomes en_US.
        val settings = SettingsManager2.getSettings(JalsaVanSettings::class.java).enableNewJalsaVan()
        if (settings?.isEnabled == true) {
            // The new path returns the tag unchanged, hyphens included.
            return ServiceRegistry.first(LanguageManager::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage").localeTag
        } else {
            // The old implementation expects underscores in the locale tag
            return ServiceRegistry.first(LanguageManager::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage").localeTag.replace('-', '_')
        }
    }

    /**
     * An empty string means no logged-in account; the throttle then keys preferences on
     * "jalsavan_".
     */
    override val userId: String get() {
        return ServiceRegistry.first(AccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getCurrentAccount()?.uid?.toString() ?: ""
    }

}
