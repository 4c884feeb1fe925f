/*
 * Resolves the app language from a saved tag, falling back to the system locale, and pushes it
 * into Android resource configurations. setLocale turns a locale into a language or
 * language-country tag, saves it, and only on a reported change notifies language observers and
 * updates the application context. The getters and applyLocale read back that stored tag.
 */
package com.bytedance.i18n.magellan.infra.language

import android.content.Context
import com.bytedance.common.utility.Logger
import invoker.ClipboardInvoker
import codepoint.CodePointInfo as CallContext
import app.language.LanguageListener as ILanguageChangeObserver
import languageapi.ILanguageManager
import languageapi.LocaleUtils
import languagestore.LanguageStore
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import systemlocale.SystemLocaleHelper
import java.util.Locale

class LanguageManager : ILanguageManager {
    private val appContextProvider = ServiceLocator.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")

    /**
     * Observers get only the normalized language code, not the country part.
     */
    private fun notifyLanguageChanged(newLocale: Locale) {
        val langCode = LocaleUtils.normalizeLanguage(ClipboardInvoker.getLanguage(newLocale, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null)))
        for (observer in ServiceLocator.getServices(ILanguageChangeObserver::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageChangeObserver")) {
            observer.onLanguageChanged(langCode)
        }
    }

    override fun getSystemLocale(): Locale = SystemLocaleHelper.getSystemLocale()

    override fun getCurrentLanguage(): String {
        // Falls back to the system locale both when no tag is saved and when the saved tag fails
        // to parse.
        val locale = LanguageStore.getSavedLanguage()?.let { LocaleUtils.parseLocale(it) } ?: getSystemLocale()
        val currentLanguage = LocaleUtils.normalizeLanguage(ClipboardInvoker.getLanguage(locale, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null)))
        Logger.d("LanguageManager", "current language: $currentLanguage")
        return currentLanguage
    }

    override fun getCurrentLanguageTag(): String {
        val locale = LanguageStore.getSavedLanguage()?.let {
            LocaleUtils.parseLocale(it) ?: getSystemLocale()
        } ?: getSystemLocale()

        val country = ClipboardInvoker.getCountry(locale, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null))
        // Language plus optional country: en with US gives en-US, while a null or empty country
        // gives just en.
        return LocaleUtils.normalizeLanguage(ClipboardInvoker.getLanguage(locale, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null))) + (if (country.isNullOrEmpty()) "" else "-" + country)
    }

    override fun setLocale(locale: Locale) {
        val language = LocaleUtils.normalizeLanguage(ClipboardInvoker.getLanguage(locale, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null)))
        val country = ClipboardInvoker.getCountry(locale, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null))
        // Here a blank country such as spaces is dropped as well, not only an empty one.
        val languageTag = if (!country.isNullOrEmpty() && country.isNotBlank()) language + "-" + ClipboardInvoker.getCountry(locale, CallContext("dzBzEgAjS8/YVFkiQFyNN/m6aba/Q8GPa+y7oKT6ntXBllmaifePcvPoGb8LEfNZN1Qbp804fzx2Tw==", null)) else language
        // When saveLanguage returns false nothing below runs, so observers hear nothing and no
        // configuration is touched.
        val isChanged = LanguageStore.saveLanguage(languageTag)
        if (isChanged) {
            // Observers run before resources are updated, so during their callback the application
            // configuration can still hold the old locale.
            notifyLanguageChanged(locale)
            applyLocaleToContext(ServiceLocator.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext(), locale)
            SystemLocaleHelper.onLocaleChanged(appContextProvider.getContext())
        }
    }

    /**
     * An unparsable stored tag leaves the given context unchanged.
     */
    override fun applyLocale(context: Context) {
        val locale = LocaleUtils.parseLocale(getCurrentLanguageTag())
        if (locale != null) {
            applyLocaleToContext(context, locale)
        }
    }

    fun applyLocaleToContext(c: Context, locale: Locale) {
        val configuration = c.resources.configuration
        val oldConfigurationLocale = configuration.locale
        // Writes only when the current locale is non-null and differs, so an equal or null locale
        // skips updateConfiguration.
        if (oldConfigurationLocale != null && oldConfigurationLocale != locale) {
            configuration.setLocale(locale)
            c.resources.updateConfiguration(configuration, c.resources.displayMetrics)
        }
        // The application context is checked and updated as well, whatever context was passed; if
        // c is that context, the second comparison finds the locale already set.
        val appContext = ServiceLocator.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()
        val appConfiguration = appContext.resources.configuration
        val oldAppConfigurationLocale = appConfiguration.locale
        if (oldAppConfigurationLocale != null && oldAppConfigurationLocale != locale) {
            appConfiguration.setLocale(locale)
            appContext.resources.updateConfiguration(appConfiguration, appContext.resources.displayMetrics)
        }
    }

    companion object
}
