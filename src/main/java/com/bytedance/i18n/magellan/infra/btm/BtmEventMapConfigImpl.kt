/*
 * Serves the "btm_event_map" setting as a string map, falling back to DefaultParamsProvider's
 * default params. The getter marks the key exposed, then returns the copy in mCachedSettings, or
 * parses mStorage's JSON string with Gson and caches the result. updateSettings applies the
 * SettingsUpdate it is given, or one from LocalSettingsStore when passed null. It writes the key's
 * raw JSON to mStorage and drops the cached copy, so the next read reparses.
 */
package com.bytedance.i18n.magellan.infra.btm

import app.btm3.DefaultParamsProvider
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class `BtmEventMapConfig$$Impl`(settingsStorage: SettingsStorage?) : BtmEventMapConfig {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Holds the last parsed or default map under "btm_event_map"; being a ConcurrentHashMap,
     * getter reads and updateSettings removals need no extra lock.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()

    // Supplies the provider instance that creates the default value
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            // Only the exact DefaultParamsProvider class is built; any other requested class
            // yields null.
            return if (clazz == DefaultParamsProvider::class.java) {
                DefaultParamsProvider() as T
            } else {
                null
            }
        }
    }
    /**
     * When null, reads fall back to the default and updateSettings stores nothing.
     */
    private val mStorage: SettingsStorage? = settingsStorage
    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override val btmEventMapConfig: Map<String, String>
        get() {
            // Exposure is marked on every read, cache hits included, before any lookup.
            mExposedManager.markExposed("btm_event_map")
            if (ExposedSettingsManager.shouldReportAccess("btm_event_map") && iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = btm_event_map time = " + ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().name)
            }
            // ConcurrentHashMap stores no null values, so cached is null only if updateSettings
            // removes the entry between this check and the get; the default is then returned
            // without caching.
            if (mCachedSettings.containsKey("btm_event_map")) {
                val cached = mCachedSettings["btm_event_map"] as Map<String, String>?
                if (cached == null) {
                    val defaultValue = InstanceCache.a(DefaultParamsProvider::class.java, mInstanceCreator).getDefaultParams()
                    iEnsure?.ensureNotReachHere("value == null btm_event_map")
                    return defaultValue
                }
                return cached
            }
            val storageKey = "btm_event_map"
            val storage = mStorage
            // Missing storage or key gives the default map, which is cached below unless it is
            // null.
            val `object`: Map<String, String>? = if (null != storage && storage.contains(storageKey)) {
                val st = storage.getString(storageKey)
                try {
                    val tt: Type = object : TypeToken<Map<String?, String?>?>() {}.type
                    GSON.fromJson<Any>(st, tt) as Map<String, String>?
                } catch (e: Exception) {
                    val defaultValue = InstanceCache.a(DefaultParamsProvider::class.java, mInstanceCreator).getDefaultParams()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$st")
                    e.printStackTrace()
                    defaultValue
                }
            } else {
                val defaultValue = InstanceCache.a(DefaultParamsProvider::class.java, mInstanceCreator).getDefaultParams()
                defaultValue
            }
            // A stored JSON null parses to null; the default is returned uncached, so the next
            // read tries storage again.
            if (`object` == null) {
                val defaultValue = InstanceCache.a(DefaultParamsProvider::class.java, mInstanceCreator).getDefaultParams()
                iEnsure?.ensureNotReachHere("value == null key = btm_event_map")
                return defaultValue
            }
            mCachedSettings["btm_event_map"] = `object`
            return `object`
        }

    /**
     * A null update means a local check, which may load a stored update through LocalSettingsStore when the
     * recorded VERSION differs or when SettingsVersionStore says so.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        var update = update
        val sp = SettingsVersionStore.b(SettingsContextHolder.b())
        if (update == null) {
            // Every sp call here uses "btm_event_map_" plus the interface's qualified name, e.g.
            // "btm_event_map_com.bytedance.i18n.magellan.infra.btm.BtmEventMapConfig".
            if (VERSION != sp.d("btm_event_map_" + BtmEventMapConfig::class.java.name)) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    // In one-SP mode sp.j gets VERSION only if LocalSettingsStore returned an
                    // update; otherwise it gets it regardless, and a throwing check still passes
                    // it when an update exists.
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (null != update) {
                            sp.j("btm_event_map_" + BtmEventMapConfig::class.java.name, VERSION)
                        }
                    } else {
                        sp.j("btm_event_map_" + BtmEventMapConfig::class.java.name, VERSION)
                    }
                } catch (e: Throwable) {
                    if (update != null) {
                        sp.j("btm_event_map_" + BtmEventMapConfig::class.java.name, VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (sp.g("btm_event_map_" + BtmEventMapConfig::class.java.name, "")) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    if (update == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !sp.f("btm_event_map_" + BtmEventMapConfig::class.java.name)) {
                        update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        sp.i("btm_event_map_" + BtmEventMapConfig::class.java.name)
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        if (update == null) {
            return
        }
        // Without storage the update is dropped before sp.k sees its token.
        if (null == mStorage) {
            return
        }
        val jo = update.getSettingsJson()
        // Storage is rewritten only when the JSON has the key; the cache is cleared after the
        // write so the next read parses the new string, while apply() and sp.k still run.
        if (null != jo && jo.has("btm_event_map")) {
            mStorage!!.putString("btm_event_map", jo.optString("btm_event_map"))
            mCachedSettings.remove("btm_event_map")
        }
        mStorage!!.apply()
        sp.k("btm_event_map_" + BtmEventMapConfig::class.java.name, update.getToken())
    }

    companion object {
        /**
         * Compared with sp.d's result for this class's key; a difference makes updateSettings load
         * from LocalSettingsStore.
         */
        private const val VERSION: Int = -651367085
        /**
         * Shared by every getter read of this class.
         */
        private val GSON = Gson()
    }
}
