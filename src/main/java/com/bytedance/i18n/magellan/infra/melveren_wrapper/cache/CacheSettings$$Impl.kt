/*
 * Implements CacheSettings on top of a SettingsStorage. updateSettings copies the network_cache
 * boolean from a settings payload into storage, falling back to the local settings store when no
 * payload is passed. useNetworkCache reads that boolean back. Each read records an exposure and
 * may be reported, and when storage lacks the key, the value comes from a FlagProvider obtained
 * through InstanceCache. A stored code version for this settings key decides whether local
 * settings are read again.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.cache

import app.cache.EmptyHolder
import app.cache.FlagProvider
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsAppContext
import com.bytedance.news.common.settings.internal.SettingsJsonUtils
import com.bytedance.news.common.settings.internal.SettingsSpHelper
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class `CacheSettings$$Impl`(private val storage: SettingsStorage?) : CacheSettings {

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        val spHelper = SettingsSpHelper.getInstance(SettingsAppContext.getContext())

        var settings = settingsUpdate
        if (settings == null) {
            if (VERSION != spHelper.getCodeVersion("network_cache_com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheSettings")) {
                // Stored version differs from this build: read the local settings and record the new version
                settings = LocalSettingsStore.getInstance(SettingsAppContext.getContext()).read("")
                // With exposure tracking on, the version is recorded only when the read returned
                // settings, so an empty read is tried again on the next call; with it off, the
                // version is recorded regardless.
                try {
                    if (ExposedSettingsManager.isEnabled()) {
                        if (settings != null) {
                            spHelper.setCodeVersion(
                                "network_cache_com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheSettings",
                                VERSION
                            )
                        }
                    } else {
                        spHelper.setCodeVersion(
                            "network_cache_com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the exposure check throws, the version is still recorded for a non-null
                    // read, and the error is passed to IEnsure.
                    if (settings != null) {
                        spHelper.setCodeVersion(
                            "network_cache_com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // Same version: local settings are read again only if the helper says some exist
                // for this key. Otherwise, with exposure tracking on, they are read once and then
                // marked read so later calls skip the read.
                if (spHelper.hasLocalSettings("network_cache_com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheSettings", "")) {
                    settings = LocalSettingsStore.getInstance(SettingsAppContext.getContext()).read("")
                } else {
                    try {
                        if (settings == null && ExposedSettingsManager.isEnabled()
                            && !spHelper.isLocalSettingsRead("network_cache_com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheSettings")
                        ) {
                            settings = LocalSettingsStore.getInstance(SettingsAppContext.getContext()).read("")
                            spHelper.markLocalSettingsRead("network_cache_com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheSettings")
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }

        // With no payload found or no storage to write into, nothing is written and the settings
        // version is not saved.
        if (settings == null || storage == null) {
            return
        }

        val json: JSONObject? = settings.json
        if (json != null) {
            // An absent key leaves any stored value untouched, so useNetworkCache keeps returning
            // it rather than the default.
            if (json.has("network_cache")) {

                storage.putBoolean("network_cache", SettingsJsonUtils.optBoolean(json, "network_cache"))
            }
        }

        storage.apply()
        // The settings version is saved after the apply, and it is saved even when the payload had
        // no network_cache key.
        spHelper.saveSettingsVersion("network_cache_com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheSettings", settings.getVersion())
    }

    /**
     * Supplies default-value objects for InstanceCache: FlagProvider and EmptyHolder are built
     * with their no-arg constructors, and any other class yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            if (clazz == FlagProvider::class.java) {
                return FlagProvider() as T
            } else if (clazz == EmptyHolder::class.java) {
                return EmptyHolder() as T
            }
            return null
        }
    }

    /**
     * Every call records an exposure for network_cache before the value is read.
     */
    override fun useNetworkCache(): Boolean {
        mExposedManager.recordExposure("network_cache")
        // A read under a reporting rule is reported with time and thread name, but the value is
        // still returned.
        if (ExposedSettingsManager.shouldReportAccess("network_cache")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = network_cache time = " +
                    ExposedSettingsManager.getTime() +
                    " thread name = " +
                    Thread.currentThread().name
            )
        }
        // A stored value wins; e.g. after a payload with network_cache=false, this returns false
        // even if FlagProvider would report enabled.
        if (this.storage != null && this.storage.contains("network_cache")) {
            return this.storage.getBoolean("network_cache")
        }
        val defaultValue: FlagProvider = InstanceCache.get(
            FlagProvider::class.java,
            mInstanceCreator
        )
        return defaultValue.isEnabled()
    }

    companion object {
        private val GSON = Gson()
        /**
         * Compared in updateSettings with the code version stored for this settings key, to decide
         * whether local settings must be read again.
         */
        private const val VERSION: Int = -619605455
    }

    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsAppContext.getContext())
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mStickySettings = ConcurrentHashMap<String, Any>()
}
