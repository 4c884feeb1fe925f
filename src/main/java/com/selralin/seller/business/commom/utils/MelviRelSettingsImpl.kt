/*
 * Reads the growth_center_config JSON from SettingsStorage, parses it with Gson into a
 * MelviRelSettingsModel and caches the result by key. Each read marks the key as exposed and may
 * report the access. When nothing is stored, or parsing fails or yields null, the result of
 * InstanceCache.a with the MelviRelConfig creator is used instead. updateSettings writes a new
 * JSON string into storage and drops the cached model, so the next config read parses the new
 * value.
 */
package com.selralin.seller.business.commom.utils

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import melvirel.MelviRelConfig
import melvirel.MelviRelSettingsModel
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class `MelviRelSettings$$Impl`(private var mStorage: SettingsStorage?) : MelviRelSettings {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds the parsed model under its setting key; updateSettings removes the entry whenever a
     * new value is written.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Only MelviRelConfig can be built here; any other class gives null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            if (c == MelviRelConfig::class.java) {
                return c.cast(MelviRelConfig())
            }
            return null
        }
    }
    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override val config: MelviRelSettingsModel
        get() {
            // Runs on every read, cached or not.
            mExposedManager.markExposed("growth_center_config")
            if (ExposedSettingsManager.shouldReportAccess("growth_center_config")) {
                val ensure = iEnsure
                if (ensure != null) {
                    ensure.ensureNotReachHere(
                        "get settings key = growth_center_config time = " + ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().getName()
                    )
                }
            }
            var value: MelviRelSettingsModel? = null
            // ConcurrentHashMap never stores null, so get returns null here only if updateSettings
            // removed the entry between containsKey and get.
            if (mCachedSettings.containsKey("growth_center_config")) {
                value = mCachedSettings.get("growth_center_config") as MelviRelSettingsModel?
                if (value == null) {
                    value = InstanceCache.a(MelviRelConfig::class.java, mInstanceCreator).getSettings()
                    val ensure = iEnsure
                    if (ensure != null) {
                        ensure.ensureNotReachHere("value == null growth_center_config")
                    }
                }
            } else {
                val storage = mStorage
                // With no storage, or no stored string, the fallback value is used and then cached
                // below.
                if (storage != null && storage.contains("growth_center_config")) {
                    val valueString: String? = storage.getString("growth_center_config")
                    try {
                        // If the stored JSON cannot be parsed, the code falls back to a default
                        // MelviRelConfig and reports the bad string.
                        value = GSON.fromJson<MelviRelSettingsModel?>(valueString, object : TypeToken<MelviRelSettingsModel>() {
                        }.type)
                    } catch (e: Exception) {
                        value = InstanceCache.a(MelviRelConfig::class.java, mInstanceCreator).getSettings()
                        val ensure = iEnsure
                        if (ensure != null) {
                            ensure.ensureNotReachHere(e, "gson from json error$valueString")
                        }
                        e.printStackTrace()
                    }
                } else {
                    value = InstanceCache.a(MelviRelConfig::class.java, mInstanceCreator).getSettings()
                }
                // Gson returns null for a null or empty string; that result is not cached, so
                // every later read takes this path again until a value is stored. A fallback from
                // the catch branch is cached, so bad JSON is parsed only once per update.
                if (value != null) {
                    mCachedSettings.put("growth_center_config", value)
                } else {
                    value = InstanceCache.a(MelviRelConfig::class.java, mInstanceCreator).getSettings()
                    val ensure = iEnsure
                    if (ensure != null) {
                        ensure.ensureNotReachHere("value == null key = growth_center_config")
                    }
                }
            }
            // Throws NullPointerException if even the fallback is null.
            return value!!
        }

    /**
     * With no update given, the candidate update comes from LocalSettingsStore along one of three
     * paths chosen by spHelper calls on groupKey. Any update that results is written only when
     * storage exists.
     */
    override fun updateSettings(updateParam: SettingsUpdate?) {
        var updateParam = updateParam
        val spHelper: SettingsVersionStore = SettingsVersionStore.b(SettingsContextHolder.b())
        // Combines the setting key with the settings interface's name, for example
        // growth_center_config_com.selralin.seller.business.commom.utils.MelviRelSettings.
        val groupKey: String = "growth_center_config" + "_" + "com.selralin.seller.business.commom.utils.MelviRelSettings"
        if (updateParam == null) {
            if (VERSION != spHelper.d(groupKey)) {
                updateParam = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    // In this mode, spHelper.j runs only when the local store returned an update;
                    // in the other mode, and after a failure, it runs as the lines below show.
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (updateParam != null) {
                            spHelper.j(groupKey, VERSION)
                        }
                    } else {
                        spHelper.j(groupKey, VERSION)
                    }
                } catch (t: Throwable) {
                    if (updateParam != null) {
                        spHelper.j(groupKey, VERSION)
                    }
                    val ensure = iEnsure
                    if (ensure != null) {
                        ensure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else if (!spHelper.g(groupKey, "")) {
                try {
                    if (updateParam == null && ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (!spHelper.f(groupKey)) {
                            updateParam = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            spHelper.i(groupKey)
                        }
                    }
                } catch (t: Throwable) {
                    val ensure = iEnsure
                    if (ensure != null) {
                        ensure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else {
                updateParam = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            }
        }
        val storage = mStorage
        if (updateParam != null && storage != null) {
            val jo: JSONObject? = updateParam.getSettingsJson()
            // An update without this key leaves the stored string and cache alone, but
            // storage.apply and the token call still run.
            if (jo != null && jo.has("growth_center_config")) {
                // optString gives the value's text, so a nested JSON object is stored as its JSON
                // string, which config parses later.
                storage.putString("growth_center_config", jo.optString("growth_center_config"))
                // Cleared after the new string is stored, so the next read parses the new value.
                mCachedSettings.remove("growth_center_config")
            }
            storage.apply()
            spHelper.k(groupKey, updateParam.token())
        }
    }

    companion object {
        /**
         * One Gson instance serves every parse in this class.
         */
        private val GSON: Gson = Gson()
        /**
         * Compared with spHelper.d(groupKey) to choose which path updateSettings takes when called
         * without an update.
         */
        private val VERSION: Int = 234923508
    }
}
