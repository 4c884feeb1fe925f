/*
 * Declares the settings entry stored under growth_center_config and exposes its parsed model;
 * currentConfig asks SettingsManager2 for the implementation on each access.
 */
package com.selralin.seller.business.commom.utils

import settings.SettingsManager2
import settingsannotation.SettingsStorageKey
import melvirel.MelviRelSettingsModel
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "growth_center_config")
interface MelviRelSettings : ISettings {

    val config: MelviRelSettingsModel

    companion object {
        val currentConfig: MelviRelSettingsModel
            get() = SettingsManager2.obtain(MelviRelSettings::class.java).config
    }
}
