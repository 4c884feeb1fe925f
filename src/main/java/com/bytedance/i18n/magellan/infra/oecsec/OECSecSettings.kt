/*
 * Declares the boolean setting stored under "enable_cssdk_android". isEnabled2 gets the instance
 * from SettingsManager2 and returns its isEnabled.
 */
package com.bytedance.i18n.magellan.infra.oecsec

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "enable_cssdk_android")
interface OECSecSettings : ISettings {
    companion object {
        fun isEnabled2(): Boolean = SettingsManager2.obtain(OECSecSettings::class.java).isEnabled
    }

    val isEnabled: Boolean
}
