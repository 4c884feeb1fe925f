/*
 * Declares the settings interface whose StartUpConfig value is stored under the
 * tts_startup_setting key.
 */
package com.bytedance.i18n.magellan.infra.stability.setting

@settingsannotation.SettingsStorageKey(storageKey = "tts_startup_setting")
interface SettingStartUpConfig : com.bytedance.news.common.settings.api.annotation.ISettings {
    val startUpConfig: app.startup.config.StartUpConfig
}
