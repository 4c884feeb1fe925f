package com.bytedance.i18n.magellan.infra.lanvera.impl

import app.registry.ServiceRegistry
import app.shop.HybridHostProvider
import com.selralin.seller.AppConfigHolder
import geckoservice.IRendaVexService
import geo.CountryCode

/**
 * The offline package config (looked up as
 * "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoConfigService"): the app's access key,
 * the host and region that the Gecko config depend gives, and the packages' directory.
 */
class GeckoConfigService : IRendaVexService {
    private val depend: HybridHostProvider
        get() = ServiceRegistry.first(HybridHostProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IGeckoConfigDepend")

    override val accessKey: String
        get() = AppConfigHolder.appConfig.accessKey()

    override val host: String
        get() = depend.euHost

    /** The offline packages' directory under the files dir, as offline.OfflineConfig names it by default. */
    override val rootDirName: String
        get() = "offlineX"

    override val region: CountryCode
        get() = depend.region
}
