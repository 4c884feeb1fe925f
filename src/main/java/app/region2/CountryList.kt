/*
 * Decides once, on first access, which countries the app offers. In the global environment every
 * entry of the code map is listed. Otherwise the region service's codes are resolved through the
 * map, and unknown ones are reported and dropped.
 */
package app.region2

import app.user.IRegionService as RegionService
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.diagnostics.Ensure

object CountryList {

    /**
     * mapOf keeps insertion order, so the global list follows this order. Each key must match its
     * model's region.
     */
    private val countriesByCode = mapOf(
        "ID" to Countries.id,
        "MY" to Countries.`my`,
        "TH" to Countries.th,
        "VN" to Countries.vn,
        "SG" to Countries.sg,
        "PH" to Countries.ph,
        "GB" to Countries.gb,
        "US" to Countries.us,
        "BR" to Countries.br,
        "MX" to Countries.mx,
        "ES" to Countries.es,
        "DE" to Countries.de,
        "FR" to Countries.fr,
        "IE" to Countries.ie,
        "IT" to Countries.it
    )

    val countries = if (ServiceRegistry.getService(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).isGlobalEnv()
    ) {
        countriesByCode.values.toList()
    } else {
        // Order and duplicates follow getRegionNames. For example, ["US", "XX", "US"] yields [us,
        // us] after XX is reported.
        ServiceRegistry.getService(
            RegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getRegionNames().mapNotNull {
           val c = countriesByCode[it]
            if (c == null) {
                Ensure.ensureNotReachHere("if you add a new country , please add config here")
            }

            c
        }
    }

}
