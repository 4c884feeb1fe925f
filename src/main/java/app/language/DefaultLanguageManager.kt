/*
 * Reports the device default locale as the current language, reading language and country through
 * PrivacyApiHooks. setLocale and applyContext do nothing, so every value follows
 * Locale.getDefault().
 */
package app.language

import android.content.Context
import codepoint.CodePointInfo
import privacy.PrivacyApiHooks
import java.util.Locale

/**
 * 默认语言管理器实现 - 提供运行时语言检测功能
 */
public class DefaultLanguageManager : LanguageManager {

    override val locale: Locale
        get() = Locale.getDefault()

    override val localeTag: String
        get() = "${PrivacyApiHooks.getLanguage(Locale.getDefault(), CodePointInfo("", null))}-${PrivacyApiHooks.getCountry(Locale.getDefault(), CodePointInfo("", null))}"

    override fun setLocale(locale: Locale) {
        // 默认实现不处理 setLocale
    }

    override fun applyContext(context: Context) {
        // 默认实现不处理 applyContext
    }

    override fun getCurrentLanguageTag(): String {
        val country = PrivacyApiHooks.getCountry(Locale.getDefault(), CodePointInfo("", null))

        // Unlike localeTag, this adds the hyphen only when a country exists: "en" without one,
        // "en-US" with one.
        return if (country.isNullOrEmpty()) {
            PrivacyApiHooks.getLanguage(Locale.getDefault(), CodePointInfo("", null))!!
        } else {
            "${PrivacyApiHooks.getLanguage(Locale.getDefault(), CodePointInfo("", null))}-${PrivacyApiHooks.getCountry(Locale.getDefault(), CodePointInfo("", null))}"
        }
    }
}
