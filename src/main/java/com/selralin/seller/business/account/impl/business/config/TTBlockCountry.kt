package com.selralin.seller.business.account.impl.business.config

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey

/**
 * 需要屏蔽的国家列表
 */
@SettingsStorageKey(storageKey = "disable_tt_oauth_regions")
interface TTBlockCountry:ISettings {
    /**
     * Returns the region codes to block; the storage key must match the strings in the
     * implementation.
     */
    fun ttBlockCountry():List<String>

    /** Supplies the value used when nothing usable is stored. */
    class TTBlockCountryDefaults {
        fun defaultTtBlockCountry():List<String>{
            // The single-region default is used whenever nothing usable is stored.
            return listOf("ES")
        }
    }
}
