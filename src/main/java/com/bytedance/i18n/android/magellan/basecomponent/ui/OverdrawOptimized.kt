/*
 * Declares the overdraw_optimized boolean setting, read through isOverdrawOptimized, with Fallback
 * supplying false when nothing is stored.
 */
package com.bytedance.i18n.android.magellan.basecomponent.ui

import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.SettingsManager

@SettingsStorageKey(storageKey = "overdraw_optimized")
interface OverdrawOptimized: ISettings {
    fun enableOverdrawOptimized(): Boolean


    companion object {
        /**
         * Calls SettingsManager.obtain on each access, so every read goes through
         * enableOverdrawOptimized and its exposure marking.
         */
        val isOverdrawOptimized: Boolean
            get() = SettingsManager.obtain(OverdrawOptimized::class.java).enableOverdrawOptimized()
    }

    class Fallback {
        fun getDefaultValue(): Boolean = false
    }
}
