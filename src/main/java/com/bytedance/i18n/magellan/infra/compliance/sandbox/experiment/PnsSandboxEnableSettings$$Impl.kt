/*
 * Serves the integer stored under "sandbox_sdk_enable", reading it straight from mStorage on each
 * access with no cache. When storage is null or lacks the key, it falls back to
 * DefaultIntegerProvider's value, obtained via InstanceCache.a and mInstanceCreator.
 * updateSettings follows the same null-update logic as the other implementations in this package.
 * Checks against settingsSpStore decide whether to pull an update from LocalSettingsStore; the
 * key's integer is then written to mStorage and the update's version is handed to k.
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
import sandbox.settings.DefaultIntegerProvider
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

class `PnsSandboxEnableSettings$$Impl`(mStorage: SettingsStorage?) : PnsSandboxEnableSettings {
    private companion object {
        /**
         * Checked against settingsSpStore.d for this class's key when updateSettings gets null;
         * unequal values load the local update and may pass VERSION to j.
         */
        private const val VERSION = 150959520
        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * May be null; the getter then always returns the provider's default and updateSettings writes
     * nothing.
     */
    private val mStorage: SettingsStorage? = mStorage
    /**
     * Lets InstanceCache.a build DefaultIntegerProvider; every other class yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(cls: Class<T>): T? {
            if (cls == DefaultIntegerProvider::class.java) {
                @Suppress("Unchecked_Cast")
                return DefaultIntegerProvider() as T
            }
            return null
        }
    }
    private val mExposedManager: ExposedSettingsManager

    private val iEnsure: IEnsure?

    init {
        this.mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
        iEnsure = IEnsureWrapper.getInstance()
    }

    override val pnsSandboxEnableSettings: Int
        get() {
            // Exposure is marked on every read, including reads that end in the default.
            mExposedManager.markExposed("sandbox_sdk_enable")
            if (ExposedSettingsManager.shouldReportAccess("sandbox_sdk_enable")) {
                iEnsure?.ensureNotReachHere(
                    "get settings key = " + "sandbox_sdk_enable" + " time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().name
                )
            }
            // Nothing is cached here, so a value written by updateSettings is seen on the next
            // read without any invalidation step.
            if (mStorage == null || !mStorage.contains("sandbox_sdk_enable")) {
                return InstanceCache.a(DefaultIntegerProvider::class.java, mInstanceCreator)
                    .getDefaultInteger()
            }
            return mStorage.getInt("sandbox_sdk_enable")
        }


    /**
     * Version-store keys are the storage key, "_" and the interface's full class name, e.g.
     * "sandbox_sdk_enable_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnsSandboxEnableSettings";
     * a non-null update skips all the checks.
     */
    override fun updateSettings(update: SettingsUpdate?) {

        var update =update
        val settingsSpStore =
            SettingsVersionStore.b(SettingsContextHolder.b())
        var isUseOneSpForAppSettings = false
        if (update == null) {
            // Reload the local settings when the stored version differs from this one
            if (VERSION != settingsSpStore.d(
                    "sandbox_sdk_enable_" + PnsSandboxEnableSettings::class.java.name
                )
            ) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    // When the flag is on, j gets VERSION only if a local update was found; when
                    // it is off, j is called regardless.
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (update != null) {
                            isUseOneSpForAppSettings = true
                        }
                    } else {
                        isUseOneSpForAppSettings = true
                    }
                    if (isUseOneSpForAppSettings) {
                        settingsSpStore.j(
                            "sandbox_sdk_enable_" + PnsSandboxEnableSettings::class.java.name,
                            VERSION
                        )
                    }
                } catch (th: Throwable) {
                    // On a throw from the flag check, j still runs if an update was loaded, and
                    // the error is reported.
                    if (update != null) {
                        settingsSpStore.j(
                            "sandbox_sdk_enable_" + PnsSandboxEnableSettings::class.java.name,
                            VERSION
                        )
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else if (settingsSpStore.g(
                    "sandbox_sdk_enable_" + PnsSandboxEnableSettings::class.java.name,
                    ""
                )
            ) {
                // A matching VERSION plus a true g result loads the local update without calling j
                // or i.
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    if (update == null && ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        // The local update is loaded only while f is false for the key, and i is
                        // then called for the same key.
                        if (!settingsSpStore.f("sandbox_sdk_enable_" + PnsSandboxEnableSettings::class.java.name)) {
                            update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            settingsSpStore.i("sandbox_sdk_enable_" + PnsSandboxEnableSettings::class.java.name)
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
            // Only this key is copied; without it the stored int stays as it is, but apply and k
            // still run.
            if (settingsObject != null && settingsObject.has("sandbox_sdk_enable")) {
                updatedSettings.putInt("sandbox_sdk_enable", settingsObject.optInt("sandbox_sdk_enable"))
            }
            updatedSettings.apply()
            // Records the update's own version, not VERSION.
            settingsSpStore.k(
                "sandbox_sdk_enable_" + PnsSandboxEnableSettings::class.java.name,
                update.getVersion()
            )
        }
    }

}
