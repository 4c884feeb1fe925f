/*
 * Declares the setting stored under "npth_host_config", whose value is a HostConfigModel.
 * getHostConfig2 gets the instance from SettingsManager2 and reads hostConfig from it.
 */
package com.bytedance.i18n.magellan.infra.npthwrapper

import com.bytedance.news.common.settings.api.annotation.ISettings
import app.diagnostics.HostConfigModel
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "npth_host_config")
interface HostConfigSetting : ISettings {
    companion object {
        fun getHostConfig2(): HostConfigModel {
            return SettingsManager2.obtain(HostConfigSetting::class.java).hostConfig
        }
    }

    val hostConfig: HostConfigModel
}
