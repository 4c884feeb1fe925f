/*
 * Declares the settings contract read under storage key "btm_pattern_config" as BtmRules.
 */
package com.bytedance.i18n.magellan.infra.btm

import app.btm3.BtmRules
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "btm_pattern_config")
interface BtmPatternConfig : ISettings {
    val btmPatternConfig: BtmRules
}
