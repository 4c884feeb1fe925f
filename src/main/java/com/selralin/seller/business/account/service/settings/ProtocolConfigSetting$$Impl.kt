/*
 * Backs ProtocolConfigSetting by reading the "setting_protocal_config" entry from a
 * SettingsStorage, parsing it with Gson into a map of string maps and memoising the result in
 * mCachedSettings. updateSettings writes the raw JSON string for that key into storage and drops
 * the cached copy, so the next getProtocolConfig parses it again. When updateSettings gets null,
 * it may replay the locally saved settings instead, depending on the class version and migration
 * flags in SettingsMetaStore. If storage is absent, lacks the key or holds JSON that fails to
 * parse, the getter falls back to ProtocolConfigFactory's default map, obtained through
 * InstanceCache and mInstanceCreator.
 */
package com.selralin.seller.business.account.service.settings

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.SettingsMetaStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

/**
 * With a null mStorage, every read yields the factory default and updateSettings stores nothing.
 */
class `ProtocolConfigSetting$$Impl`(
    private var mStorage: SettingsStorage?,
) : ProtocolConfigSetting {

    private val mStickySettings = ConcurrentHashMap<String, Any?>()
    private val mTransientSettings = ConcurrentHashMap<String, Any?>()
    /**
     * ConcurrentHashMap rejects null values, so only non-null results are put here. updateSettings
     * removes the entry so that the next read parses storage again.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mExposedManager: ExposedSettingsManager
    private var iEnsure: IEnsure? = null
    /**
     * Passed to InstanceCache.obtain, this builds only ProtocolConfigFactory and returns null for
     * any other class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any> create(c: Class<T>): T? {
            if (c == ProtocolConfigSetting.ProtocolConfigFactory::class.java) {
                @Suppress("UNCHECKED_CAST")
                return ProtocolConfigSetting.ProtocolConfigFactory() as T
            }
            return null
        }
    }

    init {
        mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
        iEnsure = IEnsureWrapper.getInstance()
    }

    /**
     * Each call records an access first. Past the access limit, the call only reports through
     * iEnsure and still returns a value.
     */
    override fun getProtocolConfig(): Map<String, Map<String, String>> {
        mExposedManager.recordAccess("setting_protocal_config")
        if (ExposedSettingsManager.isOverAccessLimit("setting_protocal_config")) {
            iEnsure?.ensureNotReachHere("get settings key = setting_protocal_config time = " + ExposedSettingsManager.getAccessTime() + " thread name = " + Thread.currentThread().name)
        }
        var ret: Map<String, Map<String, String>>? = null
        // On a cache hit, the stored value is returned without touching storage.
        if (mCachedSettings.containsKey("setting_protocal_config")) {
            ret = mCachedSettings.get("setting_protocal_config") as Map<String, Map<String, String>>?
            if (ret == null) {
                ret = InstanceCache.obtain(ProtocolConfigSetting.ProtocolConfigFactory::class.java, mInstanceCreator).createDefaultConfig()
                iEnsure?.ensureNotReachHere("value == null setting_protocal_config")
            }
        } else {
            // On a cache miss, the method parses the stored JSON string.
            if (mStorage != null && mStorage!!.contains("setting_protocal_config")) {
                val json: String?

                json = mStorage!!.getString("setting_protocal_config")

                try {
                    // If the stored string is null or empty, Gson returns null rather than
                    // throwing, and the null check below handles that.
                    ret = GSON.fromJson<Map<String, Map<String, String>>>(json, object : TypeToken<Map<String, Map<String, String>>>() {}.type)
                } catch (e: Exception) {
                    // Malformed JSON is reported with its text and replaced by the default. The
                    // default is then cached like a parsed value.
                    ret = InstanceCache.obtain(ProtocolConfigSetting.ProtocolConfigFactory::class.java, mInstanceCreator).createDefaultConfig()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                ret = InstanceCache.obtain(ProtocolConfigSetting.ProtocolConfigFactory::class.java, mInstanceCreator).createDefaultConfig()
            }
            if (ret != null) {
                // Only non-null results are cached. A null parse result falls to the else branch
                // on every call until usable JSON is stored.
                mCachedSettings.put("setting_protocal_config", ret)
            } else {
                ret = InstanceCache.obtain(ProtocolConfigSetting.ProtocolConfigFactory::class.java, mInstanceCreator).createDefaultConfig()
                iEnsure?.ensureNotReachHere("value == null key = setting_protocal_config")
            }
        }
        return ret!!
    }

    /**
     * A non-null update skips straight to the write step. A null update first decides whether to
     * replay the locally saved settings.
     */
    override fun updateSettings(settingsUpdateEvent: SettingsUpdate?) {
        var settingsUpdateEvent = settingsUpdateEvent
        val metaStore = SettingsMetaStore.getInstance(SettingsContextHolder.getContext())
        // Without an incoming update, fall back to the locally stored settings when needed
        if (settingsUpdateEvent == null) {
            // A class version that differs from VERSION, for example when none has been recorded
            // yet, triggers a reload of the local settings and records VERSION. In one-SP mode,
            // VERSION is recorded only if local settings were found, so a missing local copy is
            // retried on the next call.
            if (VERSION != metaStore.getClassVersion("setting_protocal_config_com.selralin.seller.business.account.service.settings.ProtocolConfigSetting")) {
                settingsUpdateEvent = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getLocalSettings("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (settingsUpdateEvent != null) {
                            metaStore.setClassVersion("setting_protocal_config_com.selralin.seller.business.account.service.settings.ProtocolConfigSetting", VERSION)
                        }
                    } else {
                        metaStore.setClassVersion("setting_protocal_config_com.selralin.seller.business.account.service.settings.ProtocolConfigSetting", VERSION)
                    }
                } catch (t: Throwable) {
                    // If the mode check throws, VERSION is still recorded when local settings were
                    // loaded.
                    if (settingsUpdateEvent != null) {
                        metaStore.setClassVersion("setting_protocal_config_com.selralin.seller.business.account.service.settings.ProtocolConfigSetting", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // When the version matches, the method reloads only if the meta store asks for it.
                // Otherwise it does a single migration read, which markOneSpMigrated prevents from
                // repeating.
                if (metaStore.needsLocalReload("setting_protocal_config_com.selralin.seller.business.account.service.settings.ProtocolConfigSetting", "")) {
                    settingsUpdateEvent = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getLocalSettings("")
                } else {
                    try {
                        if (settingsUpdateEvent == null && ExposedSettingsManager.isUseOneSpForAppSettings() && !metaStore.isOneSpMigrated("setting_protocal_config_com.selralin.seller.business.account.service.settings.ProtocolConfigSetting")) {
                            settingsUpdateEvent = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getLocalSettings("")
                            metaStore.markOneSpMigrated("setting_protocal_config_com.selralin.seller.business.account.service.settings.ProtocolConfigSetting")
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        // The key's value is stored as an unparsed string, and parsing happens lazily in
        // getProtocolConfig.
        if (settingsUpdateEvent != null && mStorage != null) {
            val json = settingsUpdateEvent.jsonObject
            if (json != null && json.has("setting_protocal_config")) {
                // For a nested JSON object, optString returns its JSON text, which the getter can
                // parse later.
                mStorage!!.putString("setting_protocal_config", json.optString("setting_protocal_config"))
                mCachedSettings.remove("setting_protocal_config")
            }

            // apply and the version stamp run even when the update lacks this key, so the settings
            // version advances for every non-null update.
            mStorage!!.apply()
            metaStore.setSettingsVersion("setting_protocal_config_com.selralin.seller.business.account.service.settings.ProtocolConfigSetting", settingsUpdateEvent.version)
        }
    }

    companion object {
        /**
         * Compared with the class version kept in SettingsMetaStore to decide whether local
         * settings must be replayed.
         */
        private val VERSION = 838305996
        /**
         * A single Gson instance is shared across instances; Gson is thread-safe.
         */
        private val GSON = Gson()
    }
}
