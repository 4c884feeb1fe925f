/*
 * Settings interface for the "enable_us" flag, whose Creator2 supplies null as the default value.
 */
package com.selralin.seller.business.user.impl.service_impl

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "enable_us")
interface EnableUS : ISettings {
    fun enableUS(): Boolean?

    class Creator2 {
        fun defaultValue(): Boolean? {
            return null
        }
    }
}
