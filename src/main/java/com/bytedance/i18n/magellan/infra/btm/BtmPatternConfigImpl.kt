/*
 * Serves the "btm_pattern_config" setting as BtmRules, falling back to DefaultBtmRulesProvider's
 * default rules. updateSettings applies the SettingsUpdate it is given, or, for null, one loaded
 * from LocalSettingsStore depending on sp's version checks. It then copies the key's raw JSON into
 * mStorage and clears the cache entry. The btmPatternConfig getter marks the key exposed on every
 * call, then parses and caches the rules again on its next read.
 */
package com.bytedance.i18n.magellan.infra.btm

import app.btm3.BtmRules
import app.btm3.DefaultBtmRulesProvider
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

class `BtmPatternConfig$$Impl`(settingsStorage: SettingsStorage?) : BtmPatternConfig {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * An entry here means the getter skips storage and Gson entirely.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()

    // Supplies the provider instance that creates the default value
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            // Requests for any class other than DefaultBtmRulesProvider get null.
            return if (clazz == DefaultBtmRulesProvider::class.java) {
                DefaultBtmRulesProvider() as T
            } else {
                null
            }
        }
    }
    /**
     * When null, updateSettings returns before writing, and reads fall back to the default rules.
     */
    private val mStorage: SettingsStorage? = settingsStorage
    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun updateSettings(update: SettingsUpdate?) {
        var update = update
        // Every sp call below uses "btm_pattern_config_" plus the interface's qualified name, e.g.
        // "btm_pattern_config_com.bytedance.i18n.magellan.infra.btm.BtmPatternConfig".
        val sp = SettingsVersionStore.b(SettingsContextHolder.b())
        if (update == null) {
            // A changed VERSION forces a reload from LocalSettingsStore, so rules parsed under an older layout
            // are replaced.
            if (VERSION != sp.d("btm_pattern_config_" + BtmPatternConfig::class.java.name)) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    // In one-SP mode VERSION reaches sp.j only if LocalSettingsStore returned an
                    // update; if this check throws, sp.j still gets it when an update exists and
                    // the error is reported.
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (null != update) {
                            sp.j("btm_pattern_config_" + BtmPatternConfig::class.java.name, VERSION)
                        }
                    } else {
                        sp.j("btm_pattern_config_" + BtmPatternConfig::class.java.name, VERSION)
                    }
                } catch (e: Throwable) {
                    if (update != null) {
                        sp.j("btm_pattern_config_" + BtmPatternConfig::class.java.name, VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (sp.g("btm_pattern_config_" + BtmPatternConfig::class.java.name, "")) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    if (update == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !sp.f("btm_pattern_config_" + BtmPatternConfig::class.java.name)) {
                        update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        sp.i("btm_pattern_config_" + BtmPatternConfig::class.java.name)
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Null here means the caller passed null and no stored update was loaded.
        if (update == null) {
            return
        }
        if (null == mStorage) {
            return
        }
        val jo = update.getSettingsJson()
        // Storage is rewritten only when the JSON contains the key; the cache entry is removed
        // after the write so the next read parses the new string.
        if (null != jo && jo.has("btm_pattern_config")) {
            mStorage!!.putString("btm_pattern_config", jo.optString("btm_pattern_config"))
            mCachedSettings.remove("btm_pattern_config")
        }
        // apply() and sp.k with the token run even when the key was absent, but never without
        // mStorage.
        mStorage!!.apply()
        sp.k("btm_pattern_config_" + BtmPatternConfig::class.java.name, update.getToken())
    }

    override val btmPatternConfig: BtmRules
        get() {
            mExposedManager.markExposed("btm_pattern_config")
            if (ExposedSettingsManager.shouldReportAccess("btm_pattern_config") && iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = btm_pattern_config time = " + ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().name)
            }
            // ConcurrentHashMap rejects null values, so a null can only come from updateSettings
            // removing the entry concurrently; the default is then returned uncached.
            if (mCachedSettings.containsKey("btm_pattern_config")) {
                val cached = mCachedSettings["btm_pattern_config"] as BtmRules?
                if (cached == null) {
                    val defaultValue = InstanceCache.a(DefaultBtmRulesProvider::class.java, mInstanceCreator).getDefaultRules()
                    iEnsure?.ensureNotReachHere("value == null btm_pattern_config")
                    return defaultValue
                }
                return cached
            }
            val storageKey = "btm_pattern_config"
            val storage = mStorage
            // Missing storage or key yields the default rules, which are cached below unless null.
            val `object`: BtmRules? = if (null != storage && storage.contains(storageKey)) {
                val st = storage.getString(storageKey)
                try {
                    // The TypeToken subclass gives Gson BtmRules as the target type.
                    val tt: Type = object : TypeToken<BtmRules?>() {}.type
                    GSON.fromJson<Any>(st, tt) as BtmRules?
                } catch (e: Exception) {
                    val defaultValue = InstanceCache.a(DefaultBtmRulesProvider::class.java, mInstanceCreator).getDefaultRules()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$st")
                    e.printStackTrace()
                    defaultValue
                }
            } else {
                val defaultValue = InstanceCache.a(DefaultBtmRulesProvider::class.java, mInstanceCreator).getDefaultRules()
                defaultValue
            }
            // A stored JSON null, for example, ends up here; the default is returned without
            // caching, so the next read retries storage.
            if (`object` == null) {
                val defaultValue = InstanceCache.a(DefaultBtmRulesProvider::class.java, mInstanceCreator).getDefaultRules()
                iEnsure?.ensureNotReachHere("value == null key = btm_pattern_config")
                return defaultValue
            }
            mCachedSettings["btm_pattern_config"] = `object`
            return `object`
        }

    companion object {
        /**
         * Passed to sp.j and compared with sp.d's result under this class's key in updateSettings.
         */
        private const val VERSION: Int = -1341488843
        /**
         * Shared by every getter read of this class.
         */
        private val GSON = Gson()
    }
}
