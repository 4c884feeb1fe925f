/*
 * Stores and serves the overdraw_optimized boolean for the settings framework. A read marks the
 * key as exposed and may report the access. It then returns the value in mStorage or, if that is
 * absent, Fallback's false. updateSettings applies a given update directly. When passed null, it
 * decides from the version, reload and loaded flags in SettingsMetaStore whether to load cached
 * settings data, then copies the key into mStorage and records the update's token.
 */
package com.bytedance.i18n.android.magellan.basecomponent.ui

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.JsonValues
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.SettingsDataCache
import com.bytedance.news.common.settings.internal.SettingsMetaStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

open class `OverdrawOptimized$$Impl`(private var mStorage: SettingsStorage?) : OverdrawOptimized {

    companion object {
        private const val VERSION: Int = 311141824
        private val GSON = Gson()
    }

    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * Builds only Fallback; any other requested class yields null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(type: Class<T>?): T? {
            @Suppress("UNCHECKED_CAST")
            return when (type) {
                OverdrawOptimized.Fallback::class.java -> OverdrawOptimized.Fallback() as T
                else -> null
            }
        }
    }
    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
    /**
     * When this is null, the access and error reports below are skipped.
     */
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun enableOverdrawOptimized(): Boolean {
        mExposedManager.markExposed("overdraw_optimized")
        // The key is marked exposed on every call, while reporting also depends on shouldReport.
        if (ExposedSettingsManager.shouldReport("overdraw_optimized")) {
            iEnsure?.ensureNotReachHere("get settings key = overdraw_optimized time = ${ExposedSettingsManager.getCurrentTime()} thread name = ${Thread.currentThread().name}")
        }
        // A key present in storage wins over the fallback even when its stored value is false.
        if (mStorage != null && mStorage!!.contains("overdraw_optimized"))
            return mStorage!!.getBoolean("overdraw_optimized")

        return InstanceCache.obtain(OverdrawOptimized.Fallback::class.java, mInstanceCreator).getDefaultValue()

    }

    /**
     * A non-null update skips all the loading below and is applied directly.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        val sp = SettingsMetaStore.getInstance(SettingsContextHolder.getContext())
        var updatePropData = update
        if (updatePropData == null) {
            // A version mismatch under the meta key forces a load from SettingsDataCache, and
            // recording VERSION afterwards sends later null updates to the other branches.
            if (VERSION != sp.getVersion("overdraw_optimized_com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized")) {
                updatePropData = SettingsDataCache.getInstance(SettingsContextHolder.getContext()).load("")
                try {
                    // When isUseOneSpForAppSettingsStatic is true, the version is recorded only if
                    // data was loaded, so an empty load is retried on the next null update.
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (updatePropData != null) {
                            sp.setVersion("overdraw_optimized_com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized", VERSION)
                        }
                    } else {
                        sp.setVersion("overdraw_optimized_com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized", VERSION)
                    }
                } catch(e: Throwable) {
                    // If the mode check throws, the version is still recorded when data exists,
                    // and the error is reported.
                    if (updatePropData != null) {
                        sp.setVersion("overdraw_optimized_com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (sp.needsReload("overdraw_optimized_com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized", "")) {
                updatePropData = SettingsDataCache.getInstance(SettingsContextHolder.getContext()).load("")
            } else {
                try {
                    // Only when isUseOneSpForAppSettingsStatic is true, a first load is forced
                    // once and then marked, so later calls skip it.
                    if (updatePropData == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !sp.hasLoaded("overdraw_optimized_com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized")) {
                        updatePropData = SettingsDataCache.getInstance(SettingsContextHolder.getContext()).load("")
                        sp.markLoaded("overdraw_optimized_com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized")
                    }
                } catch(e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        val storage = mStorage
        // Without data or storage, nothing is written and no token is saved.
        if (updatePropData != null && storage != null) {
            val jsonData = updatePropData.getSettings()
            // A missing key leaves the stored value unchanged, though apply and the token update
            // still run.
            if (jsonData != null && jsonData.has("overdraw_optimized")) {
                storage.putBoolean("overdraw_optimized",
                    JsonValues.getBoolean(jsonData, "overdraw_optimized"))
            }
            storage.apply()
                sp.setToken (
                    "overdraw_optimized_com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized",
                    updatePropData .getToken()
                )
        }
    }

}
