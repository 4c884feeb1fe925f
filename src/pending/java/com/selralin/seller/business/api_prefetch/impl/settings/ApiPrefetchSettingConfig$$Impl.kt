/*
 * Serves the ApiPrefetchConfig stored as a JSON string under "api_prefetch_settings_config",
 * parsed with Gson and memoized in mCachedSettings. getPrefetchApiConfig tries the cache first,
 * then parses the stored string, then falls back to DefaultApiPrefetchConfig. A non-null result is
 * cached, so a fallback default is also kept until an update replaces it. updateSettings chooses
 * an update with the same version-store steps as the other settings class. It writes the raw JSON
 * string, evicts the cached config so the next read parses again, applies the storage and records
 * the update's token.
 */
package com.selralin.seller.business.api_prefetch.impl.settings

import api.prefetch.config.ApiPrefetchConfig
import api.prefetch.config.DefaultApiPrefetchConfig
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

class `ApiPrefetchSettingConfig$$Impl`(private var mStorage: SettingsStorage?) : ApiPrefetchSettingConfig {
    private val mStickySettings = ConcurrentHashMap<String, Any>()

    private val mTransientSettings = ConcurrentHashMap<String, Any>()

    /**
     * Holds the parsed config for the key; updateSettings removes the entry whenever it writes a
     * new string, so a stale object is not served after an update.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Produces DefaultApiPrefetchConfig only and returns null for any other class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(cls: Class<T>): T? {
            if (cls == DefaultApiPrefetchConfig::class.java) {
                return DefaultApiPrefetchConfig() as T
            }
            return null
        }
    }

    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun getPrefetchApiConfig(): ApiPrefetchConfig {
        mExposedManager.markExposed("api_prefetch_settings_config")
        if (ExposedSettingsManager.shouldReportAccess("api_prefetch_settings_config")) {
            iEnsure?.ensureNotReachHere("get settings key = api_prefetch_settings_config time = ${ExposedSettingsManager.getTime()} thread name = ${Thread.currentThread().name}")
        }
        var obj: Any? = null

        // ConcurrentHashMap holds no null values, so the null branch is hit only if the entry
        // disappears between containsKey and get; that default is returned without caching.
        if (mCachedSettings.containsKey("api_prefetch_settings_config")) {
            obj = mCachedSettings["api_prefetch_settings_config"]
            if (obj != null) {
                return obj as ApiPrefetchConfig
            } else {
                iEnsure?.ensureNotReachHere("value == null api_prefetch_settings_config")
                return InstanceCache.a(DefaultApiPrefetchConfig::class.java, mInstanceCreator).create()
            }
        }
        val storage = mStorage
        // A missing storage or key leads to the default, which is then cached and served until an
        // update carrying the key evicts it.
        if (storage != null && storage.contains("api_prefetch_settings_config")) {
            val string = storage.getString("api_prefetch_settings_config")
            try {
                // The TypeToken supplies the target type for Gson. On a parse exception the
                // default is used, reported with the bad string and cached, so the same string is
                // not reparsed on each call.
                obj = GSON.fromJson(string, object : TypeToken<ApiPrefetchConfig>() {}.type)
            } catch (e: Exception) {
                obj = InstanceCache.a(DefaultApiPrefetchConfig::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere(e, "gson from json error${string}")
                e.printStackTrace()
            }
        } else {
            obj = InstanceCache.a(DefaultApiPrefetchConfig::class.java, mInstanceCreator).create()
        }
        // A null parse result is reported and answered with the default without caching, so the
        // next call parses the stored string again.
        if (obj != null) {
            mCachedSettings["api_prefetch_settings_config"] = obj
            return obj as ApiPrefetchConfig
        } else {
            iEnsure?.ensureNotReachHere("value == null key = api_prefetch_settings_config")
            return InstanceCache.a(DefaultApiPrefetchConfig::class.java, mInstanceCreator).create()
        }
    }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        val versionStore = SettingsVersionStore.b(SettingsContextHolder.b())
        var update = settingsUpdate
        if (update == null) {
            // The inline number is the same as VERSION. If the recorded version for this key
            // differs, the local update is loaded and the number is recorded; in one-SP mode, or
            // after a throw, it is recorded only when the loaded update is non-null.
            if (1299856155 != versionStore.d("api_prefetch_settings_config_storage_com.selralin.seller.business.api_prefetch.impl.settings.ApiPrefetchSettingConfig")) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        update?.let {
                            versionStore.j("api_prefetch_settings_config_storage_com.selralin.seller.business.api_prefetch.impl.settings.ApiPrefetchSettingConfig", 1299856155)
                        }
                    } else {
                        versionStore.j("api_prefetch_settings_config_storage_com.selralin.seller.business.api_prefetch.impl.settings.ApiPrefetchSettingConfig", 1299856155)

                    }
                } catch (e: Throwable) {
                    update?.let {
                        versionStore.j("api_prefetch_settings_config_storage_com.selralin.seller.business.api_prefetch.impl.settings.ApiPrefetchSettingConfig", 1299856155)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (versionStore.g("api_prefetch_settings_config_storage_com.selralin.seller.business.api_prefetch.impl.settings.ApiPrefetchSettingConfig", "")) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    // Otherwise, the local update is loaded only in one-SP mode while f is false,
                    // followed by i for the key; a throw is reported and update is left unchanged.
                    if (update == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !versionStore.f("api_prefetch_settings_config_storage_com.selralin.seller.business.api_prefetch.impl.settings.ApiPrefetchSettingConfig")) {
                        update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        versionStore.i("api_prefetch_settings_config_storage_com.selralin.seller.business.api_prefetch.impl.settings.ApiPrefetchSettingConfig")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        val storage = mStorage
        // Nothing is written or recorded unless both an update and a storage exist.
        if (update != null && storage != null) {
            val settingsJson = update.getSettingsJson()
            if (settingsJson != null && settingsJson.has("api_prefetch_settings_config")) {
                // The raw JSON text is stored as is, so a malformed value surfaces only on the
                // next getPrefetchApiConfig, which then falls back to the default.
                val optString = settingsJson.optString("api_prefetch_settings_config")
                storage.putString("api_prefetch_settings_config", optString)
                // Without this eviction, reads would keep returning the previously parsed config
                // after the new string was stored.
                mCachedSettings.remove("api_prefetch_settings_config")
            }
            storage.apply()
            // The token is recorded after apply, even when the update lacked the key.
            versionStore.k("api_prefetch_settings_config_storage_com.selralin.seller.business.api_prefetch.impl.settings.ApiPrefetchSettingConfig", update.getToken())
        }
    }

    companion object {
        /**
         * The same number updateSettings compares and records inline for this key; the two must
         * stay equal to mean one version.
         */
        private const val VERSION = 1299856155
        /**
         * One Gson instance shared by every parse in getPrefetchApiConfig.
         */
        private val GSON = Gson()
    }
}
