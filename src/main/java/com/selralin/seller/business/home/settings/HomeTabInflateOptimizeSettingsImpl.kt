/*
 * Backs HomeTabInflateOptimizeSettings with a SettingsStorage under "home_tab_inflate_optimize".
 * The getter reads the boolean straight from storage on every call, with no in-memory cache.
 * updateSettings copies a new value from an update record's JSON into storage. With nothing
 * stored, the getter falls back to DefaultBooleanProvider, so the switch stays off until an update
 * writes it.
 */
package com.selralin.seller.business.home.settings

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsJsonUtils
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

class `HomeTabInflateOptimizeSettings$$Impl`(private var mStorage: SettingsStorage?) : HomeTabInflateOptimizeSettings {
    companion object {
        /**
         * Compared with the value settingsStatus.d returns for this class's key; on a mismatch, a
         * null update loads a record from LocalSettingsStore.
         */
        private const val VERSION = -485498657
        private val GSON = Gson()
    }

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Passed to InstanceCache.a; it creates a DefaultBooleanProvider for that class and returns
     * null for any other.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>?): T? {
            if (c == HomeTabInflateOptimizeSettings.DefaultBooleanProvider::class.java) {
                return HomeTabInflateOptimizeSettings.DefaultBooleanProvider() as T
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

    override fun enableHomeTabInflateOptimize(): Boolean {
        // The key is marked exposed before the check; only a read under a reporting rule is
        // reported.
        mExposedManager.markExposed("home_tab_inflate_optimize")
        if (ExposedSettingsManager.shouldReportAccess("home_tab_inflate_optimize")) {
            iEnsure?.ensureNotReachHere("get settings key = home_tab_inflate_optimize time = ${ExposedSettingsManager.getTimeInfo()} thread name = ${Thread.currentThread().name}")
        }

        // A null storage also takes the default path; for example, with nothing stored the call
        // returns the provider's false.
        return if (mStorage?.contains("home_tab_inflate_optimize") == true) {
            mStorage?.getBoolean("home_tab_inflate_optimize") ?: false
        } else {
            InstanceCache.a(HomeTabInflateOptimizeSettings.DefaultBooleanProvider::class.java, mInstanceCreator).defaultValue
        }
    }

    /**
     * A non-null update skips the status checks. A null one may load a record from
     * LocalSettingsStore, and without a record nothing is written.
     */
    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var updateRecord: SettingsUpdate? = settingsUpdate
        val settingsStatus = SettingsVersionStore.b(SettingsContextHolder.b())

        if (updateRecord == null) {
            if (VERSION != settingsStatus.d("home_tab_inflate_optimize_key_com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings")) {
                // 版本号变化时重新读取本地缓存
                updateRecord = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                // VERSION is passed to settingsStatus.j unless isUseOneSpForAppSettings is true
                // and no record was loaded. If that check throws, j runs only for a loaded record,
                // and the error is reported.
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (updateRecord != null) {
                            settingsStatus.j("home_tab_inflate_optimize_key_com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings", VERSION)
                        }
                    } else {
                        settingsStatus.j("home_tab_inflate_optimize_key_com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings", VERSION)
                    }
                } catch (th: Throwable) {
                    if (updateRecord != null) {
                        settingsStatus.j("home_tab_inflate_optimize_key_com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (settingsStatus.g("home_tab_inflate_optimize_key_com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings", "")) {
                updateRecord = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    if (updateRecord == null) {
                        if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                            // In this mode a record is loaded only when settingsStatus.f returns
                            // false, after which settingsStatus.i is called for the key.
                            if (!settingsStatus.f("home_tab_inflate_optimize_key_com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings")) {
                                updateRecord = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                                settingsStatus.i("home_tab_inflate_optimize_key_com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings")
                            }
                        }
                    }
                } catch (th2: Throwable) {
                    iEnsure?.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }

        val storage = mStorage
        // Both a record and a storage are needed; otherwise settingsStatus.k is skipped as well.
        if (updateRecord != null && storage != null) {
            val jsonObject = updateRecord.json
            if (jsonObject != null && jsonObject.has("home_tab_inflate_optimize")) {
                // There is no cache to clear, so the next getter call reads the new boolean
                // directly.
                storage.putBoolean("home_tab_inflate_optimize", SettingsJsonUtils.a(jsonObject, "home_tab_inflate_optimize"))
            }
            // apply() and the version call run even when the JSON lacks the key, which leaves any
            // earlier value in place.
            storage.apply()
            settingsStatus.k("home_tab_inflate_optimize_key_com.selralin.seller.business.home.settings.HomeTabInflateOptimizeSettings", updateRecord.version)
        }
    }
}
