// Stand-in for the identity verification SDK's country code converter: ISO 3166 three-letter codes to two-letter ones, from the JDK's country list.
package com.ixrerex.sdk.util

import java.util.Locale
import java.util.MissingResourceException

object IsoCountryConverter {
    /** The two-letter code of [iso3Code], or null when no country has it. */
    fun convertToAlpha2(iso3Code: String): String? = Locale.getISOCountries().firstOrNull {
        try {
            Locale("", it).isO3Country.equals(iso3Code, ignoreCase = true)
        } catch (e: MissingResourceException) {
            false
        }
    }
}
