/*
 * Implements the sampling-rate setting as a plain int in SettingsStorage, with no in-memory cache.
 * getSandboxRulesConfig records the access and reads the stored int. It falls back to
 * ZeroIntegerProvider's value when storage is missing or lacks the key. updateSettings follows the
 * same version and flag logic as the protect-enhance implementation for a null update. It then
 * copies the key's int into storage and records the update's version hash.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.SettingsDefaults
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsPrefs
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsexposure.ExposedSettingsManager
import sandbox.settings.ZeroIntegerProvider
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

public open class `PnSSandboxSamplingRateExperiment$$Impl`(
    private val mStorage: SettingsStorage?
) : PnSSandboxSamplingRateExperiment {
    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()

    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()

    private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Supplies the default provider to SettingsDefaults.load. Any class other than
     * ZeroIntegerProvider yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        public override fun <T> create(c: Class<T>): T? {
            return if (c == ZeroIntegerProvider::class.java) c.cast(ZeroIntegerProvider()) else null
        }
    }

    private var mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.get())

    private var iEnsure: IEnsure? = null

    init {
        iEnsure = IEnsureWrapper.getInstance()
    }

    public override fun getSandboxRulesConfig(): Int {
        mExposedManager.recordAccess("pns_sandbox_sampling_rate")
        // When the exposure manager flags this key, each read is reported with its timestamp and
        // thread name before the value is returned.
        if (ExposedSettingsManager.needsReport("pns_sandbox_sampling_rate")) iEnsure?.ensureNotReachHere(
            "get settings key = pns_sandbox_sampling_rate time = ${ExposedSettingsManager.getCurrentTimeStamp()} thread name = ${Thread.currentThread().name}"
        )

        // Storage is read on every call, so a value written by updateSettings is returned by the
        // next read.
        return if (mStorage != null && mStorage.contains("pns_sandbox_sampling_rate")) {
            mStorage.getInt("pns_sandbox_sampling_rate")
        } else {
            SettingsDefaults.load(ZeroIntegerProvider::class.java, mInstanceCreator).getZeroInteger()
        }
    }

    public override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var settingsUpdate = settingsUpdate
        val prefs = SettingsPrefs.getInstance(SettingsContextHolder.get())

        // For a null update, a local update is fetched when the stored version differs from
        // VERSION, or when the flags call for it, as in the protect-enhance implementation.
        if (settingsUpdate == null) {
            if (VERSION != prefs.getVersion("pns_sandbox_sampling_rate_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxSamplingRateExperiment")) {
                settingsUpdate = LocalSettingsStore.of(SettingsContextHolder.get()).fetch("")
                try {
                    // In debug mode, VERSION is recorded only if the fetch returned an update.
                    if (ExposedSettingsManager.isDebugMode()) {
                        if (settingsUpdate != null)
                            prefs.putVersion("pns_sandbox_sampling_rate_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxSamplingRateExperiment", VERSION)
                    } else
                        prefs.putVersion("pns_sandbox_sampling_rate_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxSamplingRateExperiment", VERSION)
                } catch (throwable: Throwable) {
                    if (settingsUpdate != null)
                        prefs.putVersion("pns_sandbox_sampling_rate_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxSamplingRateExperiment", VERSION)
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // The version matches here. A pref entry for this key under an empty sub-key still
                // forces a local fetch.
                if (prefs.contains("pns_sandbox_sampling_rate_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxSamplingRateExperiment", "")) {
                    settingsUpdate = LocalSettingsStore.of(SettingsContextHolder.get()).fetch("")
                } else {
                    try {
                        if (settingsUpdate == null && ExposedSettingsManager.isDebugMode()) {
                            // In debug mode, if the flag for this key is not set, a local update
                            // is fetched and the key's pref entry is removed.
                            if (!prefs.isFlagSet("pns_sandbox_sampling_rate_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxSamplingRateExperiment")) {
                                settingsUpdate = LocalSettingsStore.of(SettingsContextHolder.get()).fetch("")
                                prefs.remove("pns_sandbox_sampling_rate_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxSamplingRateExperiment")
                            }
                        }
                    } catch (throwable: Throwable) {
                        iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }

        if (settingsUpdate != null && mStorage != null) {
            val settings = settingsUpdate.jsonObject
            // optInt yields 0 when the value cannot be read as a number. For example, "abc" is
            // stored as 0, while "5" is stored as 5.
            if (settings != null && settings.has("pns_sandbox_sampling_rate")) {
                mStorage.putInt("pns_sandbox_sampling_rate", settings.optInt("pns_sandbox_sampling_rate"))
            }

            // Storage is applied and the update's version hash is recorded whether or not the
            // update contained the key.
            mStorage.apply()
            prefs.putHash("pns_sandbox_sampling_rate_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxSamplingRateExperiment", settingsUpdate.version)
        }
    }

    public companion object {
        /**
         * Compared with the version stored in SettingsPrefs. A mismatch makes a null update
         * trigger a local fetch.
         */
        private const val VERSION = 2137383990
        private val GSON: Gson = Gson()
    }
}
