/*
 * Tells the language layer which language tags it supports, which one to start with and which to
 * fall back on. The default comes from the device locale, which is normalized, aliased and then
 * checked against the global supported list, with en as the last resort. Fallbacks come from a
 * fixed table keyed by the current region's code.
 */
package app.depend

import app.diagnostics.Ensure
import app.language.LanguageManager
import app.language.LanguageProvider
import app.language.LocaleUtils
import app.registry.ServiceRegistry
import app.user.IRegionService as RegionService

internal class RegionLanguageDepend : LanguageProvider {
    override fun getSupportedLanguages() =
        listOf("en", "id-ID", "ms-MY", "th-TH", "vi-VN", "es", "en-GB", "de-DE", "fr", "it-IT", "es-419", "pt-BR", "dd")

    /**
     * Order within each list is kept as written. A region missing from this table is reported and
     * gets no fallbacks.
     */
    private val regionLanguages = mapOf(
        "US" to listOf("en"),
        "GB" to listOf("en-GB"),
        "ID" to listOf("id-ID", "en-GB", "en"),
        "VN" to listOf("vi-VN", "en-GB", "en"),
        "MY" to listOf("en-GB", "en", "ms-MY"),
        "SG" to listOf("en-GB", "en"),
        "PH" to listOf("en", "en-GB"),
        "TH" to listOf("th-TH", "en-GB", "en"),
        "ES" to listOf("es", "en-GB", "en"),
        "FR" to listOf("en-GB", "es", "de-DE", "fr", "it-IT"),
        "IT" to listOf("en-GB", "es", "de-DE", "fr", "it-IT"),
        "DE" to listOf("en-GB", "es", "de-DE", "fr", "it-IT"),
        "IE" to listOf("en-GB", "es", "de-DE", "fr", "it-IT"),
        "MX" to listOf("es-419", "en"),
        "BR" to listOf("pt-BR", "en")
    )

    /**
     * Rebuilt on each call. It maps a tag to the form that the supported lists use, so a mapped
     * tag of es-MX becomes es-419, while a tag with no alias is left as it is.
     */
    private fun aliasMap() = mapOf("es-MX" to "es-419")

    override fun getDefaultLanguage(): String {
        var defaultLanguage = LocaleUtils.formatLocaleTag(LanguageManager.locale)
        defaultLanguage = LocaleUtils.mapLanguageCode(defaultLanguage)
        defaultLanguage = aliasMap()[defaultLanguage] ?: defaultLanguage
        // Checked against the globally supported languages, not this provider's list.
        if (!LanguageProvider.getSupportedLanguages().contains(defaultLanguage)) {
            defaultLanguage = "en"
        }
        return defaultLanguage
    }

    override fun getFallbackLanguages(): List<String>? {
        val regionCode = ServiceRegistry.loadOne(RegionService::class.java)!!.getCurrentRegion().code
        if (!regionLanguages.containsKey(regionCode)) {
            // The unknown region is flagged through Ensure, and then an empty list is returned, so
            // callers get no fallbacks rather than null.
            Ensure.ensureNotReachHere("RegionCode $regionCode does not exist", true)
            return emptyList()
        }
        return regionLanguages[regionCode]
    }
}
