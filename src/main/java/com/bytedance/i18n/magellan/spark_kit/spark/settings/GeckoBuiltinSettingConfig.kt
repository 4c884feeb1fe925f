/*
 * Declares the settings contract stored under "gecko_builtin_setting_config", with one typed
 * getter for the builtin gecko configuration.
 */
package com.bytedance.i18n.magellan.spark_kit.spark.settings

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings
import hybrid.config2.GeckoBuiltinConfig

@SettingsStorageKey(storageKey = "gecko_builtin_setting_config")
interface GeckoBuiltinSettingConfig : ISettings {
    fun getBuiltinConfig(): GeckoBuiltinConfig
}
