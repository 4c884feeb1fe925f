/*
 * Declares the settings contract for storage key tts_common_settings, which exposes one typed
 * CommonSettingsData value.
 */
package com.bytedance.i18n.magellan.infra.settings_wrapper.common

import app.settings3.CommonSettingsData
import settingsannotation.SettingsStorageKey

import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "tts_common_settings")
interface CommonSettingConfig : ISettings {
    val commonSettingsData: CommonSettingsData
}
