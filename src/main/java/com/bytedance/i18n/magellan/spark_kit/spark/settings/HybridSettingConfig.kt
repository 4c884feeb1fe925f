package com.bytedance.i18n.magellan.spark_kit.spark.settings

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings
import app.config.host.ApiHostConfig
import app.config.host.RendaVex
import hybrid.config2.HybridConfig
import json.GsonProvider
import settings.SettingsManager2

/**
 * The storage key names the store, and the Impl class uses it as the prefix of its MetaInfo keys.
 */
@SettingsStorageKey(storageKey = "hybrid_setting_config")
interface HybridSettingConfig : ISettings {
    /**
     * Never returns null; it falls back to HybridConfigProvider's default.
     */
    fun getHybridConfig(): HybridConfig

    companion object {
        /**
         * The offline package (gecko) settings: "gecko_config" of the host settings
         * ("host_config") in the last settings update, the defaults until one carries them.
         */
        val rendaVex: RendaVex
            get() = SettingsManager2.getUpdate(null)?.json?.optString("host_config")
                ?.takeIf { it.isNotEmpty() }
                ?.let { runCatching { GsonProvider.getDefaultGson().fromJson(it, ApiHostConfig::class.java) }.getOrNull() }
                ?.rendaVex ?: RendaVex()
    }
}
