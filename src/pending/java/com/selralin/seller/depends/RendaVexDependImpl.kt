/*
 * Supplies configuration to an offline-package loader. Credentials, app name and version come from
 * SellerApp's app config. The download URL and channel name depend on the current region and on
 * whether regional settings are enabled. getRegion queries the region service on every call, and
 * both getGeckoUrl and getOfflineChannel use it. initCompliance starts the compliance service with
 * the application context.
 */
package com.selralin.seller.depends

import com.bytedance.i18n.magellan.infra.region.api.model.Region
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig

import com.selralin.seller.SellerApp

import com.selralin.seller.business.account.service.IComplianceService

import app.user.IRegionService as RegionServiceKey

import infra.GeckoConfigDepend
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.news.common.settings.SettingsManager

public class RendaVexDependImpl : GeckoConfigDepend {
    override fun getAccessKey(): String {
        return SellerApp.instance().appConfig().accessKey()
    }

    override fun getSecretKey(): String {
        return SellerApp.instance().appConfig().secretKey()
    }

    /**
     * Resolution order: a DEFAULT region, or regional settings being off, gives the settings'
     * default URL. Otherwise a global-area region takes the global URL before the US and EU
     * checks, and any other region falls back to the default.
     */
    override fun getGeckoUrl(): String {
        val defaultUrl = SettingsManager.get(HybridSettingConfig::class.java).hybridConfig.geckoUrl()
        val geckoSettings = HybridSettingConfig.rendaVex
        val currentRegion = getRegion()
        val res = when {
            getRegion() == Region.DEFAULT -> {
                defaultUrl
            }
            geckoSettings.isRegionalEnabled() -> {
                when {
                    currentRegion.isGlobalArea() -> {
                        geckoSettings.globalConfig().url()
                    }
                    // For example, with regional settings enabled and a US region that is not
                    // global-area, usConfig's URL is returned.
                    currentRegion.isUs() -> {
                        geckoSettings.usConfig().url()
                    }
                    currentRegion.isEu() -> {
                        geckoSettings.euConfig().url()
                    }
                    else -> {
                        defaultUrl
                    }
                }
            }
            else -> {
                defaultUrl
            }
        }
        return res
    }

    override fun getAppName(): String {
        return SellerApp.instance().appConfig().appName()
    }

    override fun getAppVersion(): String {
        return SellerApp.instance().appConfig().appVersion()
    }

    /**
     * Unlike the URL, this has no global-area or DEFAULT branch. A global-area region therefore
     * gets "offlineS" unless it also reports US or EU.
     */
    override fun getOfflineChannel(): String {
        val currentRegion = getRegion()
        val geckoSettings = HybridSettingConfig.rendaVex
        return when {
            !geckoSettings.isRegionalEnabled() -> "offlineS"
            // With regional settings enabled, a US region gives "offlineS_US". US is tested before
            // EU.
            currentRegion.isUs() -> "offlineS_US"
            currentRegion.isEu() -> "offlineS_EU"
            else -> "offlineS"
        }
    }

    override fun getRegion(): Region {
        // The region is looked up afresh on each call, so a region change shows up on the next
        // call.
        return ServiceLocator.getService(RegionServiceKey::class.java, "com/selralin/seller/business/user/service/IRegionService").currentRegion()
    }

    override fun initCompliance() {
        val service = ServiceLocator.getService(IComplianceService::class.java, "com/selralin/seller/business/account/service/IComplianceService")
        val context = ServiceLocator.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
        // The compliance service receives the Context held by IAppContextProvider.
        service.initialize(context.context)
    }

    companion object {
        private val geckoHosts = arrayOf(
            "offline-sg.example",
            "offline-va.example"
        )
    }
}
