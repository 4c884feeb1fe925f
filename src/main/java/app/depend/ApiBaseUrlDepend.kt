/*
 * Picks an API base URL from the current region each time text is read and appends a fixed path
 * segment. Nothing is cached, so a region change takes effect on the next read.
 */
package app.depend

import app.registry.ServiceRegistry
import app.user.IRegionService as RegionService
import com.selralin.seller.AppConfigHolder
import geo.CountryCode
import libraconfig.LibraConfigProvider

internal class ApiBaseUrlDepend : LibraConfigProvider {
    override val text: String
        get() {
            val region = ServiceRegistry.loadOne(RegionService::class.java)!!.getCurrentRegion()
            // Spain and the United Kingdom share the default URL, the United States gets usUrl,
            // and any other region falls to otherUrl.
            val baseUrl = when (region) {
                CountryCode.Spain.instance, CountryCode.UnitedKingdom.instance -> {
                    AppConfigHolder.appConfig.apiBaseUrls.defaultUrl
                }

                CountryCode.UnitedStates.instance -> {
                    AppConfigHolder.appConfig.apiBaseUrls.usUrl
                }

                else -> {
                    AppConfigHolder.appConfig.apiBaseUrls.otherUrl
                }
            }
            return "$baseUrl/common"
        }
}
