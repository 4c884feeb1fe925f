/*
 * Backs HostConfigSetting with a SettingsStorage. The hostConfig getter returns a HostConfigModel
 * parsed from stored JSON, or a default built by HostConfigFactory, and updateSettings writes new
 * JSON into storage. The two share mCachedSettings: the getter caches each model it returns, and
 * updateSettings removes that entry whenever it stores a new value, so the next read parses the
 * JSON again. When no update is passed in, updateSettings checks a stored version, an
 * update-needed flag and a migration flag to decide whether to load locally cached settings data
 * instead.
 */
package com.bytedance.i18n.magellan.infra.npthwrapper

import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsCache
import com.bytedance.news.common.settings.internal.SettingsMetaStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.diagnostics.HostConfigFactory
import app.diagnostics.HostConfigModel
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null. In that case the getter falls back to the factory default, and
 * updateSettings returns before writing anything.
 */
class `HostConfigSetting$$Impl`(private var mStorage: SettingsStorage?) : HostConfigSetting {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the model for the key so the stored JSON is parsed only once per stored value;
     * updateSettings removes the entry when it stores new JSON.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Handed to InstanceCache so that a HostConfigFactory can be built on demand.
     */
    private val mInstanceCreator = InstanceCreator1()
    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override val hostConfig: HostConfigModel
        get() {
            // Every read marks the key as exposed. When ExposedSettingsManager wants access
            // reported, iEnsure gets a message with the init time and the current thread name.
            mExposedManager.markExposed("npth_host_config")
            if (ExposedSettingsManager.shouldReportAccess("npth_host_config")) {
                iEnsure?.ensureNotReachHere("get settings key = npth_host_config time = ${ExposedSettingsManager.getInitTime()} thread name = ${Thread.currentThread().name}")
            }

            // Cached path: a model stored by an earlier read is returned without touching storage.
            if (mCachedSettings.containsKey("npth_host_config")) {
                val value = mCachedSettings.get("npth_host_config") as HostConfigModel?
                if (value != null) {
                    return value
                }

                val defaultValue = InstanceCache.get(HostConfigFactory::class.java, mInstanceCreator).createDefaultHostConfig()
                iEnsure?.ensureNotReachHere("value == null npth_host_config")

                return defaultValue
            } else {
                val storage = mStorage
                // Storage path: JSON stored under the key is parsed with Gson. A missing key or a
                // null storage gives the factory default, and a parse error also gives the
                // default, sending the error and the JSON text to iEnsure.
                val value: HostConfigModel? = if (storage != null && storage.contains("npth_host_config")) {
                    val json = storage.getString("npth_host_config")
                    try {
                        // Gson returns null for a null or empty string, and that result reaches
                        // the default at the end.
                        GSON.fromJson<HostConfigModel>(json, object : TypeToken<HostConfigModel>() {}.type)
                    } catch (e: Exception) {
                        val value = InstanceCache.get(HostConfigFactory::class.java, mInstanceCreator).createDefaultHostConfig()
                        iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                        e.printStackTrace()
                        value
                    }
                } else {
                    InstanceCache.get(HostConfigFactory::class.java, mInstanceCreator).createDefaultHostConfig()
                }

                // Any non-null result is cached, a fallback default included, so later reads
                // return it until updateSettings drops the entry.
                if (value != null) {
                    mCachedSettings.put("npth_host_config", value)
                    return value
                }

                val defaultValue = InstanceCache.get(HostConfigFactory::class.java, mInstanceCreator).createDefaultHostConfig()
                iEnsure?.ensureNotReachHere("value == null key = npth_host_config")

                return defaultValue
            }
        }

    /**
     * Writes a settings update into storage. When settingsUpdate is null, the branches below may
     * load locally cached settings data in its place.
     */
    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var update = settingsUpdate
        val spHelper = SettingsMetaStore.getInstance(SettingsContextHolder.getContext())
        // without an explicit update, fall back to the locally cached settings data
        if (update == null) {
            // The stored version differs from VERSION: local data is loaded and VERSION is
            // recorded. In one-sp mode, VERSION is recorded only if data was loaded, so a failed
            // load is tried again on the next call.
            if (VERSION != spHelper.getVersion("npth_host_config_com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting")) {
                update = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getSettingsData("")

                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (update != null) {
                            spHelper.setVersion("npth_host_config_com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting", VERSION)
                        }
                    } else {
                        spHelper.setVersion("npth_host_config_com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting", VERSION)
                    }
                } catch (th: Throwable) {
                    // If the one-sp check throws, the version is still recorded when data was
                    // loaded, and the error goes to iEnsure.
                    if (update != null) {
                        spHelper.setVersion("npth_host_config_com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting", VERSION)
                    }

                    iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (spHelper.isUpdateNeeded("npth_host_config_com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting", "")) {
                // The version matches but SettingsMetaStore says this key needs an update: local
                // data is reloaded and the version is left as it is.
                update = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getSettingsData("")
            } else {
                try {
                    if (update == null) {
                        // In one-sp mode, local data is loaded only until the key is marked
                        // migrated; later calls with a matching version skip this step.
                        if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                            if (spHelper.isOneSpMigrated("npth_host_config_com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting")) {
                            } else {
                                update = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getSettingsData("")
                                spHelper.setOneSpMigrated("npth_host_config_com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting")
                            }
                        }
                    }
                } catch (th2: Throwable) {
                    iEnsure?.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }

        val storage = mStorage
        // With no update or no storage, nothing is written and no token is saved.
        if (update == null || storage == null) {
            return
        }

        val settings = update!!.getSettingsJson()
        // Only a payload that contains the key changes storage. The raw string is stored and the
        // cached model dropped, so the next hostConfig read parses the new JSON. A payload without
        // the key leaves the old JSON and cached model in place, but storage is still applied and
        // the token still recorded.
        if (settings != null && settings.has("npth_host_config")) {
            storage.putString("npth_host_config", settings.optString("npth_host_config"))
            mCachedSettings.remove("npth_host_config")
        }

        storage.apply()
        spHelper.setToken("npth_host_config_com.bytedance.i18n.magellan.infra.npthwrapper.HostConfigSetting", update!!.getToken())
    }

    /**
     * Builds a HostConfigFactory for InstanceCache; for any other class it returns null.
     */
    private class InstanceCreator1 : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            if (c == HostConfigFactory::class.java) {
                return HostConfigFactory() as T
            }

            return null
        }
    }

    companion object {
        private val GSON = Gson()

        /**
         * Compared with the version that SettingsMetaStore holds for this key; a mismatch triggers
         * the reload in updateSettings when no update is passed in.
         */
        private val VERSION = -1148678480
    }
}
