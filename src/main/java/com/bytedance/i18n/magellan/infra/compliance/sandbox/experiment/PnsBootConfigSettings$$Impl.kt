/*
 * Serves the BootConfig setting stored under "pns_boot_config_settings". The getter parses the
 * stored JSON string with Gson and caches the object in mCachedSettings. When storage is absent,
 * lacks the key or cannot be parsed, it falls back to the DefaultBootConfigFactory result obtained
 * from InstanceCache.a. updateSettings writes new JSON text into mStorage and drops the cached
 * object, so the next read parses the new text. Given a null update, updateSettings first runs
 * checks on settingsSpStore to decide whether to load one from LocalSettingsStore.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalnemex.core.config.BootConfig
import sandbox.settings.DefaultBootConfigFactory
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

class `PnsBootConfigSettings$$Impl`(mStorage: SettingsStorage?) : PnsBootConfigSettings {
    private companion object {
        /**
         * Compared in updateSettings with what settingsSpStore.d returns for this class's key; a
         * mismatch sends a null update down the first reload branch, which passes VERSION to j.
         */
        private const val VERSION = -2057392899
        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed BootConfig; only the getter fills it and only updateSettings removes the
     * entry, so a parsed value lives until new JSON is written.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private val mStorage: SettingsStorage? = mStorage
    /**
     * Used by InstanceCache.a; it builds only DefaultBootConfigFactory and answers null for any
     * other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(cls: Class<T>): T? {
            if (cls == DefaultBootConfigFactory::class.java) {
                @Suppress("Unchecked_Cast")
                return DefaultBootConfigFactory() as T
            }
            return null
        }
    }
    private val mExposedManager: ExposedSettingsManager

    private val iEnsure: IEnsure?

    init {
        // iEnsure may be null, which is why every report below checks it first.
        this.mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
        iEnsure = IEnsureWrapper.getInstance()
    }

    override val pnsBootConfigSettings: BootConfig
        get() {
            var realValue: BootConfig
            // Marked exposed before any read, so a value that comes from the cache counts as
            // exposed too.
            mExposedManager.markExposed("pns_boot_config_settings")
            if (ExposedSettingsManager.shouldReportAccess("pns_boot_config_settings")) {
                iEnsure?.ensureNotReachHere(
                    "get settings key = " + "pns_boot_config_settings" + " time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().name
                )
            }
            if (mCachedSettings.containsKey("pns_boot_config_settings")) {
                // ConcurrentHashMap stores no null values, so null here can only come from the
                // entry being removed between containsKey and this get, for instance by
                // updateSettings on another thread; the default is then used and reported.
                val value = mCachedSettings["pns_boot_config_settings"] as BootConfig?
                realValue = value ?: InstanceCache.a(
                    DefaultBootConfigFactory::class.java,
                    mInstanceCreator
                ).createDefaultBootConfig()
                if (value == null && iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "pns_boot_config_settings")
                }
            } else {
                var value: BootConfig?
                if (mStorage == null || !mStorage.contains("pns_boot_config_settings")) {
                    value = InstanceCache.a(
                        DefaultBootConfigFactory::class.java,
                        mInstanceCreator
                    ).createDefaultBootConfig()
                } else {
                    val rawString = mStorage.getString("pns_boot_config_settings")
                    // A parse exception never reaches the caller: the default takes its place and
                    // the raw stored text is attached to the report.
                    try {
                        // Gson returns null instead of throwing for null or empty input, which
                        // leads to the null branch below.
                        value = GSON.fromJson<BootConfig>(rawString, object : TypeToken<BootConfig?>() {
                        }.type)
                    } catch (e: Exception) {
                        value = InstanceCache.a(
                            DefaultBootConfigFactory::class.java,
                            mInstanceCreator
                        ).createDefaultBootConfig()
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "gson from json error".plus(rawString))
                        }
                        e.printStackTrace()
                    }
                }
                // Any non-null result is cached, including a default produced after a parse
                // failure, so a bad string is parsed and reported once until updateSettings clears
                // the entry.
                if (value != null) {
                    mCachedSettings["pns_boot_config_settings"] = value
                    realValue = value
                } else {
                    // A null result is not cached, so each later read goes back to storage, parses
                    // and reports again.
                    realValue = InstanceCache.a(
                        DefaultBootConfigFactory::class.java,
                        mInstanceCreator
                    ).createDefaultBootConfig()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null key = " + "pns_boot_config_settings")
                    }
                }
            }
            return realValue
        }


    /**
     * A null update may be replaced by the local update from LocalSettingsStore, depending on
     * three checks against settingsSpStore; all of them use the storage key plus "_" plus the
     * interface's full class name, e.g.
     * "pns_boot_config_settings_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnsBootConfigSettings".
     */
    override fun updateSettings(update: SettingsUpdate?) {

        var update =update
        val settingsSpStore =
            SettingsVersionStore.b(SettingsContextHolder.b())
        var isUseOneSpForAppSettings = false
        if (update == null) {
            // Reload the local settings when the stored version differs from this one
            if (VERSION != settingsSpStore.d(
                    "pns_boot_config_settings_" + PnsBootConfigSettings::class.java.name
                )
            ) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    // With this flag on, j gets VERSION only when a local update was found; with
                    // it off, j runs even if update is null.
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (update != null) {
                            isUseOneSpForAppSettings = true
                        }
                    } else {
                        isUseOneSpForAppSettings = true
                    }
                    if (isUseOneSpForAppSettings) {
                        settingsSpStore.j(
                            "pns_boot_config_settings_" + PnsBootConfigSettings::class.java.name,
                            VERSION
                        )
                    }
                } catch (th: Throwable) {
                    // If the flag check throws, j still runs when an update was loaded, and the
                    // error is reported.
                    if (update != null) {
                        settingsSpStore.j(
                            "pns_boot_config_settings_" + PnsBootConfigSettings::class.java.name,
                            VERSION
                        )
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else if (settingsSpStore.g(
                    "pns_boot_config_settings_" + PnsBootConfigSettings::class.java.name,
                    ""
                )
            ) {
                // Reached when VERSION matches and g returns true for the key with an empty
                // default; the local update is loaded without calling j or i.
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                // update is always null here; the local update is loaded only with the flag on and
                // f false for the key, and i then runs for that key.
                try {
                    if (update == null && ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (!settingsSpStore.f("pns_boot_config_settings_" + PnsBootConfigSettings::class.java.name)) {
                            update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            settingsSpStore.i("pns_boot_config_settings_" + PnsBootConfigSettings::class.java.name)
                        }
                    }
                } catch (th2: Throwable) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        if (update != null && mStorage != null) {
            val updatedSettings = mStorage
            val settingsObject = update.getJsonObject()
            // Only this key is copied; if the update lacks it, the stored string and cache entry
            // stay as they are, yet apply and k still run.
            if (settingsObject != null && settingsObject.has("pns_boot_config_settings")) {
                var jsonValue = settingsObject.optString("pns_boot_config_settings")
                updatedSettings.putString("pns_boot_config_settings", jsonValue)
                // Removing the cached object after the write makes the next read parse the new
                // string instead of returning the old object.
                mCachedSettings.remove("pns_boot_config_settings")
            }
            updatedSettings.apply()
            // Passes the update's own version, not VERSION, to k.
            settingsSpStore.k(
                "pns_boot_config_settings_" + PnsBootConfigSettings::class.java.name,
                update.getVersion()
            )
        }
    }

}
