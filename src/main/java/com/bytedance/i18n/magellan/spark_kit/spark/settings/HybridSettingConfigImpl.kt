/*
 * Implements HybridSettingConfig over a SettingsStorage holding the "hybrid_setting_config" JSON
 * string, with the parsed HybridConfig kept in cachedSettings. Settings updates flow in through
 * updateSettings, which may substitute local settings data when called with null. It stores the
 * key's string, evicts the parsed object and records the token in MetaInfo. getHybridConfig reads
 * the cached object, or else parses storage, and falls back to
 * HybridConfigProvider.createDefault(). Eviction on update is what makes the next read pick up the
 * new value.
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
import hybrid.config2.HybridConfig
import hybrid.config2.HybridConfigProvider
import java.util.concurrent.ConcurrentHashMap

class `HybridSettingConfig$$Impl`(storage: SettingsStorage?): HybridSettingConfig{
    private val GSON = Gson()
    private val VERSION = -249033548
    private val storage = storage
    private val stickySettings = ConcurrentHashMap<String, Any>()
    private val transientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Parsed HybridConfig per key. An entry stays until updateSettings removes it, and that
     * happens only when an update carries the key.
     */
    private val cachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Given to InstanceCache.obtain; returns a new HybridConfigProvider for that class and null
     * for others.
     */
    private val instanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(type: Class<T>): T? {
            if (type == HybridConfigProvider::class.java) {
                return HybridConfigProvider() as T?
            }
            return null
        }
    }
    /**
     * Looked up at construction through the context in SettingsContextHolder.
     */
    private val exposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    /**
     * The MetaInfo key combines the storage key with the interface's full name, so this
     * bookkeeping is per interface.
     */
    override fun updateSettings(settingsUpdate : SettingsUpdate?) {
        var temUpdate = settingsUpdate
        val prefs = MetaInfo.getInstance(SettingsContextHolder.getContext())
        if (temUpdate == null) {
            // Stored version not equal to the constant: local settings data is reloaded and the
            // constant is written, so later null calls take the branches below.
            if (-249033548 != prefs.getSettingsVersion("hybrid_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig")) {
                temUpdate = LocalCache.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("")
                try {
                    // In one-SP mode the version is written only if data was found, so an empty
                    // local cache leads to another attempt on the next null call.
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (temUpdate != null) {
                            prefs.setSettingsVersion("hybrid_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig", -249033548)
                        }
                    } else {
                        prefs.setSettingsVersion("hybrid_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig", -249033548)
                    }
                } catch (t: Throwable) {
                    // If the mode check throws, the version is written only with data, and the
                    // throwable is reported.
                    if (temUpdate != null) {
                        prefs.setSettingsVersion("hybrid_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig", -249033548)
                    }
                    this.iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (prefs.needUpdate("hybrid_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig", "")) {
                temUpdate = LocalCache.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("")
            } else {
                try {
                    // The one-SP migration reload happens once per key, because the key is marked
                    // right after loading.
                    if (temUpdate == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !prefs.isOneSpMigrated("hybrid_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig")) {
                        temUpdate = LocalCache.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("")
                        prefs.setOneSpMigrated("hybrid_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig")
                    }
                } catch (t: Throwable) {
                    this.iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // A missing update or storage stops here, before storage.apply and before the token is
        // written.
        if (temUpdate == null || this.storage == null) return
        val json = temUpdate.getAppSettings()
        // Keys absent from the update's app settings are not cleared; the previous string and
        // cached object remain.
        if (json != null && json.has("hybrid_setting_config")) {
            this.storage.putString("hybrid_setting_config", json.optString("hybrid_setting_config"))
            // Removing the cached object makes getHybridConfig parse the freshly stored string on
            // its next call.
            cachedSettings.remove("hybrid_setting_config")
        }
        // Applied whether or not the key was written, and before the token is recorded.
        this.storage.apply()
        prefs.setToken("hybrid_setting_config_com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig", temUpdate.getToken())
    }

    /**
     * Cache hit first; on a miss it parses storage or uses the provider default, and caches the
     * result when it is non-null.
     */
    override fun getHybridConfig(): HybridConfig {
        this.exposedManager.markExposed("hybrid_setting_config")
        // Flagged reads are reported with key, time and thread name, without changing the returned
        // value.
        if (ExposedSettingsManager.needReport("hybrid_setting_config")) {
            this.iEnsure?.ensureNotReachHere("get settings key = hybrid_setting_config time = ${ExposedSettingsManager.getTime()} thread name = ${Thread.currentThread().name}")
        }
        var value: HybridConfig? = null
        if (cachedSettings.containsKey("hybrid_setting_config")) {
            // A concurrent eviction between containsKey and get gives null here; the default is
            // returned and reported.
            value = cachedSettings["hybrid_setting_config"] as HybridConfig?
            if (value == null) {
                value = InstanceCache.obtain(HybridConfigProvider::class.java, instanceCreator).createDefault()
                iEnsure?.ensureNotReachHere("value == null hybrid_setting_config")
            }
        } else {
            if (this.storage != null && this.storage.contains("hybrid_setting_config")) {
                val stringJson = this.storage.getString("hybrid_setting_config")
                try {
                    value = GSON.fromJson(stringJson, object : TypeToken<HybridConfig?>() {}.type)
                } catch (e: Exception) {
                    // Unparseable JSON falls back to the default, reports the raw string, and
                    // caches the default, so parsing is not retried until an update evicts it.
                    value = InstanceCache.obtain(HybridConfigProvider::class.java, instanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + stringJson)
                    e.printStackTrace()
                }
            } else {
                // No storage or no stored key: the default is created and cached.
                value = InstanceCache.obtain(HybridConfigProvider::class.java, instanceCreator).createDefault()
            }
            // A null result, for example JSON null, is returned as a fresh default without
            // caching, so every later read repeats the storage parse and the report.
            if (value !=null)
                cachedSettings.put("hybrid_setting_config", value)
            else
            {
                value = InstanceCache.obtain(HybridConfigProvider::class.java, instanceCreator).createDefault()
                iEnsure?.ensureNotReachHere("value == null key = hybrid_setting_config")
            }
        }
        // The !! throws only if createDefault returns null.
        return value!!
    }
}
