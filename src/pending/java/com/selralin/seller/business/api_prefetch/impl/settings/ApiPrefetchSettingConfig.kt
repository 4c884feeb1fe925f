/*
 * Declares the prefetch API config settings stored under "api_prefetch_settings_config_storage".
 * getPrefetchApiConfig2 obtains the implementation through obtainSettings and returns its current
 * config.
 */
package com.selralin.seller.business.api_prefetch.impl.settings

import api.prefetch.config.ApiPrefetchConfig
import app.settings3.obtainSettings
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "api_prefetch_settings_config_storage")
interface ApiPrefetchSettingConfig : ISettings {

    fun getPrefetchApiConfig(): ApiPrefetchConfig

    companion object {
        fun getPrefetchApiConfig2(): ApiPrefetchConfig {
            return obtainSettings(ApiPrefetchSettingConfig::class).getPrefetchApiConfig()
        }
    }

}
