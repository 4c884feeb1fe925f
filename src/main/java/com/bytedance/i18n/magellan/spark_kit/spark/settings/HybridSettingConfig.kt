package com.bytedance.i18n.magellan.spark_kit.spark.settings

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings
import hybrid.config2.HybridConfig

/**
 * The storage key names the store, and the Impl class uses it as the prefix of its MetaInfo keys.
 */
@SettingsStorageKey(storageKey = "hybrid_setting_config")
interface HybridSettingConfig : ISettings {
    /**
     * Never returns null; it falls back to HybridConfigProvider's default.
     */
    fun getHybridConfig(): HybridConfig
}
