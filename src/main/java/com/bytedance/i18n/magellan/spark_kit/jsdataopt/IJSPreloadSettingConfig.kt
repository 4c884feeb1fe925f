/*
 * Declares the JSON-backed PreloadJsConfig setting under its storage key, with a companion that
 * obtains the settings instance through obtainSettings and returns its config.
 */
package com.bytedance.i18n.magellan.spark_kit.jsdataopt

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import app.settings3.obtainSettings
import preloadconfig.PreloadJsConfig

@SettingsStorageKey(storageKey = "prefetch_js_preload_config_storage")
interface IJSPreloadSettingConfig : ISettings {
    fun getPreloadJSConfig(): PreloadJsConfig

    companion object {
         fun getPreloadConfig(): PreloadJsConfig {
             return obtainSettings(IJSPreloadSettingConfig::class).getPreloadJSConfig()
        }
    }
}
