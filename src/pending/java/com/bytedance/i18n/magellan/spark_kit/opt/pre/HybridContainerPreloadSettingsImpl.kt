/*
 * Serves the hybrid_preload_view setting. getConfig answers from an in-memory cache if it can,
 * otherwise parses the JSON string held in storage with Gson, otherwise builds a default from
 * PreloadConfigDefaultProvider. updateSettings chooses a SettingsUpdate: the one passed in, or,
 * when that is null, one loaded from the local store depending on checks against the version
 * store. It writes the key's JSON string into storage and drops the cached value, so the next
 * getConfig parses the new string. It then applies storage and records the update's token for this
 * key.
 */
package com.bytedance.i18n.magellan.spark_kit.opt.pre

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import preloaddefault.PreloadConfigDefaultProvider
import preloadmodel.PreloadConfig
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager

open class `HybridContainerPreloadSettings$$Impl`(private var mStorage: SettingsStorage?) : HybridContainerPreloadSettings {

    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds the parsed config for this key between updates. updateSettings removes the entry when
     * it writes new JSON.
     */
    private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * Builds only PreloadConfigDefaultProvider; for any other class it returns null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            return if (clazz == PreloadConfigDefaultProvider::class.java) PreloadConfigDefaultProvider() as T else null
        }
    }
    private var mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun getConfig(): PreloadConfig {
        var value: PreloadConfig?
        mExposedManager.markExposed("hybrid_preload_view")
        if (ExposedSettingsManager.needsAccessCheck("hybrid_preload_view")) {
            iEnsure?.ensureNotReachHere("get settings key = hybrid_preload_view time = ${ExposedSettingsManager.currentTime()} thread name = ${Thread.currentThread().name}")
        }
        if (mCachedSettings.containsKey("hybrid_preload_view")) {
            // ConcurrentHashMap cannot hold null, so a null here means the entry was removed
            // between containsKey and this read, for example by a concurrent updateSettings.
            value = mCachedSettings["hybrid_preload_view"] as PreloadConfig?
            if (value == null) {
                value = InstanceCache.a(PreloadConfigDefaultProvider::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null hybrid_preload_view")
            }
        } else {
            if (mStorage != null && mStorage!!.contains("hybrid_preload_view")) {
                val json = mStorage!!.getString("hybrid_preload_view")
                value = try {
                    GSON.fromJson(json, object : TypeToken<PreloadConfig>() {}.type)
                } catch (e: Exception) {
                    val emptyValue = InstanceCache.a(PreloadConfigDefaultProvider::class.java, mInstanceCreator).create()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                    e.printStackTrace()
                    emptyValue
                }
            } else {
                // With no storage, or no stored key, the default is built and cached.
                value = InstanceCache.a(PreloadConfigDefaultProvider::class.java, mInstanceCreator).create()
            }
            if (value != null) {
                mCachedSettings["hybrid_preload_view"] = value
            } else {
                // Gson returns null for empty input. That default is not cached, so the next call
                // reads storage again.
                value = InstanceCache.a(PreloadConfigDefaultProvider::class.java, mInstanceCreator).create()
                iEnsure?.ensureNotReachHere("value == null key = hybrid_preload_view")
            }
        }
        return value
    }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var settingsUpdate: SettingsUpdate? = settingsUpdate
        val store: SettingsVersionStore = SettingsVersionStore.b(SettingsContextHolder.b())
        // A null update means this key's data must be loaded from the local settings store.
        if (settingsUpdate == null) {
            // The version recorded for this key differs from VERSION. In one-SP mode the version
            // is written only when an update was loaded; otherwise it is written unconditionally.
            // After an error, it is written only if an update was loaded.
            if (-1043987330 != store.d("hybrid_preload_view_com.bytedance.i18n.magellan.spark_kit.opt.pre.HybridContainerPreloadSettings")) {
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsUpdate != null) {
                            store.j("hybrid_preload_view_com.bytedance.i18n.magellan.spark_kit.opt.pre.HybridContainerPreloadSettings", -1043987330)
                        }
                    } else {
                        store.j("hybrid_preload_view_com.bytedance.i18n.magellan.spark_kit.opt.pre.HybridContainerPreloadSettings", -1043987330)
                    }
                } catch (throwable: Throwable) {
                    if (settingsUpdate != null) {
                        store.j("hybrid_preload_view_com.bytedance.i18n.magellan.spark_kit.opt.pre.HybridContainerPreloadSettings", -1043987330)
                    }
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (store.g("hybrid_preload_view_com.bytedance.i18n.magellan.spark_kit.opt.pre.HybridContainerPreloadSettings", "")) {
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    // Loads from the local store only in one-SP mode and when store.f returns
                    // false for the key, then calls store.i on the same key.
                    if (settingsUpdate == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !store.f("hybrid_preload_view_com.bytedance.i18n.magellan.spark_kit.opt.pre.HybridContainerPreloadSettings")) {
                        val f2 = LocalSettingsStore.d(SettingsContextHolder.b())
                        settingsUpdate = f2.e("")
                        store.i("hybrid_preload_view_com.bytedance.i18n.magellan.spark_kit.opt.pre.HybridContainerPreloadSettings")
                    }
                } catch (throwable2: Throwable) {
                    iEnsure?.ensureNotReachHere(throwable2, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // With no update or no storage, nothing is written and no token is recorded.
        if (settingsUpdate == null || mStorage == null) return
        // If the update's JSON lacks the key, storage and cache keep their old values, but apply
        // and the token write still run.
        settingsUpdate?.getSettingsJson()?.takeIf { it.has("hybrid_preload_view") }?.let { json ->
            val jsonElement = json.optString("hybrid_preload_view")
            mStorage?.putString("hybrid_preload_view", jsonElement)
            // 缓存值清除
            mCachedSettings.remove("hybrid_preload_view")
        }
        mStorage?.apply()
        // settingsUpdate cannot be null here because of the early return above.
        store.k("hybrid_preload_view_com.bytedance.i18n.magellan.spark_kit.opt.pre.HybridContainerPreloadSettings", settingsUpdate!!.getToken())
    }

    companion object {
        private const val VERSION = -1043987330
        /**
         * One Gson instance is shared by all instances of this class.
         */
        private val GSON = Gson()
    }
}
