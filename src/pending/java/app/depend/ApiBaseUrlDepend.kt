package app.depend

import app.registry.ServiceRegistry
import app.update.TextSource
import app.user.IRegionService as RegionService
import com.selralin.seller.AppConfigHolder
import geo.CountryCode

internal class ApiBaseUrlDepend : TextSource {
    override val text: String
        get() {
            val region = ServiceRegistry.loadOne(RegionService::class.java)!!.currentRegion
            // Spain and the United Kingdom share the default URL; every region not named here uses
            // otherUrl.
            val baseUrl = when (region) {
                CountryCode.Spain, CountryCode.UnitedKingdom -> {
                    AppConfigHolder.appConfig.apiBaseUrls.defaultUrl
                }

                CountryCode.UnitedStates -> {
                    AppConfigHolder.appConfig.apiBaseUrls.usUrl
                }

                else -> {
                    AppConfigHolder.appConfig.apiBaseUrls.otherUrl
                }
            }
            // The path is appended as is, so the configured URLs should carry no trailing slash.
            return "$baseUrl/common"
        }
}
