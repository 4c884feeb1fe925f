/*
 * Implements GeckoBuiltinSettingConfig on a SettingsStorage that holds the raw JSON string of the
 * "gecko_build_in" setting, with the parsed object kept in cachedSettings. updateSettings is the
 * write path. It takes a pushed SettingsUpdate, or on null decides from MetaInfo bookkeeping
 * whether to reload locally cached settings data. It then copies the key's string into storage,
 * evicts the parsed copy and records the update token. getBuiltinConfig is the read path: it
 * serves the cached object, or else parses storage with Gson and falls back to
 * GeckoBuiltinConfigProvider's default. A read sees an update only because the write path evicts
 * the cache entry.
 */
package com.bytedance.i18n.magellan.spark_kit.spark.settings

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import hybrid.config2.GeckoBuiltinConfig
import hybrid.config2.GeckoBuiltinConfigProvider
import java.util.concurrent.ConcurrentHashMap

class `GeckoBuiltinSettingConfig$$Impl`(storage: SettingsStorage?): GeckoBuiltinSettingConfig{
    private val GSON = Gson()
    private val VERSION = -886143828
    private val storage = storage
    private val stickySettings = ConcurrentHashMap<String, Any>()
    private val transientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Parsed values by settings key: filled by the getter, evicted by updateSettings.
     * Check-then-parse is not atomic, so two concurrent readers may both parse, and the later put
     * wins.
     */
    private val cachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Passed to InstanceCache.obtain; it builds a GeckoBuiltinConfigProvider when asked for that
     * class and returns null for any other type.
     */
    private val instanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(type: Class<T>): T? {
            if (type == GeckoBuiltinConfigProvider::class.java) {
                return GeckoBuiltinConfigProvider() as T?
            }
            return null
        }
    }
    /**
     * Resolved once at construction from the context held by SettingsContextHolder.
     */
    private val exposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    /**
     * A non-null update is applied directly; a null one may be replaced by local settings data
     * chosen by the three branches below, and if none is found nothing is written.
     */
    override fun updateSettings(settingsUpdate : SettingsUpdate?) {
        var temUpdate = settingsUpdate
        val prefs = MetaInfo.getInstance(SettingsContextHolder.getContext())
        if (temUpdate == null) {
            // When the version recorded under this interface's MetaInfo key differs from the class
            // constant, local data is reloaded and the constant is recorded, so later null calls
            // move on to the branches below.
            if (-886143828 != prefs.getSettingsVersion("gecko_builtin_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoBuiltinSettingConfig")) {
                temUpdate = LocalCache.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("")
                try {
                    // In one-SP mode the version is recorded only if local data was found, so a
                    // miss is retried on the next null call; otherwise it is recorded even when
                    // nothing was loaded.
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (temUpdate != null) {
                            prefs.setSettingsVersion("gecko_builtin_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoBuiltinSettingConfig", -886143828)
                        }
                    } else {
                        prefs.setSettingsVersion("gecko_builtin_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoBuiltinSettingConfig", -886143828)
                    }
                } catch (t: Throwable) {
                    // If the mode check throws, the one-SP rule is used and the throwable is
                    // reported.
                    if (temUpdate != null) {
                        prefs.setSettingsVersion("gecko_builtin_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoBuiltinSettingConfig", -886143828)
                    }
                    this.iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (prefs.needUpdate("gecko_builtin_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoBuiltinSettingConfig", "")) {
                temUpdate = LocalCache.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("")
            } else {
                try {
                    // One-time migration: in one-SP mode with the key not yet marked, local data
                    // is reloaded and the key is marked, so later calls skip this.
                    if (temUpdate == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !prefs.isOneSpMigrated("gecko_builtin_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoBuiltinSettingConfig")) {
                        temUpdate = LocalCache.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("")
                        prefs.setOneSpMigrated("gecko_builtin_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoBuiltinSettingConfig")
                    }
                } catch (t: Throwable) {
                    this.iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Without an update or a storage there is nothing to write, so the token is left as it
        // was.
        if (temUpdate == null || this.storage == null) return
        val json = temUpdate.getAppSettings()
        // Only a present key is copied, so an update lacking "gecko_build_in" keeps the stored
        // string and the cached object.
        if (json != null && json.has("gecko_build_in")) {
            this.storage.putString("gecko_build_in", json.optString("gecko_build_in"))
            // Eviction makes the next getBuiltinConfig re-parse the new string; without it the old
            // object would still be served.
            cachedSettings.remove("gecko_build_in")
        }
        // Applied even when no key was written, and before the token is recorded.
        this.storage.apply()
        prefs.setToken("gecko_builtin_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoBuiltinSettingConfig", temUpdate.getToken())
    }

    /**
     * Returns the cached object if present; otherwise it parses the stored JSON, caches any
     * non-null result and falls back to the provider default.
     */
    override fun getBuiltinConfig(): GeckoBuiltinConfig {
        this.exposedManager.markExposed("gecko_build_in")
        // When ExposedSettingsManager asks for it, this read is reported with the key, time and
        // thread name; the value is still returned.
        if (ExposedSettingsManager.needReport("gecko_build_in")) {
            this.iEnsure?.ensureNotReachHere("get settings key = gecko_build_in time = ${ExposedSettingsManager.getTime()} thread name = ${Thread.currentThread().name}")
        }
        var value: GeckoBuiltinConfig? = null
        if (cachedSettings.containsKey("gecko_build_in")) {
            // The entry can be evicted by updateSettings between containsKey and get, which yields
            // null here and the provider default.
            value = cachedSettings["gecko_build_in"] as GeckoBuiltinConfig?
            if (value == null) {
                value = InstanceCache.obtain(GeckoBuiltinConfigProvider::class.java, instanceCreator).createDefault()
                iEnsure?.ensureNotReachHere("value == null gecko_build_in")
            }
        } else {
            if (this.storage != null && this.storage.contains("gecko_build_in")) {
                val stringJson = this.storage.getString("gecko_build_in")
                try {
                    value = GSON.fromJson(stringJson, object : TypeToken<GeckoBuiltinConfig?>() {}.type)
                } catch (e: Exception) {
                    // Malformed JSON: the default is served, the raw string is reported, and the
                    // default is cached below, so the bad string is not parsed again until an
                    // update evicts it.
                    value = InstanceCache.obtain(GeckoBuiltinConfigProvider::class.java, instanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + stringJson)
                    e.printStackTrace()
                }
            } else {
                // With no storage or no stored key, the provider default is cached like a parsed
                // value until an update evicts it.
                value = InstanceCache.obtain(GeckoBuiltinConfigProvider::class.java, instanceCreator).createDefault()
            }
            // A null result, for example stored text that parses to JSON null, is not cached, so
            // each later call reads storage again and reports again.
            if (value !=null)
                cachedSettings.put("gecko_build_in", value)
            else
            {
                value = InstanceCache.obtain(GeckoBuiltinConfigProvider::class.java, instanceCreator).createDefault()
                iEnsure?.ensureNotReachHere("value == null key = gecko_build_in")
            }
        }
        // The !! throws only if the provider default is itself null.
        return value!!
    }
}
