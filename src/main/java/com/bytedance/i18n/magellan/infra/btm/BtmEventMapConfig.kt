/*
 * Declares the settings contract read under storage key "btm_event_map" as a string-to-string map.
 */
package com.bytedance.i18n.magellan.infra.btm

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "btm_event_map")
interface BtmEventMapConfig : ISettings {
    val btmEventMapConfig: Map<String, String>
}
