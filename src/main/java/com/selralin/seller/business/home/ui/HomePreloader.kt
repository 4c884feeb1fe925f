package com.selralin.seller.business.home.ui

import com.selralin.seller.business.home.impl.R
import com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings
import com.selralin.seller.business.home.settings.UltimateInflaterABSettings
import view.preload.PerformanceTracker

/** Builds the home page's layout ahead of onCreateView, while the home tab inflates through the view preloader. */
internal object HomePreloader {
    fun preload() {
        if (UltimateInflaterABSettings.isEnabled() && HomeTabInflateOptimizeSettings.isEnabled()) {
            PerformanceTracker.preload(R.layout.home_fragment_main)
        }
    }
}
