/*
 * Declares an integer AB setting, plus companion region rules that do not read it. The variant is
 * 2 for EU or UK regions and 0 otherwise, and the workbench is enabled for EU, UK or US regions.
 */
package com.selralin.seller.business.home.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import geo.CountryCode
import app.registry.ServiceRegistry
import settingsannotation.SettingsStorageKey
import app.user.IRegionService as RegionService

/**
 * UKWorkBench AB 测试配置
 *
 * @property value ab版本号
 */
@SettingsStorageKey(storageKey = "ab_uk_workbench_sp")
interface UKWorkBenchAB : ISettings {

    fun getValue(): Int

    class DefaultIntProvider {
        val defaultValue: Int
            get() = 0
    }

    class Placeholder

    companion object {
        /**
         * 按地区计算的版本值
         */
        fun getVariant(): Int {
            return computeVariant()
        }

        /**
         * workbench开关的启用状态
         */
        fun isWorkbenchEnabled(): Boolean {
            // A US region fails isRegionEligible but passes isRegionMatch, so the workbench is
            // enabled while getVariant still returns 0.
            return isRegionEligible() || isRegionMatch()
        }

        private fun computeVariant(): Int {
            return if (isRegionEligible()) 2 else 0
        }

        private fun isRegionEligible(): Boolean {
            // The region service is looked up twice here. The UK check is by type, while the US
            // check below compares against a single instance.
            return ServiceRegistry.first(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion().isEu() || ServiceRegistry.first(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion() is CountryCode.UnitedKingdom
        }

        private fun isRegionMatch() = ServiceRegistry.first(RegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").getCurrentRegion() == CountryCode.UnitedStates.instance
    }
}
