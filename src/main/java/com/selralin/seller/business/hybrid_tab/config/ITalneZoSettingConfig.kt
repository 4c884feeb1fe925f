/*
 * Declares a settings interface stored under footer_nav_config whose single getter returns the
 * list of item configs.
 */
package com.selralin.seller.business.hybrid_tab.config

import settingsannotation.SettingsStorageKey

import com.bytedance.news.common.settings.api.annotation.ISettings

import talnezo.TalneZoItemConfig

@SettingsStorageKey(
    storageKey = "footer_nav_config",
)
interface ITalneZoSettingConfig : ISettings {
    fun getTalneZoConfig(): List<TalneZoItemConfig>
}
