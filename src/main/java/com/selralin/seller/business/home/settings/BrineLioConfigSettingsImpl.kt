/*
 * Backs BrineLioConfigSettings with a SettingsStorage. getConfig parses the JSON stored under
 * "multi_seller_config" into a BrineLioConfig with Gson and keeps the object in mCachedSettings.
 * updateSettings writes new JSON into storage and drops that cached object, so the next read
 * parses again. If nothing is stored, or parsing fails or yields null, a default built by
 * BrineLioConfigFactory is used.
 */
package com.selralin.seller.business.home.settings

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import brinelio.BrineLioConfig
import brinelio.BrineLioConfigFactory
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

class `BrineLioConfigSettings$$Impl`(private var mStorage: SettingsStorage?) : BrineLioConfigSettings {
    companion object {
        /**
         * Compared with the value settingsStatus.d returns for this class's key; on a mismatch, a
         * null update loads a record from LocalSettingsStore.
         */
        private const val VERSION = 1906647932
        private val GSON = Gson()
    }

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds the parsed config object; as a ConcurrentHashMap it cannot store null.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Passed to InstanceCache.a; it creates a BrineLioConfigFactory for that class and returns
     * null for any other.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>?): T? {
            if (c == BrineLioConfigFactory::class.java) {
                return BrineLioConfigFactory() as T
            }
            return null
        }
    }
    private var iEnsure: IEnsure?
    private val mExposedManager: ExposedSettingsManager

    init {
        mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
        iEnsure = com.bytedance.news.common.settings.internal.IEnsureWrapper.getInstance()
    }

    override fun getConfig(): BrineLioConfig {
        // Exposure is marked on every read, whether cached or not, before the optional access
        // report.
        mExposedManager.markExposed("multi_seller_config")
        if (ExposedSettingsManager.shouldReportAccess("multi_seller_config")) {
            iEnsure?.ensureNotReachHere("get settings key = multi_seller_config time = ${ExposedSettingsManager.getTimeInfo()} thread name = ${Thread.currentThread().name}")
        }
        var o: Any?
        if (mCachedSettings.containsKey("multi_seller_config")) {
            o = mCachedSettings["multi_seller_config"]
            // ConcurrentHashMap holds no null values, so null here means the entry was removed
            // after containsKey, as updateSettings does; a default is returned and the event is
            // reported.
            if (o == null) {
                o = InstanceCache.a(BrineLioConfigFactory::class.java, mInstanceCreator).createDefault()
                iEnsure?.ensureNotReachHere("value == null multi_seller_config")
            }
        } else {
            if (mStorage?.contains("multi_seller_config") == true) {
                var target: Any? = null
                val json = mStorage?.getString("multi_seller_config")
                try {
                    // Gson returns null for a null or empty string, so that case reaches the null
                    // branch below instead of the catch.
                    target = GSON.fromJson(json, object : com.google.gson.reflect.TypeToken<BrineLioConfig?>() {}.type)
                } catch (e: Exception) {
                    // Malformed JSON yields the factory default, which is then cached like a
                    // parsed value until the next update removes it.
                    target = InstanceCache.a(BrineLioConfigFactory::class.java, mInstanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                    e.printStackTrace()
                }
                o = target
            } else {
                o = InstanceCache.a(BrineLioConfigFactory::class.java, mInstanceCreator).createDefault()
            }
            if (o != null) {
                mCachedSettings["multi_seller_config"] = o
            } else {
                o = InstanceCache.a(BrineLioConfigFactory::class.java, mInstanceCreator).createDefault()
                iEnsure?.ensureNotReachHere("value == null key = multi_seller_config")
            }
        }
        return o as BrineLioConfig
    }

    /**
     * A non-null update is applied directly. A null one goes through the settingsStatus checks
     * below, and if no record results, nothing is written.
     */
    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var updateRecord: SettingsUpdate? = settingsUpdate
        val settingsStatus = SettingsVersionStore.b(SettingsContextHolder.b())
        if (updateRecord == null) {
            if (VERSION != settingsStatus.d("multi_seller_config_com.selralin.seller.business.home.settings.BrineLioConfigSettings")) {
                // 版本号变化时重新读取本地缓存
                updateRecord = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                // VERSION is passed to settingsStatus.j unless isUseOneSpForAppSettings is true
                // and no record was loaded. If that check throws, j runs only for a loaded record,
                // and the error is reported.
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (updateRecord != null) {
                            settingsStatus.j("multi_seller_config_com.selralin.seller.business.home.settings.BrineLioConfigSettings", VERSION)
                        }
                    } else {
                        settingsStatus.j("multi_seller_config_com.selralin.seller.business.home.settings.BrineLioConfigSettings", VERSION)
                    }
                } catch (th: Throwable) {
                    if (updateRecord != null) {
                        settingsStatus.j("multi_seller_config_com.selralin.seller.business.home.settings.BrineLioConfigSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (settingsStatus.g("multi_seller_config_com.selralin.seller.business.home.settings.BrineLioConfigSettings", "")) {
                updateRecord = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    if (updateRecord == null) {
                        if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                            // In this mode a record is loaded only when settingsStatus.f returns
                            // false, and settingsStatus.i is then called for the key.
                            if (!settingsStatus.f("multi_seller_config_com.selralin.seller.business.home.settings.BrineLioConfigSettings")) {
                                updateRecord = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                                settingsStatus.i("multi_seller_config_com.selralin.seller.business.home.settings.BrineLioConfigSettings")
                            }
                        }
                    }
                } catch (th2: Throwable) {
                    iEnsure?.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }

        val storage = mStorage
        // Both a record and a storage are needed; otherwise nothing is written and
        // settingsStatus.k is skipped.
        if (updateRecord != null && storage != null) {
            val jsonObject = updateRecord.json
            if (jsonObject != null && jsonObject.has("multi_seller_config")) {
                storage.putString("multi_seller_config", jsonObject.optString("multi_seller_config"))
                // The cached object is removed after the new string is written, so the next
                // getConfig parses the new JSON instead of returning the old object.
                mCachedSettings.remove("multi_seller_config")
            }
            // apply() and the version call run even when the record has no "multi_seller_config"
            // key.
            storage.apply()
            settingsStatus.k("multi_seller_config_com.selralin.seller.business.home.settings.BrineLioConfigSettings", updateRecord.version)
        }
    }
}
