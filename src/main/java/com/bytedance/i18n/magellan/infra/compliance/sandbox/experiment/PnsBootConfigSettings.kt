/*
 * Declares the single BootConfig setting whose storage key, "pns_boot_config_settings",
 * PnsBootConfigSettings$$Impl uses for every read and write.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.jalnemex.core.config.BootConfig
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "pns_boot_config_settings")
interface PnsBootConfigSettings : ISettings {
    val pnsBootConfigSettings: BootConfig
}
