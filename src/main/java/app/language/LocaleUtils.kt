/*
 * Converts between hyphenated language tags and Locale objects, and rewrites the language part
 * through LanguageAliases. A tag with more than one hyphen is returned unchanged by
 * mapLanguageCode and makes toLocale return null.
 */
package app.language

import android.text.TextUtils
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks
import java.util.Locale

/**
 * 语言工具类，用于处理语言相关的操作
 */
public object LocaleUtils {

    /**
     * 映射语言代码
     * @param androidLocaleOrLanguage 可能是完整的locale字符串或仅语言代码
     * @return 映射后的语言标识符
     */
    public fun mapLanguageCode(androidLocaleOrLanguage: String): String {
        val parts = androidLocaleOrLanguage.split('-')
        if (parts.size == 1) {
            // 输入为语言分量
            val lang = parts[0]
            val mapped = LanguageAliases.aliases[lang]
            if (!mapped.isNullOrBlank()) {
                return mapped
            }
        } else if (parts.size == 2) {
            // 输入为语言-国家组合
            val lang = parts[0]
            val country = parts[1]
            val mappedLang = LanguageAliases.aliases[lang]
            if (!mappedLang.isNullOrBlank()) {
                // Only the language is aliased and the country keeps its input text: if "ab" maps
                // to "cd", then "ab-US" becomes "cd-US".
                return "$mappedLang-$country"
            }
        }
        return androidLocaleOrLanguage
    }

    /**
     * 格式化locale标签
     * @param locale 要格式化的Locale
     * @return 格式化后的locale标签
     */
    public fun formatLocaleTag(locale: Locale): String {
        val language = PrivacyApiHooks.getLanguage(locale, CodePointInfo("", null))
        val country = PrivacyApiHooks.getCountry(locale, CodePointInfo("", null))
        val builder = StringBuilder(language)
        // An empty country gives the bare language, as in "fr"; otherwise the result is "fr-FR".
        if (!TextUtils.isEmpty(country)) {
            builder.append("-")
            builder.append(country)
        }
        return builder.toString()
    }

    /**
     * 将语言标识符转换为Locale对象
     * @param language 语言标识符
     * @return Locale对象或null
     */
    public fun toLocale(language: String): Locale? {
        val parts = language.split('-')
        // "pt-BR" becomes Locale("pt", "BR"); "zh-Hant-TW" has three parts and so returns null.
        return when (parts.size) {
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            else -> null
        }
    }
}
