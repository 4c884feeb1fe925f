package app.chat.setting

import app.registry.ServiceRegistry
import com.selralin.seller.business.chatting.settings.IMSetting
import app.user.IRegionService

object RegionImSettings {
    /**
     * Looks up the current region code in the IMSetting map. Returns null if the region has no
     * entry.
     */
    fun getRegionFirstValue(): String? {
        val settings =  ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
        val currentRegion = settings.getCurrentRegion()

        // The cast fails with an exception if the stored value is not a String.
        return IMSetting.getInstance().getRegionFirstValues()[currentRegion.regionCode] as String?
    }

    fun getRegionSecondValue(): String? {
        val settings = ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
        val currentRegion = settings.getCurrentRegion()
        return IMSetting.getInstance().getRegionSecondValues()[currentRegion.regionCode] as String?
    }
}
