/*
 * Resolves hybrid hosts and access keys from three sources: the hybrid settings, the RendaVex from
 * ApiHostSetting, and the current app config. Region-dependent choices call getRegion, which looks
 * up the region service on every call. Those choices take effect only when multiRegionEnable is
 * true.
 */
package app.depend

import com.selralin.seller.business.account.service.IComplianceService as ComplianceService
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import appcontext.HybridHostProvider
import com.bytedance.i18n.magellan.infra.ttnet_wrapper.config.ApiHostSetting
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import com.selralin.seller.AppConfigHolder
import app.registry.ServiceRegistry
import app.user.IRegionService as RegionService
import settings.SettingsManager2
import geo.CountryCode

/**
 * Resolves API host addresses based on the current region.
 */
class HybridHostResolver : HybridHostProvider {

    companion object {
        private val geckoHosts = arrayOf(
            "bundle-one.example",
            "bundle-two.example"
        )
    }

    /**
     * Starts from the settings host and swaps in a regional one only when multi-region is on and
     * the region is not Indonesia. For example, a US region with the switch on yields
     * config.us.geckoHost; with it off, the settings host is kept.
     */
    override fun getHybridHost(): String {
        var host = SettingsManager2
            .get(HybridSettingConfig::class.java)
            .hybridConfig
            .geckoHost()

        val config = ApiHostSetting.getRendaVex()
        val region = getRegion()

        // Branches are checked in order, so a region flagged both isAsiaOrLatam and isUs gets the
        // row host.
        if (getRegion() != CountryCode.Indonesia.instance && config.multiRegionEnable) {
            host = when {
                region.isAsiaOrLatam -> config.row.geckoHost
                region.isUs -> config.us.geckoHost
                region.isGdprOrUk -> config.eu.geckoHost
                else -> host
            }
        }
        return host
    }

    /**
     * Unlike getHybridHost, this never checks for Indonesia. With the switch on, only US and
     * GDPR/UK regions get suffixed keys; every other case gets "offlineS".
     */
    override fun getGeckoAccesskey(): String {
        val region = getRegion()
        val enabled = ApiHostSetting.getRendaVex().multiRegionEnable

        return if (enabled) {
            when {
                region.isUs -> "offlineS_US"
                region.isGdprOrUk -> "offlineS_EU"
                else -> "offlineS"
            }
        } else {
            "offlineS"
        }
    }

    override fun getTeaDirectHost(): String {
        return AppConfigHolder.appConfig.hostConfig().teaDirectHost()
    }

    override fun getSlardarHost(): String {
        return AppConfigHolder.appConfig.hostConfig().slardarHost()
    }

    override fun getSlardarDirectHost(): String {
        return AppConfigHolder.appConfig.hostConfig().slardarDirectHost()
    }

    override fun getLynxPluginHosts(): String {
        return AppConfigHolder.appConfig.hostConfig().lynxPluginHosts()
    }

    /**
     * Enables logging in the compliance service, passing the Application from the registered
     * app-context provider.
     */
    override fun enableLog() {
        ServiceRegistry.first(ComplianceService::class.java, "com/selralin/seller/business/account/service/IComplianceService")
            .enableLog(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)
    }

    override fun getRegion(): CountryCode {
        return ServiceRegistry.first(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").currentRegion
    }
}
