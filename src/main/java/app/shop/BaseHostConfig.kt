/*
 * Regional host settings; webHost returns a fixed string unless overridden.
 */
package app.shop

import geo.CountryCode

interface BaseHostConfig {
    val region: CountryCode
    val webHost: String
        get() = "offlineF"
    val apiHost: String
    val fallbackHost: String
}
