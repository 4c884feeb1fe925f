/*
 * Declares the settings contract read under the tt_ad_auth_region_list storage key, returning a
 * string list, with a nested class whose fallback holds six two-letter codes.
 */
package com.selralin.seller.business.account.impl.business.config

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "tt_ad_auth_region_list")
interface TTAdAuthRegionList:ISettings {
    fun ttAdAuthRegionList():List<String>

    /** Supplies the value used when nothing usable is stored. */
    class TTAdAuthRegionListDefaults {
        fun defaultTtAdAuthRegionList():List<String>{
            return listOf("ID","VN","TH","PH","SG","MY")
        }
    }
}
