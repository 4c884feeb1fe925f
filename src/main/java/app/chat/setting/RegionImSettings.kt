/*
 * Looks up per-region IM links by taking the current region's code from the region service and
 * using it as the key into maps from IMSetting.getIMConfig2().
 */
package app.chat.setting

import app.registry.ServiceRegistry
import com.selralin.seller.business.chatting.settings.IMSetting
import app.user.IRegionService

object RegionImSettings {
    fun getRegionFirstValue(): String? {
        val settings =  ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
        val currentRegion = settings.getCurrentRegion()

        // Returns null when the map has no entry for this region code.
        return IMSetting.getIMConfig2().privacyLearnMoreUrl[currentRegion.code]
    }

    fun getRegionSecondValue(): String? {
        val settings = ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
        val currentRegion = settings.getCurrentRegion()
        return IMSetting.getIMConfig2().guidelineUrl[currentRegion.code]
    }
}
