/*
 * Startup task that hands the mission layout id to PerformanceTracker only when both feature
 * switches are enabled.
 */
package com.selralin.seller.business.missions.init

import com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings
import com.selralin.seller.business.home.settings.UltimateInflaterABSettings
import app.resources4.LayoutIds
import view.preload.PerformanceTracker
import app.startup.BaseStartupTask
class MissionLayoutInitTask : BaseStartupTask() {
  override fun run() {
    // The infix and does not short-circuit, so both isEnabled calls run every time.
    if (UltimateInflaterABSettings.isEnabled() and HomeTabInflateOptimizeSettings.isEnabled()) {
      PerformanceTracker.track(LayoutIds.missionLayout)
    }
  }
}
