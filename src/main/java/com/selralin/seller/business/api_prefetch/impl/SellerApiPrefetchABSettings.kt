/*
 * Declares the setting that switches seller API prefetching, which defaults to false when nothing
 * is stored, plus a static helper that reads it through SettingsManager2.
 */
package com.selralin.seller.business.api_prefetch.impl

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "seller_api_prefetch_ab_key")
interface SellerApiPrefetchABSettings : ISettings {
    // 本地没有存储值时 enablePrefetch 的默认值
    class DefaultBooleanProvider {
        fun getDefaultValue() = false
    }
    fun enablePrefetch(): Boolean

    companion object {
        /**
         * Obtains the settings instance on each call, so every check goes through enablePrefetch
         * and its exposure tracking.
         */
        fun isPrefetchEnabled(): Boolean {
            val settings = SettingsManager2.obtain(SellerApiPrefetchABSettings::class.java)
            return settings.enablePrefetch()
        }
    }
}
