/*
 * Declares the boolean switch for home-tab layout inflation; isEnabled() reads it through
 * SettingsManager2 on each call.
 */
package com.selralin.seller.business.home.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import settings.SettingsManager2
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "home_tab_inflate_optimize_key")
interface HomeTabInflateOptimizeSettings : ISettings {

    /**
     * 首页启用布局解析优化
     */
    fun enableHomeTabInflateOptimize(): Boolean

    companion object {
        fun isEnabled(): Boolean {
            return SettingsManager2.getSettings(HomeTabInflateOptimizeSettings::class.java)
                .enableHomeTabInflateOptimize()
        }
    }

    /**
     * Its defaultValue of false is what the settings implementation returns when storage has no
     * value.
     */
    class DefaultBooleanProvider {
        val defaultValue: Boolean
            get() = false
    }
}
