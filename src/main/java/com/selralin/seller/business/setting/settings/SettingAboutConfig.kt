/*
 * Declares the settings contract whose only getter returns an AppHomeData stored under the key
 * setting_about_config.
 */
package com.selralin.seller.business.setting.settings

import settingsannotation.SettingsStorageKey
import client.AppHomeData
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "setting_about_config")
interface SettingAboutConfig : ISettings {
    fun getSettingAboutConfig(): AppHomeData
}
