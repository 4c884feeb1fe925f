package com.bytedance.i18n.magellan.infra.slardar

import app.monitor.HostConfig
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider

/**
 * The monitor's host lists, bound as "com/bytedance/i18n/magellan/infra/slardar/ISlardarHostUrlConfig":
 * the app's own hosts (from the domain provider) are trusted; those and the CDN and static hosts
 * are allowed; none is excluded.
 */
class SlardarHostUrlConfig : HostConfig {
    private val domains: IDomainProvider
        get() = ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        )

    override fun getTrustedHosts(): List<String> = domains.run {
        listOf(mainDomain, webDomain, apiDomain, loginDomain, usDomain, europeDomain, indonesiaDomain, rowDomain)
    }.distinct()

    override fun getAllowedHosts(): List<String> =
        (getTrustedHosts() + domains.run { listOf(cdnDomain, staticDomain) }).distinct()

    override fun getExcludedHosts(): List<String> = emptyList()
}
