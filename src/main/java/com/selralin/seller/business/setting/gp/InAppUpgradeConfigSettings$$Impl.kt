/*
 * Backs the in-app upgrade config setting by reading the inapp_upgrade_config key from the given
 * SettingsStorage as JSON, parsing it with Gson into an InAppUpgradeConfig and caching the result
 * in memory. When the key is missing or cannot be parsed, the value falls back to a default
 * obtained through InstanceCache with mInstanceCreator. updateSettings writes new JSON for that
 * key and drops the cached value, so the next read parses the new JSON. When updateSettings gets a
 * null update, it first checks a version store to decide whether to load locally stored settings.
 * Problems are reported to IEnsure, when one exists, instead of being thrown.
 */
package com.selralin.seller.business.setting.gp

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.update3.InAppUpgradeConfig
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import upgrade.InAppUpgradeConfigDefault
import java.util.concurrent.ConcurrentHashMap

class `InAppUpgradeConfigSettings$$Impl`(private val mStorage: SettingsStorage?) :
    InAppUpgradeConfigSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Maps a key to its parsed config. A removal here in updateSettings is the only thing that
     * makes the getter read storage again.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mExposedManager: ExposedSettingsManager
    private val iEnsure: IEnsure?

    override val inAppUpgradeConfig: InAppUpgradeConfig
        get() {
            // Every read is marked as exposed. When the manager asks for accesses to be reported,
            // the read is also sent to IEnsure with the access time and the thread name.
            mExposedManager.markExposed("inapp_upgrade_config")
            if (ExposedSettingsManager.shouldReportAccess("inapp_upgrade_config") && iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = inapp_upgrade_config time = " + ExposedSettingsManager.getAccessTime() + " thread name = " + Thread.currentThread().name)
            }
            var value: InAppUpgradeConfig? = null
            // containsKey and get are separate steps. If updateSettings removes the key between
            // them, get returns null, which is replaced by the default and reported.
            if (mCachedSettings.containsKey("inapp_upgrade_config")) {
                value = mCachedSettings["inapp_upgrade_config"] as InAppUpgradeConfig?
                if (value == null) {
                    value =
                        InstanceCache.a(InAppUpgradeConfigDefault::class.java, mInstanceCreator).a()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null inapp_upgrade_config")
                    }
                }
            } else {
                if (mStorage != null && mStorage.contains("inapp_upgrade_config")) {
                    val jsonValue = mStorage.getString("inapp_upgrade_config")
                    try {
                        // Gson can return null without throwing, for example for a JSON null. That
                        // case is handled further down rather than in the catch.
                        value = GSON.fromJson(
                            jsonValue,
                            object : TypeToken<InAppUpgradeConfig>() {}.type
                        )
                    } catch (e: Exception) {
                        // Any parse failure still produces a config. The report includes the raw
                        // JSON that failed.
                        value =
                            InstanceCache.a(InAppUpgradeConfigDefault::class.java, mInstanceCreator).a()
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "gson from json error$jsonValue")
                        }
                        e.printStackTrace()
                    }
                } else {
                    value = InstanceCache.a(InAppUpgradeConfigDefault::class.java, mInstanceCreator).a()
                }
                // Defaults picked on a missing key or a parse error are non-null, so they are
                // cached and stay in place until updateSettings removes them. A null from Gson
                // gets the default here uncached, so the next read parses storage again.
                if (value != null) {
                    mCachedSettings["inapp_upgrade_config"] = value
                } else {
                    value = InstanceCache.a(InAppUpgradeConfigDefault::class.java, mInstanceCreator).a()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null key = inapp_upgrade_config")
                    }
                }
            }
            return value!!
        }
    /**
     * Builds only InAppUpgradeConfigDefault and returns null for any other class. Every fallback
     * path in the getter passes it to InstanceCache.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            if (clazz == InAppUpgradeConfigDefault::class.java) {
                return InAppUpgradeConfigDefault() as T
            }
            return null
        }
    }

    init {
        mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
        iEnsure = IEnsureWrapper.getInstance()
    }

    /**
     * A non-null update skips all version checks and goes straight to the write step below.
     */
    override fun updateSettings(settings: SettingsUpdate?) {
        var settings = settings
        val versionStore = SettingsVersionStore.b(SettingsContextHolder.b())
        if (settings == null) {
            // If the version stored for this class's key differs from VERSION, local settings are
            // loaded and VERSION is recorded. In one-store mode, VERSION is recorded only when
            // loading returned settings. If the mode check throws, VERSION is still recorded
            // whenever settings were loaded.
            if (VERSION != versionStore.d("inapp_upgrade_config_com.selralin.seller.business.setting.gp.InAppUpgradeConfigSettings")) {
                settings = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (settings != null) {
                            versionStore.j(
                                "inapp_upgrade_config_com.selralin.seller.business.setting.gp.InAppUpgradeConfigSettings",
                                VERSION
                            )
                        }
                    } else {
                        versionStore.j(
                            "inapp_upgrade_config_com.selralin.seller.business.setting.gp.InAppUpgradeConfigSettings",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    if (settings != null) {
                        versionStore.j(
                            "inapp_upgrade_config_com.selralin.seller.business.setting.gp.InAppUpgradeConfigSettings",
                            VERSION
                        )
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else if (versionStore.g("inapp_upgrade_config_com.selralin.seller.business.setting.gp.InAppUpgradeConfigSettings", "")) {
                settings = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    // In the remaining case, local settings are loaded only in one-store mode and
                    // only when versionStore.f fails for the key. versionStore.i is then called
                    // for the same key.
                    if (settings == null && ExposedSettingsManager.isUseOneSpForAppSettings() && !versionStore.f("inapp_upgrade_config_com.selralin.seller.business.setting.gp.InAppUpgradeConfigSettings")) {
                        settings = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        versionStore.i("inapp_upgrade_config_com.selralin.seller.business.setting.gp.InAppUpgradeConfigSettings")
                    }
                } catch (t: Throwable) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        // Storage is written only when the payload contains this key, and only then is the cache
        // entry dropped. apply and recording the version token run for any non-null update, even
        // one without the key.
        if (settings != null && mStorage != null) {
            val update = settings.getSettingsJson()
            if (update != null && update.has("inapp_upgrade_config")) {
                mStorage.putString(
                    "inapp_upgrade_config",
                    update.optString("inapp_upgrade_config")
                )
                mCachedSettings.remove("inapp_upgrade_config")
            }
            mStorage.apply()
            versionStore.k(
                "inapp_upgrade_config_com.selralin.seller.business.setting.gp.InAppUpgradeConfigSettings",
                settings.getVersionToken()
            )
        }
    }

    companion object {
        private val GSON = Gson()

        /**
         * Compared with the version stored under this class's key to decide whether a null update
         * must reload local settings.
         */
        private const val VERSION = -276641144
    }
}
