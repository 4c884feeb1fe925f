/*
 * Backs TokoConfigSettings by reading the "toko_config" JSON string from a SettingsStorage,
 * mapping it with Gson onto a TokoConfig and keeping the object in mCachedSettings. updateSettings
 * replaces the stored string and evicts the cached object, so config rebuilds it on the next call.
 * A null update may be swapped for the locally saved settings, governed by VERSION and the
 * migration flags in SettingsMetaStore. Missing storage, a missing key or unparsable JSON all lead
 * to the all-default TokoConfig from TokoConfigFactory.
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
 * When mStorage is null, config always returns the factory default and updates are ignored.
 */
class `TokoConfigSettings$$Impl`(
    private var mStorage: SettingsStorage?,
) : TokoConfigSettings {

    private val mStickySettings = ConcurrentHashMap<String, Any?>()
    private val mTransientSettings = ConcurrentHashMap<String, Any?>()
    /**
     * Stores only non-null TokoConfig objects, because ConcurrentHashMap forbids null values. An
     * entry lives until updateSettings evicts it.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mExposedManager: ExposedSettingsManager
    private var iEnsure: IEnsure? = null
    /**
     * This creator is handed to InstanceCache.obtain. It constructs TokoConfigFactory and yields
     * null for every other class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any> create(c: Class<T>): T? {
            if (c == TokoConfigSettings.TokoConfigFactory::class.java) {
                @Suppress("UNCHECKED_CAST")
                return TokoConfigSettings.TokoConfigFactory() as T
            }
            return null
        }
    }

    init {
        mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
        iEnsure = IEnsureWrapper.getInstance()
    }

    /**
     * The access is counted before anything else. Going over the limit produces only an iEnsure
     * report, and the read still proceeds.
     */
    override fun config(): TokoConfigSettings.TokoConfig {
        mExposedManager.recordAccess("toko_config")
        if (ExposedSettingsManager.isOverAccessLimit("toko_config")) {
            iEnsure?.ensureNotReachHere("get settings key = toko_config time = " + ExposedSettingsManager.getAccessTime() + " thread name = " + Thread.currentThread().name)
        }
        var ret: TokoConfigSettings.TokoConfig? = null
        if (mCachedSettings.containsKey("toko_config")) {
            ret = mCachedSettings.get("toko_config") as TokoConfigSettings.TokoConfig?
            if (ret == null) {
                ret = InstanceCache.obtain(TokoConfigSettings.TokoConfigFactory::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null toko_config")
            }
        } else {
            // When the cache has no entry, the method reads and parses the stored string.
            if (mStorage != null && mStorage!!.contains("toko_config")) {
                val json: String?

                json = mStorage!!.getString("toko_config")

                try {
                    // Null or empty stored text makes Gson return null, which the check below
                    // turns into a default. Keys absent from the JSON keep TokoConfig's
                    // constructor defaults.
                    ret = GSON.fromJson<TokoConfigSettings.TokoConfig>(json, object : TypeToken<TokoConfigSettings.TokoConfig>() {}.type)
                } catch (e: Exception) {
                    // On a parse failure, the JSON text is reported and the default instance takes
                    // its place. That instance is cached afterwards.
                    ret = InstanceCache.obtain(TokoConfigSettings.TokoConfigFactory::class.java, mInstanceCreator).create()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                ret = InstanceCache.obtain(TokoConfigSettings.TokoConfigFactory::class.java, mInstanceCreator).create()
            }
            // A null result is never cached, so each later call repeats the storage read until
            // valid JSON is written.
            if (ret != null) {
                mCachedSettings.put("toko_config", ret)
            } else {
                ret = InstanceCache.obtain(TokoConfigSettings.TokoConfigFactory::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null key = toko_config")
            }
        }
        return ret!!
    }

    /**
     * A null argument can be replaced by the local settings snapshot before the common write step
     * runs.
     */
    override fun updateSettings(settingsUpdateEvent: SettingsUpdate?) {
        var settingsUpdateEvent = settingsUpdateEvent
        val metaStore = SettingsMetaStore.getInstance(SettingsContextHolder.getContext())
        // Without an incoming update, fall back to the locally stored settings when needed
        if (settingsUpdateEvent == null) {
            // A recorded class version different from VERSION forces a local reload. In one-SP
            // mode, VERSION is saved only when a snapshot was actually found, so the reload
            // repeats otherwise.
            if (VERSION != metaStore.getClassVersion("toko_config_com.selralin.seller.business.account.service.settings.TokoConfigSettings")) {
                settingsUpdateEvent = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getLocalSettings("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (settingsUpdateEvent != null) {
                            metaStore.setClassVersion("toko_config_com.selralin.seller.business.account.service.settings.TokoConfigSettings", VERSION)
                        }
                    } else {
                        metaStore.setClassVersion("toko_config_com.selralin.seller.business.account.service.settings.TokoConfigSettings", VERSION)
                    }
                } catch (t: Throwable) {
                    // Even when the mode check throws, VERSION is saved as long as a snapshot was
                    // loaded.
                    if (settingsUpdateEvent != null) {
                        metaStore.setClassVersion("toko_config_com.selralin.seller.business.account.service.settings.TokoConfigSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // With a matching version, the method reloads when the meta store requests it.
                // Otherwise it reads the snapshot once for migration, marking it so the read is
                // not repeated.
                if (metaStore.needsLocalReload("toko_config_com.selralin.seller.business.account.service.settings.TokoConfigSettings", "")) {
                    settingsUpdateEvent = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getLocalSettings("")
                } else {
                    try {
                        if (settingsUpdateEvent == null && ExposedSettingsManager.isUseOneSpForAppSettings() && !metaStore.isOneSpMigrated("toko_config_com.selralin.seller.business.account.service.settings.TokoConfigSettings")) {
                            settingsUpdateEvent = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getLocalSettings("")
                            metaStore.markOneSpMigrated("toko_config_com.selralin.seller.business.account.service.settings.TokoConfigSettings")
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        // The value is saved as raw text, and evicting the cache entry defers parsing to config.
        if (settingsUpdateEvent != null && mStorage != null) {
            val json = settingsUpdateEvent.jsonObject
            if (json != null && json.has("toko_config")) {
                mStorage!!.putString("toko_config", json.optString("toko_config"))
                mCachedSettings.remove("toko_config")
            }

            // Runs for any non-null update, including ones without "toko_config", so the settings
            // version always follows the latest update.
            mStorage!!.apply()
            metaStore.setSettingsVersion("toko_config_com.selralin.seller.business.account.service.settings.TokoConfigSettings", settingsUpdateEvent.version)
        }
    }

    companion object {
        /**
         * Checked against the class version in SettingsMetaStore to decide whether local settings
         * need replaying.
         */
        private val VERSION = -1218091422
        private val GSON = Gson()
    }
}
