/*
 * Declares a local string setting stored under "home_data_local_setting", exposed as a getter and
 * setter pair for JSON text.
 */
package com.selralin.seller.business.home.repo

import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "home_data_local_setting")
interface HomeDataLocalSettings : ILocalSettings {

    fun getHomeDataJsonString(): String

    fun setHomeDataJsonString(value: String?)
}
