/*
 * Implements the protect-enhance setting on top of a SettingsStorage, keeping the parsed model in
 * memory. getValue records each access, then returns the cached model. On a cache miss it parses
 * the stored JSON with Gson, or uses the SandboxProtectFactory default when storage is absent,
 * lacks the key or holds unparsable JSON. updateSettings writes a new JSON string into storage and
 * drops the cached model, so the next getValue parses it again. When updateSettings is given null,
 * it uses version and flag entries in SettingsPrefs to decide whether to fetch a local update
 * itself. Every null path in getValue substitutes the factory default before returning.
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
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import sandbox.settings.PnSSandboxProtectEnhanceModel
import sandbox.settings.SandboxProtectFactory
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

public open class `PnSSandboxProtectEnhanceSettings$$Impl`(
    private val mStorage: SettingsStorage?
) : PnSSandboxProtectEnhanceSettings {
    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()

    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()

    /**
     * Holds the parsed model under the settings key. updateSettings removes the entry whenever it
     * stores a new string for that key.
     */
    private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Supplies the factory that SettingsDefaults.load uses for the default model. Any class other
     * than SandboxProtectFactory yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        public override fun <T> create(c: Class<T>): T? {
            return if (c == SandboxProtectFactory::class.java) c.cast(SandboxProtectFactory()) else null
        }
    }

    private var mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.get())

    private var iEnsure: IEnsure? = null

    init {
        iEnsure = IEnsureWrapper.getInstance()
    }

    public override fun getValue(): PnSSandboxProtectEnhanceModel {
        mExposedManager.recordAccess("pns_sandbox_protect_enhance")
        // When the exposure manager flags this key, each read is also reported with its timestamp
        // and thread name. The read itself still proceeds.
        if (ExposedSettingsManager.needsReport("pns_sandbox_protect_enhance")) iEnsure?.ensureNotReachHere(
            "get settings key = pns_sandbox_protect_enhance time = ${ExposedSettingsManager.getCurrentTimeStamp()} thread name = ${Thread.currentThread().name}"
        )

        var value: PnSSandboxProtectEnhanceModel? = null

        if (mCachedSettings.containsKey("pns_sandbox_protect_enhance")) {
            // updateSettings can remove the entry between containsKey and this read, so the read
            // can return null. In that case the default model is returned and the cache is not
            // refilled.
            value = mCachedSettings["pns_sandbox_protect_enhance"] as PnSSandboxProtectEnhanceModel?

            if (value == null) {
                value = SettingsDefaults.load(SandboxProtectFactory::class.java, mInstanceCreator).createSandboxProtect()
                iEnsure?.ensureNotReachHere("value == null pns_sandbox_protect_enhance")
            }
            return value!!
        } else {
            // If storage is null or lacks the key, the factory default is used, and that default
            // is then cached below.
            if (mStorage != null && mStorage.contains("pns_sandbox_protect_enhance")) {
                val jsonString = mStorage.getString("pns_sandbox_protect_enhance")
                try {
                    // A parse exception is reported together with the raw JSON string, and the
                    // default model is used instead.
                    value = GSON.fromJson(jsonString, object : TypeToken<PnSSandboxProtectEnhanceModel?>() {}.type)
                } catch (e: Exception) {
                    value = SettingsDefaults.load(SandboxProtectFactory::class.java, mInstanceCreator).createSandboxProtect()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + jsonString)
                    e.printStackTrace()
                }
            } else {
                value = SettingsDefaults.load(SandboxProtectFactory::class.java, mInstanceCreator).createSandboxProtect()
            }

            // Only non-null results are cached. Gson returns null for an empty JSON string, so
            // that case returns an uncached default, and parsing is repeated on every call.
            if (value != null) {
                mCachedSettings["pns_sandbox_protect_enhance"] = value
            } else {
                value = SettingsDefaults.load(SandboxProtectFactory::class.java, mInstanceCreator).createSandboxProtect()
                iEnsure?.ensureNotReachHere("value == null key = pns_sandbox_protect_enhance")
            }
            return value!!
        }
    }


    /**
     * A non-null update is applied directly. For a null update, the method may fetch one from
     * LocalSettingsStore depending on the stored version and flags.
     */
    public override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var settingsUpdate = settingsUpdate
        val prefs = SettingsPrefs.getInstance(SettingsContextHolder.get())

        if (settingsUpdate == null) {
            // If the stored version differs from VERSION, a local update is fetched and VERSION is
            // recorded. In debug mode, VERSION is recorded only if the fetch returned an update,
            // so a failed fetch is retried on a later call.
            if (VERSION != prefs.getVersion("pns_sandbox_protect_enhance_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxProtectEnhanceSettings")) {
                settingsUpdate = LocalSettingsStore.of(SettingsContextHolder.get()).fetch("")
                try {
                    if (ExposedSettingsManager.isDebugMode()) {
                        if (settingsUpdate != null)
                            prefs.putVersion("pns_sandbox_protect_enhance_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxProtectEnhanceSettings", VERSION)
                    } else
                        prefs.putVersion("pns_sandbox_protect_enhance_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxProtectEnhanceSettings", VERSION)
                } catch (throwable: Throwable) {
                    // Even after an exception, VERSION is recorded as long as an update was
                    // fetched, and the exception is reported.
                    if (settingsUpdate != null)
                        prefs.putVersion("pns_sandbox_protect_enhance_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxProtectEnhanceSettings", VERSION)
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // The version matches here. A pref entry for this key under an empty sub-key still
                // forces a local fetch.
                if (prefs.contains("pns_sandbox_protect_enhance_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxProtectEnhanceSettings", "")) {
                    settingsUpdate = LocalSettingsStore.of(SettingsContextHolder.get()).fetch("")
                } else {
                    try {
                        if (settingsUpdate == null && ExposedSettingsManager.isDebugMode()) {
                            // In debug mode, if the flag for this key is not set, a local update
                            // is fetched and the key's pref entry is removed.
                            if (!prefs.isFlagSet("pns_sandbox_protect_enhance_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxProtectEnhanceSettings")) {
                                settingsUpdate = LocalSettingsStore.of(SettingsContextHolder.get()).fetch("")
                                prefs.remove("pns_sandbox_protect_enhance_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxProtectEnhanceSettings")
                            }
                        }
                    } catch (throwable: Throwable) {
                        iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }

        // Nothing is written unless both an update and storage exist.
        if (settingsUpdate != null && mStorage != null) {
            val settings = settingsUpdate.jsonObject
            // If the update carries the key, its raw string is stored and the cached model is
            // dropped. Storage is applied and the update's version hash is recorded even when the
            // key is absent.
            if (settings != null && settings.has("pns_sandbox_protect_enhance")) {
                mStorage.putString("pns_sandbox_protect_enhance", settings.optString("pns_sandbox_protect_enhance"))
                mCachedSettings.remove("pns_sandbox_protect_enhance")
            }

            mStorage.apply()

            prefs.putHash("pns_sandbox_protect_enhance_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnSSandboxProtectEnhanceSettings", settingsUpdate.version)
        }
    }

    public companion object {
        /**
         * Compared with the version stored in SettingsPrefs. A mismatch makes a null update
         * trigger a local fetch.
         */
        private const val VERSION = -789164100
        private val GSON: Gson = Gson()
    }
}
