/*
 * Stores the chosen language in shared preferences and reads it back, checking it against
 * LanguageProvider's supported list. Reads fall back to the provider's default when nothing is
 * stored or the stored value is no longer supported. Writes of an unsupported language are refused
 * and return false.
 */
package language2

import android.content.SharedPreferences
import androidx.core.content.edit
import app.cache4.SharedPreferencesProvider
import app.language.LanguageProvider

/**
 * 语言选择标识持久化存储工具
 */
internal object LanguageStore {
    private const val KEY_CURRENT_LANGUAGE = "key_current_language"

    private val preferences: SharedPreferences =
        SharedPreferencesProvider.getPreferences(null, "language_shared_preferences_name", true)

    /**
     * This getter runs on every access, so later reads see any change in the provider's default.
     */
    private val defaultLanguage: String
        get() = LanguageProvider.getDefaultLanguage()

    // 从设置中获取当前的语言设置
    fun getCurrentLanguage(): String? {
        var storedLanguage = preferences.getString(KEY_CURRENT_LANGUAGE, defaultLanguage)
        // 如果当前的本地的语言本地化方案不支持了
        if (!LanguageProvider.getSupportedLanguages().contains(storedLanguage)) {
            // 则改为读取 LanguageProvider#getDefaultLanguage()
            storedLanguage = defaultLanguage
        }
        return storedLanguage
    }

    // 将当前选择的语言存储在持久化缓存中
    fun setCurrentLanguage(language: String): Boolean {
        if (LanguageProvider.getSupportedLanguages().contains(language)) {
            preferences.edit {
                putString(KEY_CURRENT_LANGUAGE, language)
            }
            return true
        }
        return false;
    }
}
