/*
 * Fixed host configuration: region is always the United States instance, the API, fallback and EU
 * hosts are constant strings, and resetHosts does nothing.
 */
package app.shop

import geo.CountryCode

class DefaultHostConfig(
) : HybridHostProvider {
    override val region: CountryCode
        get() = CountryCode.UnitedStates.instance
    override val apiHost: String
        get() = ""
    override val fallbackHost: String
        get() = ""
    override val euHost: String
        get() = ""

    override fun resetHosts() {}
}
