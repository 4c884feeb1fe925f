/*
 * Preloads the dynamic list item layout at startup, but only when both inflate-optimization
 * settings are on.
 */
package com.selralin.seller.business.dynamiclist.init

import com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings
import com.selralin.seller.business.home.settings.UltimateInflaterABSettings
import view.preload.PerformanceTracker
import resources.LayoutIdRes
import app.startup.BaseStartupTask
class DynamicListLayoutPreloadTask : BaseStartupTask() {
    override fun run() {
        // `and` does not short-circuit, so both settings are read on every run.
        if(UltimateInflaterABSettings.isEnabled() and HomeTabInflateOptimizeSettings.isEnabled()){
            // The same layout id appears four times in the list.
            PerformanceTracker.preloadLayouts(
                listOf(LayoutIdRes.dynamicListItem,LayoutIdRes.dynamicListItem,LayoutIdRes.dynamicListItem,LayoutIdRes.dynamicListItem)
            )
        }
    }
}
