/*
 * Backs UKWorkBenchAB with a SettingsStorage under "uk_workbench_revamp". getValue reads the int
 * straight from storage on each call, with no cache, and updateSettings copies a new int from an
 * update record's JSON into storage. A missing value falls back to DefaultIntProvider's 0.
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
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

class `UKWorkBenchAB$$Impl`(private var mStorage: SettingsStorage?) : UKWorkBenchAB {
    companion object {
        /**
         * Compared with the value settingsStatus.d returns for this class's key; on a mismatch, a
         * null update loads a record from LocalSettingsStore.
         */
        private const val VERSION = -925583542
        private val GSON = Gson()
    }

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Passed to InstanceCache.a; it creates DefaultIntProvider or Placeholder for those classes
     * and returns null for any other.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>?): T? {
            if (c == UKWorkBenchAB.DefaultIntProvider::class.java) {
                return UKWorkBenchAB.DefaultIntProvider() as T
            }
            if (c == UKWorkBenchAB.Placeholder::class.java) {
                return UKWorkBenchAB.Placeholder() as T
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

    override fun getValue(): Int {
        // Exposure is marked on every read, before the optional access report.
        mExposedManager.markExposed("uk_workbench_revamp")
        if (ExposedSettingsManager.shouldReportAccess("uk_workbench_revamp")) {
            iEnsure?.ensureNotReachHere("get settings key = uk_workbench_revamp time = ${ExposedSettingsManager.getTimeInfo()} thread name = ${Thread.currentThread().name}")
        }

        // A stored value wins even when it is 0; for example, no key gives the provider's 0, and a
        // stored 2 gives 2.
        return if (mStorage?.contains("uk_workbench_revamp") == true) {
            mStorage?.getInt("uk_workbench_revamp") ?: 0
        } else {
            InstanceCache.a(UKWorkBenchAB.DefaultIntProvider::class.java, mInstanceCreator).defaultValue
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
            if (VERSION != settingsStatus.d("ab_uk_workbench_sp_com.selralin.seller.business.home.settings.UKWorkBenchAB")) {
                // 版本号变化时重新读取本地缓存
                updateRecord = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                // VERSION is passed to settingsStatus.j unless isUseOneSpForAppSettings is true
                // and no record was loaded. If that check throws, j runs only for a loaded record,
                // and the error is reported.
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (updateRecord != null) {
                            settingsStatus.j("ab_uk_workbench_sp_com.selralin.seller.business.home.settings.UKWorkBenchAB", VERSION)
                        }
                    } else {
                        settingsStatus.j("ab_uk_workbench_sp_com.selralin.seller.business.home.settings.UKWorkBenchAB", VERSION)
                    }
                } catch (th: Throwable) {
                    if (updateRecord != null) {
                        settingsStatus.j("ab_uk_workbench_sp_com.selralin.seller.business.home.settings.UKWorkBenchAB", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (settingsStatus.g("ab_uk_workbench_sp_com.selralin.seller.business.home.settings.UKWorkBenchAB", "")) {
                updateRecord = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    if (updateRecord == null) {
                        // In this mode a record is loaded only when settingsStatus.f returns
                        // false, after which settingsStatus.i is called for the key.
                        if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                            if (!settingsStatus.f("ab_uk_workbench_sp_com.selralin.seller.business.home.settings.UKWorkBenchAB")) {
                                updateRecord = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                                settingsStatus.i("ab_uk_workbench_sp_com.selralin.seller.business.home.settings.UKWorkBenchAB")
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
            if (jsonObject != null && jsonObject.has("uk_workbench_revamp")) {
                // Nothing is cached, so the next getValue call sees the new int.
                storage.putInt("uk_workbench_revamp", jsonObject.optInt("uk_workbench_revamp"))
            }
            // apply() and the version call run even when the JSON lacks the key, which leaves any
            // earlier value in place.
            storage.apply()
            settingsStatus.k("ab_uk_workbench_sp_com.selralin.seller.business.home.settings.UKWorkBenchAB", updateRecord.version)
        }
    }
}
