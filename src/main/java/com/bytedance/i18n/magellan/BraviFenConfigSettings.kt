/*
 * Declares settings stored under the router_security_config key that expose one BraviFenConfig.
 * Both companion helpers fetch the registered instance from SettingsManager2 on every call, so
 * each one goes through that instance's config getter.
 */
package com.bytedance.i18n.magellan

import com.bytedance.news.common.settings.api.annotation.ISettings
import bravifen.BraviFenConfig
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(
    storageKey = "router_security_config",
)
interface BraviFenConfigSettings : ISettings {
    val config: BraviFenConfig

    companion object {
        fun isEnabled(): Boolean {
            return SettingsManager2.get(BraviFenConfigSettings::class.java).config.enable
        }

        fun getConfig6(): BraviFenConfig {
            return SettingsManager2.get(BraviFenConfigSettings::class.java).config
        }
    }
}
