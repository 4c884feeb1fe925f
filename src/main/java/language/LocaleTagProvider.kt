/*
 * Supplies the registered language manager's localeTag, a language plus an optional country, as a
 * LocaleParam value.
 */
package language

import app.common.LocaleParam
import app.language.LanguageManager as ILanguageManager
import app.registry.ServiceRegistry
class LocaleTagProvider : LocaleParam {
    override fun get(): String {
        return ServiceRegistry.first(
            ILanguageManager::class.java,
            "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
        ).localeTag
    }
}
