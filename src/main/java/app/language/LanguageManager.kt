/*
 * Interface for reading and changing the app locale. Its companion delegates every member to the
 * instance that ServiceRegistry returns, so callers can write LanguageManager.locale directly.
 */
package app.language

import android.content.Context
import app.registry.ServiceRegistry
import java.util.Locale

/**
 * 语言管理器 - 负责应用语言设置的管理
 */
public interface LanguageManager {

    public companion object : LanguageManager by ServiceRegistry.getService(
        LanguageManager::class.java,
        "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage"
    )

    public val locale: Locale

    public val localeTag: String

    public fun setLocale(locale: Locale)

    public fun applyContext(context: Context)

    /**
     * 获取当前语言的标识符（如 en-US）
     */
    public fun getCurrentLanguageTag(): String
}
