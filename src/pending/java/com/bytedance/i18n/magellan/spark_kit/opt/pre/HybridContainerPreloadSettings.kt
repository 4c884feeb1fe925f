/*
 * Declares a settings entry stored under the key hybrid_preload_view, whose getter returns a
 * PreloadConfig.
 */
package com.bytedance.i18n.magellan.spark_kit.opt.pre

import com.bytedance.news.common.settings.api.annotation.ISettings
import preloadmodel.PreloadConfig
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "hybrid_preload_view")
interface HybridContainerPreloadSettings : ISettings {
    fun getConfig(): PreloadConfig
}
