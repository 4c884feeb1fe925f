/*
 * Settings interface whose values live under the "btm_event_map" storage key and read as a string
 * map.
 */
package com.bytedance.i18n.magellan.infra.event_sender.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "btm_event_map")
interface BtmEventMapConfig : ISettings {
    fun getBtmEventMapConfig(): Map<String, String>
}
