/*
 * Backs OECSecSettings with a SettingsStorage. isEnabled reads the boolean stored under
 * "enable_cssdk_android", and updateSettings writes a new value taken from a settings update or
 * from locally cached settings data. Nothing is kept in memory: each read goes to storage. When
 * storage is null or lacks the key, the value comes from a BooleanFlagProvider obtained through
 * InstanceCache. When no update is passed in, the choice of local source rests on a version, an
 * update-needed flag and a migration flag kept by SettingsMetaStore.
 */
package com.bytedance.i18n.magellan.infra.oecsec

import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsCache
import com.bytedance.news.common.settings.internal.SettingsJsonUtils
import com.bytedance.news.common.settings.internal.SettingsMetaStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import app.sign.BooleanFlagProvider
import oecsecconfig.FallbackBooleanFlagProvider
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * With a null mStorage, isEnabled always returns the BooleanFlagProvider value and updateSettings
 * stores nothing.
 */
class `OECSecSettings$$Impl`(private var mStorage: SettingsStorage?) : OECSecSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mInstanceCreator = InstanceCreator1()
    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()


    override val isEnabled: Boolean
        get() {
            // Every read marks the key as exposed. When access reporting is on for it, the init
            // time and the thread name go to iEnsure.
            mExposedManager.markExposed("enable_cssdk_android")
            if (ExposedSettingsManager.shouldReportAccess("enable_cssdk_android")) {
                iEnsure?.ensureNotReachHere("get settings key = enable_cssdk_android time = ${ExposedSettingsManager.getInitTime()} thread name = ${Thread.currentThread().name}")
            }
            val storage = mStorage
            val value: Boolean
            // A stored value wins: a stored false is returned even if the provider would give
            // true.
            if (storage != null && storage.contains("enable_cssdk_android")) {
                value = storage.getBoolean("enable_cssdk_android")
            } else {
                // InstanceCache, given mInstanceCreator, supplies the BooleanFlagProvider used as
                // the default.
                value = InstanceCache.get(BooleanFlagProvider::class.java, mInstanceCreator).isEnabled()
            }

            return value
        }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var update = settingsUpdate
        val spHelper = SettingsMetaStore.getInstance(SettingsContextHolder.getContext())
        // without an explicit update, fall back to the locally cached settings data
        if (update == null) {
            // Version mismatch: local cached data is loaded and VERSION is recorded. In one-sp
            // mode, VERSION is recorded only if data was loaded, so a failed load is tried again
            // on the next call.
            if (VERSION != spHelper.getVersion("enable_cssdk_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSettings")) {
                update = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getSettingsData("")

                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (update != null) {
                            spHelper.setVersion("enable_cssdk_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSettings", VERSION)
                        }
                    } else {
                        spHelper.setVersion("enable_cssdk_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSettings", VERSION)
                    }
                } catch (th: Throwable) {
                    // If the one-sp check throws, the version is still recorded when data was
                    // loaded, and the error is sent to iEnsure.
                    if (update != null) {
                        spHelper.setVersion("enable_cssdk_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSettings", VERSION)
                    }

                    iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (spHelper.isUpdateNeeded("enable_cssdk_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSettings", "")) {
                // The version matches but SettingsMetaStore says this key needs an update: local
                // data is reloaded and the version is left as it is.
                update = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getSettingsData("")
            } else {
                try {
                    if (update == null) {
                        // In one-sp mode, local data is loaded only until the key is marked
                        // migrated, so later calls with a matching version skip it.
                        if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                            if (spHelper.isOneSpMigrated("enable_cssdk_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSettings")) {
                            } else {
                                update = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getSettingsData("")
                                spHelper.setOneSpMigrated("enable_cssdk_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSettings")
                            }
                        }
                    }
                } catch (th2: Throwable) {
                    iEnsure?.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }

        val storage = mStorage
        // With no update or no storage, the method returns before writing a value or saving a
        // token.
        if (update == null || storage == null) {
            return
        }

        val settings = update!!.getSettingsJson()
        // SettingsJsonUtils.getBoolean reads the flag from the JSON. If the payload lacks the key,
        // storage keeps its old value, but it is still applied and the token is still updated.
        if (settings != null && settings.has("enable_cssdk_android")) {
            storage.putBoolean("enable_cssdk_android", SettingsJsonUtils.getBoolean(settings, "enable_cssdk_android"))
        }

        storage.apply()
        spHelper.setToken("enable_cssdk_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSettings", update!!.getToken())
    }

    /**
     * Builds either BooleanFlagProvider or FallbackBooleanFlagProvider for InstanceCache; any
     * other class gives null.
     */
    private class InstanceCreator1 : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            if (c == BooleanFlagProvider::class.java) {
                return BooleanFlagProvider() as T
            }

            if (c == FallbackBooleanFlagProvider::class.java) {
                return FallbackBooleanFlagProvider() as T
            }

            return null
        }
    }

    companion object {
        private val GSON = Gson()

        /**
         * Compared with the version that SettingsMetaStore holds for this key; a mismatch forces a
         * reload of local data when no update is passed in.
         */
        private val VERSION = -545447106
    }
}
