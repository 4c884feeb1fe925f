/*
 * Declares the settings flag, stored under the network_cache key, that gates network caching.
 * isNetworkCacheEnabled fetches the implementation from SettingsManager on each call and reads it.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.cache

import com.bytedance.news.common.settings.SettingsManager
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "network_cache")
interface CacheSettings : ISettings {

    fun useNetworkCache(): Boolean

    companion object {
        fun isNetworkCacheEnabled() = SettingsManager.get(CacheSettings::class.java).useNetworkCache()
    }
}
