/*
 * Settings contract for the FPS config stored under the tts_fps_config key. The companion getter
 * fetches the settings instance from SettingsManager2 on every access and then reads fpsConfig
 * from it.
 */
package com.bytedance.i18n.magellan.infra.seller

import com.bytedance.news.common.settings.api.annotation.ISettings
import app.fps.FpsConfig
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "tts_fps_config")
interface FpsSetting : ISettings {
    val fpsConfig: FpsConfig

    companion object {
        val fpsConfig2: FpsConfig
            get() = SettingsManager2.get(FpsSetting::class.java).fpsConfig
    }
}
