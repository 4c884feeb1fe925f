/*
 * Supplies the current language as a LanguageParam by looking up the registered language manager
 * and returning its getCurrentLanguageTag.
 */
package language

import app.common.LanguageParam
import app.language.LanguageManager as ILanguageManager
import app.registry.ServiceRegistry
class CurrentLanguageProvider : LanguageParam {
    override fun get(): String {
        return ServiceRegistry.first(
            ILanguageManager::class.java,
            "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
        ).getCurrentLanguageTag()
    }
}
