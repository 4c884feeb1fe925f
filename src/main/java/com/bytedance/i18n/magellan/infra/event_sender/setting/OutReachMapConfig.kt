/*
 * Settings interface whose value lives under the "outreach_map_config" storage key and is read as
 * OutReachMapData.
 */
package com.bytedance.i18n.magellan.infra.event_sender.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import app.outreach2.OutReachMapData
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "outreach_map_config")
interface OutReachMapConfig : ISettings {
    fun getOutReachMapConfig(): OutReachMapData
}
