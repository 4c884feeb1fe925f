/*
 * Declares the prefetch flag settings stored under "seller_api_prefetch_subapi_ab_key".
 * isPrefetchEnabled reads it through the implementation that SettingsManager returns.
 */
package com.selralin.seller.business.api_prefetch.impl

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.SettingsManager

@SettingsStorageKey(storageKey = "seller_api_prefetch_subapi_ab_key")
interface SubApiPrefetchABSettings : ISettings {
    fun enablePrefetch(): Boolean

    companion object {
        fun isPrefetchEnabled(): Boolean {
            return SettingsManager.getSettings(SubApiPrefetchABSettings::class.java).enablePrefetch()
        }
    }

    /**
     * Fallback the implementation uses when no value is stored; create always returns false.
     */
    class DefaultBooleanProvider {
        fun create(): Boolean {
            return false
        }
    }
}
