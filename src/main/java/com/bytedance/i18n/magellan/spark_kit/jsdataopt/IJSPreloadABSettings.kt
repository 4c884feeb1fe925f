/*
 * Declares the stored boolean switch for JS preloading, with a companion shortcut that reads it
 * through SettingsManager2. IJSPreloadABSettings$$Impl serves the value from storage and otherwise
 * from DefaultSettings.
 */
package com.bytedance.i18n.magellan.spark_kit.jsdataopt

import settings.SettingsManager2
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "js_preload_ab_key")
interface IJSPreloadABSettings : ISettings {
    class DefaultSettings {
        /**
         * Used when storage holds no js_preload_ab entry, so preloading is on by default.
         */
        fun getDefault(): Boolean {
            return true
        }
    }

    fun enablePreload(): Boolean

    companion object {
        fun isPreloadEnabled(): Boolean {
            return SettingsManager2.get(IJSPreloadABSettings::class.java).enablePreload()
        }
    }
}
