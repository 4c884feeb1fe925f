/*
 * Declares the jalsavan_settings module: one getter returning a JalsaVanConfig, plus the defaults
 * class used whenever nothing stored applies.
 */
package com.selralin.seller.business.jalsavan.impl.setting

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings
import config.JalsaVanConfig

@SettingsStorageKey(storageKey = "jalsavan_settings")
interface JalsaVanSettings : ISettings {
    fun enableNewJalsaVan(): JalsaVanConfig

     class JalsaVanSettingsDefaults {
        /**
         * Every fallback in the implementation yields a config with enableNewJalsaVan set to
         * false.
         */
        fun createDefault(): JalsaVanConfig =
            JalsaVanConfig(
                enableNewJalsaVan = false
            )
    }
}
