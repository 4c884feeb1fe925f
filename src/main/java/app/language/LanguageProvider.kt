/*
 * Supplies the supported, default and fallback language lists. The companion forwards each call to
 * the instance it fetches once from ServiceRegistry when it is first initialized.
 */
package app.language

import app.registry.ServiceRegistry
/**
 * 语言提供者
 */
public interface LanguageProvider {

    public companion object : LanguageProvider by ServiceRegistry.getService(
        LanguageProvider::class.java,
        "com/bytedance/i18n/magellan/infra/language/api/ILanguageProvider"
    )

    /**
     * 获取支持的所有语言
     */
    public fun getSupportedLanguages(): List<String>

    /**
     * 获取默认语言
     */
    public fun getDefaultLanguage(): String

    /**
     * 获取默认降级语言
     */
    public fun getFallbackLanguages(): List<String>?
}
