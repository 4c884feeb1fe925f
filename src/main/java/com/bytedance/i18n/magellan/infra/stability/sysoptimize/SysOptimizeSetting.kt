/*
 * Declares the settings interface for the sys_optimize_config key. fetchConfig reads config from
 * the implementation that SettingsManager2 returns on each call.
 */
package com.bytedance.i18n.magellan.infra.stability.sysoptimize

@settingsannotation.SettingsStorageKey(storageKey = "sys_optimize_config")
interface SysOptimizeSetting : com.bytedance.news.common.settings.api.annotation.ISettings {
    val config: app.sysoptimize.SysOptimizeConfig

    companion object {
        fun fetchConfig(): app.sysoptimize.SysOptimizeConfig {
            return settings.SettingsManager2.obtain(SysOptimizeSetting::class.java).config
        }
    }
}
