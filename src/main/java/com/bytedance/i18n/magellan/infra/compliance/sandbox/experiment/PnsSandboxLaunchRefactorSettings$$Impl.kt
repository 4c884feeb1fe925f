/*
 * Serves the integer under "sandbox_sdk_launch_refactor", reading it from mStorage on each access
 * with no cache. When storage is null or lacks the key, it returns
 * DefaultValueProvider.provideDefault(), which is -1. updateSettings copies that key's integer
 * from an update into mStorage, then hands the update's version to settingsSpStore.k. When called
 * with null, it may first load an update from LocalSettingsStore, as chosen by checks on
 * settingsSpStore and ExposedSettingsManager.isUseOneSpForAppSettings().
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
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

class `PnsSandboxLaunchRefactorSettings$$Impl`(mStorage: SettingsStorage?) : PnsSandboxLaunchRefactorSettings {
    private companion object {
        /**
         * Matched against settingsSpStore.d for this class's key on a null update; a mismatch
         * loads the local update and may pass VERSION to j.
         */
        private const val VERSION = 1521376465
        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * May be null; then every read yields -1 and updateSettings writes nothing.
     */
    private val mStorage: SettingsStorage? = mStorage
    /**
     * Builds PnsSandboxLaunchRefactorSettings.DefaultValueProvider for InstanceCache.a; any other
     * class gets null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(cls: Class<T>): T? {
            if (cls == PnsSandboxLaunchRefactorSettings.DefaultValueProvider::class.java) {
                @Suppress("Unchecked_Cast")
                return PnsSandboxLaunchRefactorSettings.DefaultValueProvider() as T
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

    override val value: Int
        get() {
            // Exposure is marked before the storage check, so reads that end in -1 count too.
            mExposedManager.markExposed("sandbox_sdk_launch_refactor")
            if (ExposedSettingsManager.shouldReportAccess("sandbox_sdk_launch_refactor")) {
                iEnsure?.ensureNotReachHere(
                    "get settings key = " + "sandbox_sdk_launch_refactor" + " time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().name
                )
            }
            // Example: with mStorage null, or a storage that has never received this key, the
            // getter returns -1; once updateSettings writes 3, the next read returns 3, since
            // nothing is cached.
            if (mStorage == null || !mStorage.contains("sandbox_sdk_launch_refactor")) {
                return InstanceCache.a<PnsSandboxLaunchRefactorSettings.DefaultValueProvider>(
                    PnsSandboxLaunchRefactorSettings.DefaultValueProvider::class.java,
                    mInstanceCreator
                )
                    .provideDefault()
            }
            return mStorage.getInt("sandbox_sdk_launch_refactor")
        }


    /**
     * A non-null update skips the checks below; version-store keys are
     * "sandbox_sdk_launch_refactor_" followed by the interface's full class name, e.g.
     * "sandbox_sdk_launch_refactor_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnsSandboxLaunchRefactorSettings".
     */
    override fun updateSettings(update: SettingsUpdate?) {

        var update = update
        val settingsSpStore =
            SettingsVersionStore.b(SettingsContextHolder.b())
        var isUseOneSpForAppSettings = false
        if (update == null) {
            // Reload the local settings when the stored version differs from this one
            if (VERSION != settingsSpStore.d(
                    "sandbox_sdk_launch_refactor_" + PnsSandboxLaunchRefactorSettings::class.java.name
                )
            ) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    // With the flag on, j gets VERSION only if a local update came back; with it
                    // off, j is called even when update stays null.
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (update != null) {
                            isUseOneSpForAppSettings = true
                        }
                    } else {
                        isUseOneSpForAppSettings = true
                    }
                    if (isUseOneSpForAppSettings) {
                        settingsSpStore.j(
                            "sandbox_sdk_launch_refactor_" + PnsSandboxLaunchRefactorSettings::class.java.name,
                            VERSION
                        )
                    }
                } catch (th: Throwable) {
                    // If the flag check throws, j still runs when an update was loaded, and the
                    // error is reported.
                    if (update != null) {
                        settingsSpStore.j(
                            "sandbox_sdk_launch_refactor_" + PnsSandboxLaunchRefactorSettings::class.java.name,
                            VERSION
                        )
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else if (settingsSpStore.g(
                    "sandbox_sdk_launch_refactor_" + PnsSandboxLaunchRefactorSettings::class.java.name,
                    ""
                )
            ) {
                // A matching VERSION and a true g result load the local update without calling j
                // or i.
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    // update is always null at this point; the local update is loaded only with
                    // the flag on and f false for the key, and i then runs for that key.
                    if (update == null && ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (!settingsSpStore.f("sandbox_sdk_launch_refactor_" + PnsSandboxLaunchRefactorSettings::class.java.name)) {
                            update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            settingsSpStore.i("sandbox_sdk_launch_refactor_" + PnsSandboxLaunchRefactorSettings::class.java.name)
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
            // Only this key is copied; if the update lacks it, the stored int is kept, yet apply
            // and k still run.
            if (settingsObject != null && settingsObject.has("sandbox_sdk_launch_refactor")) {
                updatedSettings.putInt("sandbox_sdk_launch_refactor", settingsObject.optInt("sandbox_sdk_launch_refactor"))
            }
            updatedSettings.apply()
            // Records the update's own version rather than VERSION.
            settingsSpStore.k(
                "sandbox_sdk_launch_refactor_" + PnsSandboxLaunchRefactorSettings::class.java.name,
                update.getVersion()
            )
        }
    }

}
