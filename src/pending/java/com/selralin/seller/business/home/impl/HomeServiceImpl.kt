/*
 * Exposes home-tab facts to other modules: the tab name, whether the revamped workbench experiment
 * is on, and whether its guide should appear, which needs that experiment on and no true flag
 * under GUIDE_KEY.
 */
package com.selralin.seller.business.home.impl

import com.bytedance.keva.Keva
import com.selralin.seller.business.home.repo.HomeDataLocalSettings
import com.selralin.seller.business.home.settings.UKWorkBenchAB
import homeservice.HomeServiceKey
import app.registry.ServiceRegistry as ServiceLocator
class HomeServiceImpl : HomeServiceKey {

    companion object {
        private const val GUIDE_KEY = "showedWBenchGuide"
    }

    private val guideKeva = Keva.getRepo("WBenchGuide")

    override fun shouldShowWorkBenchGuide() = UKWorkBenchAB.isRevamp() && !guideKeva.getBoolean(GUIDE_KEY, false)

    override fun getTabName(): String = "home"

    override fun clearHomeDataCache() {
        // Only the persisted JSON is cleared here; HomeRepository's in-memory copy stays until its
        // own clearCache runs.
        ServiceLocator.get(HomeDataLocalSettings::class.java).setHomeDataJsonString(null)
    }

    override fun isWorkBenchRevamp() = UKWorkBenchAB.isRevamp()
}
