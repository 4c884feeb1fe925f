/*
 * Declares the read and write pair for the local setting-data JSON string, stored under the
 * storage key "setting_data_local_setting".
 */
package com.selralin.seller.business.setting.setting

import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "setting_data_local_setting")
interface SettingDataLocalSettings : ILocalSettings {
    fun getSettingDataJsonString(): String?

    fun setSettingDataJsonString(settingData: String?)
}
