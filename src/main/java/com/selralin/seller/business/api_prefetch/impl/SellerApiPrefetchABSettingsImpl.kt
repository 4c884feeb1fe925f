/*
 * Backs SellerApiPrefetchABSettings with an optional SettingsStorage. enablePrefetch records the
 * key's exposure, then returns the stored boolean or falls back to the DefaultBooleanProvider
 * built through InstanceCache. updateSettings writes "seller_api_prefetch_ab" from an incoming
 * update. When it is given null, it uses the version and migration state kept by
 * SettingsMigrationHelper under one config key to decide whether to reload locally cached settings
 * instead. After a write it applies storage and saves the update's token.
 */
package com.selralin.seller.business.api_prefetch.impl

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.JsonValueParser
import com.bytedance.news.common.settings.internal.LocalSettingsCache
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.SettingsMigrationHelper
import com.google.gson.Gson
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

class `SellerApiPrefetchABSettings$$Impl`(
        private val mStorage: SettingsStorage?
) : SellerApiPrefetchABSettings {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Knows only DefaultBooleanProvider and returns null for any other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(t: Class<T>): T? {
            if (t == SellerApiPrefetchABSettings.DefaultBooleanProvider::class.java) {
                // The unchecked cast holds because t was just compared with this exact class.
                return SellerApiPrefetchABSettings.DefaultBooleanProvider() as T
            }
            return null
        }
    }
    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())

    private val iEnsure = IEnsureWrapper.getInstance()

    override fun enablePrefetch(): Boolean {
        // Exposure is recorded on every read, even when storage is null.
        mExposedManager.markKeyExposed("seller_api_prefetch_ab")
        // An early read is only reported, with the time and thread name; the value is still
        // returned.
        if (ExposedSettingsManager.isEarlyRead("seller_api_prefetch_ab")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = seller_api_prefetch_ab time = ${ExposedSettingsManager.getTime()} thread name = ${Thread.currentThread().name}"
            )
        }

        // With null storage or no stored key, the provider's default of false is returned.
        if (mStorage != null && mStorage.contains("seller_api_prefetch_ab")) {
            return mStorage.getBoolean("seller_api_prefetch_ab")
        } else {
            return InstanceCache.obtain(SellerApiPrefetchABSettings.DefaultBooleanProvider::class.java, mInstanceCreator)
                    .getDefaultValue()
        }
    }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var newUpdate = settingsUpdate
        val impl = SettingsMigrationHelper.getInstance(SettingsContextHolder.getContext())
        val appConfigKey = "seller_api_prefetch_ab_key_com.selralin.seller.business.api_prefetch.impl.SellerApiPrefetchABSettings"
        // A non-null update skips this block and is written directly.
        if (newUpdate == null) {
            // On a version mismatch the cache is reloaded. In one-sp mode the version is recorded
            // only when the cache returned something, so an empty cache is tried again on the next
            // call.
            if (VERSION != impl.getVersion(appConfigKey)) {
                newUpdate = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getCachedSettings("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (newUpdate != null) {
                            impl.setVersion(
                                appConfigKey,
                                VERSION
                            )
                        }
                    } else {
                        impl.setVersion(
                            appConfigKey,
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the mode check threw, the version is still recorded when the cache had
                    // data, and the error is reported.
                    if (newUpdate != null) {
                        impl.setVersion(
                            appConfigKey,
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // With a matching version, a cleared one-sp store forces a reload from the cache.
                val isOneSpClear = impl.isOneSpClear(appConfigKey, "")
                if (isOneSpClear) {
                    newUpdate = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getCachedSettings("")
                } else {
                    try {
                        if (newUpdate == null && ExposedSettingsManager.isUseOneSpForAppSettings()) {
                            // Migration runs once per config key: the cache is read and the key is
                            // then flagged, so later calls skip it.
                            if (!impl.isMigrated(appConfigKey)) {
                                newUpdate = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getCachedSettings("")
                                impl.setMigrated(appConfigKey)
                            }
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }

        // With no update or no storage, nothing is written and no token is saved.
        if (newUpdate != null && mStorage != null) {
            val settingsObject = newUpdate.appSettings
            val settingName = "seller_api_prefetch_ab"
            // If appSettings lacks the key, the stored value is left as is, but apply and the
            // token save still run.
            if (settingsObject != null && settingsObject.has(settingName)) {
                mStorage.putBoolean(settingName, JsonValueParser.parseBoolean(settingsObject, settingName))
            }
            mStorage.apply()
            impl.saveToken(appConfigKey, newUpdate.token)
        }
    }

    companion object {
        /**
         * Compared against the version recorded for appConfigKey; a different value makes the next
         * null update reload the cache.
         */
        private const val VERSION = 379772932
        private val GSON = Gson()
    }
}
