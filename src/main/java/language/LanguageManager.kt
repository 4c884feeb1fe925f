/*
 * Reads, stores and applies the app's display language. The current locale comes from
 * LanguageStore when it holds a tag that LocaleUtils can parse, and from the system locale
 * otherwise. Language and country are read through PrivacyApiHooks with a CodePointInfo, and the
 * language is always passed through LocaleUtils.mapLanguageCode. setLocale stores a new tag and,
 * only when the store accepts it, notifies listeners, updates resources and calls for a restart.
 */
package language

import android.content.Context
import app.language.LanguageManager as ILanguageManager
import app.language.LanguageListener
import app.language.LocaleUtils
import app.locale.LocaleHelper
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import codepoint.CodePointInfo
import com.bytedance.common.utility.Logger
import language2.LanguageStore
import privacy.PrivacyApiHooks
import java.util.Locale

class LanguageManager : ILanguageManager {
    /**
     * Looked up once when the manager is built and used only for the restart in setLocale; the
     * other methods query the registry again on each call.
     */
    private val appContextProvider =
        ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )

    companion object {

    }

    /**
     * System locale, used as the fallback whenever no stored language parses.
     */
    override val locale: Locale
        get() = LocaleHelper.getSystemLocale()

    /**
     * Gives "language-COUNTRY", or only the language when the country is null or empty; for
     * example, mapped language "en" with country "US" gives "en-US".
     */
    override val localeTag: String get() {
        val codePointInfo = CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null)
        // Falls back to the system locale when the store returns null or LocaleUtils.toLocale
        // returns null.
        val locale = LanguageStore.getCurrentLanguage()?.let { LocaleUtils.toLocale(it) } ?: this.locale

        val countryCode = PrivacyApiHooks.getCountry(locale, codePointInfo)
        val language = LocaleUtils.mapLanguageCode(PrivacyApiHooks.getLanguage(locale, codePointInfo))
        return if (countryCode.isNullOrEmpty()) {
            language
        } else {
            "$language-$countryCode"
        }
    }

    /**
     * Builds the tag in the same "language-COUNTRY" form, leaving out a blank country.
     */
    override fun setLocale(locale: Locale) {
        val codePointInfo = CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null)
        var value = LocaleUtils
            .mapLanguageCode(PrivacyApiHooks.getLanguage(locale, codePointInfo))
        if (!PrivacyApiHooks.getCountry(locale, codePointInfo).isNullOrBlank()) {
            value += "-${PrivacyApiHooks.getCountry(locale, codePointInfo)}"
        }
        // Listeners hear first, then resources change, then the restart runs; when
        // setCurrentLanguage returns false, none of these happen.
        if (LanguageStore.setCurrentLanguage(value)) {
            notifyLanguageChanged(locale)
            applyConfiguration(
                ServiceRegistry.first(
                    AppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context,
                locale
            )
            LocaleHelper.restartApp(appContextProvider.context)
        }
    }

    /**
     * Re-parses localeTag; when LocaleUtils.toLocale returns null, the context is left unchanged.
     */
    override fun applyContext(context: Context) {
        LocaleUtils.toLocale(localeTag)?.let {
            applyConfiguration(context, it)
        }
    }

    /**
     * Unlike localeTag, this returns only the mapped language with no country, and logs it at
     * debug level.
     */
    override fun getCurrentLanguageTag(): String {
        val codePointInfo = CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null)
        val languageStr = LanguageStore.getCurrentLanguage()?.let { LocaleUtils.toLocale(it) } ?: locale
        val finalCode =
            LocaleUtils.mapLanguageCode(PrivacyApiHooks.getLanguage(languageStr, codePointInfo))
        Logger.d("LanguageManager", "current language: $finalCode")
        return finalCode
    }

    /** Applies [locale] to the given context and to the application context. */
    fun applyConfiguration(context: Context, locale: Locale) {
        // Inside apply, setLocale resolves to Configuration.setLocale, not to this manager's
        // setLocale, so it does not store a tag or restart; resources are only rewritten when the
        // current locale is non-null and differs.
        context.resources.configuration.apply {
            if (this.locale != null && this.locale != locale) {
                setLocale(locale)
                context.resources.updateConfiguration(this, context.resources.displayMetrics)
            }
        }
        // The application context gets the same non-null and differs check.
        val appContext = ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context
        appContext.resources.configuration.apply {
            if (this.locale != null && this.locale != locale) {
                setLocale(locale)
                appContext.resources.updateConfiguration(
                    this,
                    appContext.resources.displayMetrics
                )
            }
        }
    }

    /**
     * Maps the language once and hands the same language-only string to every LanguageListener the
     * registry iterator yields.
     */
    private fun notifyLanguageChanged(locale: Locale) {
        val codePointInfo = CodePointInfo("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null)
        val mappedLanguage =
            LocaleUtils.mapLanguageCode(PrivacyApiHooks.getLanguage(locale, codePointInfo))
        ServiceRegistry.iterator(
            LanguageListener::class.java,
            "com/bytedance/i18n/magellan/infra/language/api/ILanguageChangeObserver"
        ).forEach {
            it.onLanguageChanged(mappedLanguage)
        }
    }

}
