/*
 * Holds the built-in host tables that TeaUrlRewriter merges with remote settings and looks up by
 * the current region. The domain maps read their hosts from the registered IDomainProvider once,
 * when the object is first accessed. The log-host table pairs regions with fixed alpha or gamma
 * hosts, and any other region gets the fallback pair.
 */
package region.impl

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.config.host.ApiHostConfig
import geo.CountryCode
import app.registry.ServiceRegistry
object TeaReportHosts {
    /**
     * Keys are country code strings, matching the region.code lookups in TeaUrlRewriter. The
     * United States maps to usDomain and Indonesia to indonesiaDomain. The six European countries
     * share defaultDomain. Only Indonesia has a row-host entry.
     */
    val defaultHostConfig = ApiHostConfig(
        regionToHost = mapOf(
            CountryCode.UnitedStates.code to ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").usDomain,
            CountryCode.Spain.code to ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").defaultDomain,
            CountryCode.UnitedKingdom.code to ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").defaultDomain,
            CountryCode.Germany.code to ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").defaultDomain,
            CountryCode.Italy.code to ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").defaultDomain,
            CountryCode.France.code to ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").defaultDomain,
            CountryCode.Ireland.code to ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").defaultDomain,
            CountryCode.Indonesia.code to ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").indonesiaDomain
        ),
        regionRowHostMap = mapOf(
            CountryCode.Indonesia.code to ServiceRegistry.instanceOf(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").indonesiaDomain
        )
    )
    /**
     * Keys are CountryCode values themselves, not their codes. Indonesia is absent here, so its
     * reports go to the fallback pair.
     */
    val reportHostsByRegion = mapOf(
        CountryCode.UnitedStates to TeaReportHost("log.gamma.example", "rtlog.gamma.example"),
        CountryCode.Spain to TeaReportHost("log.alpha.example", "rtlog.alpha.example"),
        CountryCode.UnitedKingdom to TeaReportHost("log.alpha.example", "rtlog.alpha.example"),
        CountryCode.Germany to TeaReportHost("log.alpha.example", "rtlog.alpha.example"),
        CountryCode.Italy to TeaReportHost("log.alpha.example", "rtlog.alpha.example"),
        CountryCode.France to TeaReportHost("log.alpha.example", "rtlog.alpha.example"),
        CountryCode.Ireland to TeaReportHost("log.alpha.example", "rtlog.alpha.example")
    )
    /**
     * Used for every region missing from reportHostsByRegion, for example Indonesia, which gets
     * log.beta.example and rtlog.beta.example.
     */
    val fallbackReportHost = TeaReportHost("log.beta.example", "rtlog.beta.example")
}
