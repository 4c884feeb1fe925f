/*
 * Backs FpsSetting with a key-value storage that holds the FPS config as JSON text. Reads check an
 * in-memory cache first, then parse from storage, and fall back to FpsConfigFactory's default when
 * nothing is stored or parsing fails. Each read is recorded with the exposure manager and may be
 * reported. updateSettings chooses where an update comes from: an explicit update, or the local
 * settings cache depending on the stored version, change and migration flags. It writes the key to
 * storage and drops the cached entry, so the next read parses the new JSON.
 */
package com.bytedance.i18n.magellan.infra.seller

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsCache
import com.bytedance.news.common.settings.internal.SettingsContext
import com.bytedance.news.common.settings.internal.SettingsSpHelper
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.fps.FpsConfig
import app.fps.FpsConfigFactory
import java.util.concurrent.ConcurrentHashMap
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager

/**
 * With a null storage, every read yields the factory default, which is then cached, and
 * updateSettings writes nothing.
 */
class `FpsSetting$$Impl`(private val mStorage: SettingsStorage?) :
    FpsSetting {
    companion object {
        /**
         * Compared with the version saved under this setting's key; when they differ,
         * updateSettings reloads from the local settings cache and records this value.
         */
        private const val VERSION = 1335114020
        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed config for tts_fps_config. updateSettings removes the entry whenever it
     * writes new JSON.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Only FpsConfigFactory is built here; any other requested class gets null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(c: Class<T>): T? {
            if (c == FpsConfigFactory::class.java) {
                return FpsConfigFactory() as T
            }
            return null
        }
    }
    private val mExposedManager =
        ExposedSettingsManager.create(SettingsContext.getContext())
    /**
     * May be null, and every report below is guarded by a null check.
     */
    private val iEnsure: IEnsure?

    init {
        iEnsure = IEnsureWrapper.getInstance()
    }

    override val fpsConfig: FpsConfig
        get() {
            // Reads under a reporting rule are reported with the time and thread name so late
            // access can be traced.
            mExposedManager.recordAccess("tts_fps_config")
            // The access is recorded on every read; a report is sent only when the exposure
            // manager asks for one.
            if (ExposedSettingsManager.shouldReportAccess("tts_fps_config")) {
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(
                        "get settings key = tts_fps_config time = " + ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().name
                    )
                }
            }
            var config: FpsConfig?
            if (mCachedSettings.containsKey("tts_fps_config")) {
                config = mCachedSettings["tts_fps_config"] as FpsConfig?
                if (config == null) {
                    config = InstanceCache.obtain(
                        FpsConfigFactory::class.java,
                        mInstanceCreator
                    )
                        .createDefaultConfig()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null tts_fps_config")
                    }
                }
            } else {
                // Cache miss: parse stored JSON if the key exists, otherwise use the factory
                // default.
                if (mStorage != null && mStorage.contains("tts_fps_config")) {
                    val json = mStorage.getString("tts_fps_config")
                    try {
                        config =
                            GSON.fromJson<FpsConfig?>(json, object : TypeToken<FpsConfig?>() {}.type)
                    } catch (e: Exception) {
                        // On a parse failure the default is used and reported with the raw JSON.
                        // Because it is non-null, it is cached below until the next update clears
                        // it.
                        config = InstanceCache.obtain(
                            FpsConfigFactory::class.java,
                            mInstanceCreator
                        )
                            .createDefaultConfig()
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(
                                e,
                                "gson from json error$json"
                            )
                        }

                        e.printStackTrace()
                    }
                } else {
                    // A default built here is also cached, so storage written later is not seen
                    // until updateSettings removes the cache entry.
                    config = InstanceCache.obtain(
                        FpsConfigFactory::class.java,
                        mInstanceCreator
                    )
                        .createDefaultConfig()
                }
                // Non-null results are cached. If parsing produced null, a default is returned
                // without caching, so the next read tries storage again.
                if (config != null) {
                    mCachedSettings["tts_fps_config"] = config
                } else {
                    config = InstanceCache.obtain(
                        FpsConfigFactory::class.java,
                        mInstanceCreator
                    )
                        .createDefaultConfig()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null key = tts_fps_config")
                    }
                }
            }
            // Every branch above leaves config non-null.
            return config!!
        }

    /**
     * A non-null settingsUpdate is applied directly. A null one makes this method decide whether
     * to pull the full settings from the local cache.
     */
    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        val spHelper =
            SettingsSpHelper.getInstance(SettingsContext.getContext())
        var update = settingsUpdate
        if (settingsUpdate == null) {
            // Version mismatch: reload from the local cache. In one-sp mode the version is
            // recorded only if something was loaded; otherwise it is recorded unconditionally.
            if (VERSION != spHelper.getVersion("tts_fps_config_com.bytedance.i18n.magellan.infra.seller.FpsSetting")) {
                update =
                    LocalSettingsCache.getInstance(SettingsContext.getContext())
                        .getSettings("")
                try {
                    if (ExposedSettingsManager.isUseOneSp()) {
                        if (update != null) {
                            spHelper.setVersion("tts_fps_config_com.bytedance.i18n.magellan.infra.seller.FpsSetting", VERSION)
                        }
                    } else {
                        spHelper.setVersion("tts_fps_config_com.bytedance.i18n.magellan.infra.seller.FpsSetting", VERSION)
                    }
                } catch (e: Throwable) {
                    // If the one-sp check throws, the version is still recorded, but only when an
                    // update was loaded.
                    if (update != null) {
                        spHelper.setVersion("tts_fps_config_com.bytedance.i18n.magellan.infra.seller.FpsSetting", VERSION)
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else if (spHelper.isChanged("tts_fps_config_com.bytedance.i18n.magellan.infra.seller.FpsSetting", "")) {
                update =
                    LocalSettingsCache.getInstance(SettingsContext.getContext())
                        .getSettings("")
            } else {
                try {
                    if (update == null) {
                        // Matching and unchanged: in one-sp mode, load from the local cache once
                        // and mark the key migrated, so later calls skip this path.
                        if (ExposedSettingsManager.isUseOneSp()) {
                            if (!spHelper.isMigrated("tts_fps_config_com.bytedance.i18n.magellan.infra.seller.FpsSetting")) {
                                update =
                                    LocalSettingsCache.getInstance(SettingsContext.getContext())
                                        .getSettings("")
                                spHelper.markMigrated("tts_fps_config_com.bytedance.i18n.magellan.infra.seller.FpsSetting")
                            }
                        }
                    }
                } catch (e: Throwable) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        // Only a non-null update with storage proceeds. The key is rewritten and the cache cleared
        // only if the update's JSON contains it, but apply and saving the update's version happen
        // either way.
        if (update != null && mStorage != null) {
            val json = update.json
            if (json != null && json.has("tts_fps_config")) {
                mStorage.putString("tts_fps_config", json.optString("tts_fps_config"))
                mCachedSettings.remove("tts_fps_config")
            }
            mStorage.apply()
            spHelper.saveUpdateVersion("tts_fps_config_com.bytedance.i18n.magellan.infra.seller.FpsSetting", update.version)
        }
    }

}
