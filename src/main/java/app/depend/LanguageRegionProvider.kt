/*
 * Supplies two labels through fresh registry lookups on each read. The short label is the language
 * manager's locale tag; the long label is the current region's code.
 */
package app.depend

import app.datetime.LabelProvider
import app.registry.ServiceRegistry
import app.language.LanguageManager
import app.user.IRegionService as RegionService

class LanguageRegionProvider : LabelProvider {
    override val shortLabel: String
        get() = ServiceRegistry.first(
            LanguageManager::class.java,
            "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
        ).localeTag
    override val longLabel: String
        get() = ServiceRegistry.first(
            RegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getCurrentRegion().code
}
