/*
 * Implements GeckoSettings by keeping the "h5_gecko_prefix" setting as a JSON string in a
 * SettingsStorage and its parsed List<String> in cachedSettings. updateSettings writes: it uses
 * the given SettingsUpdate or, if null, possibly reloads local settings data based on MetaInfo
 * version, update and migration flags. It then stores the key's string, evicts the cached list and
 * saves the token. getH5GeckoPrefix reads: it marks exposure, returns the cached list, or else
 * parses storage and falls back to SellerH5DomainProvider's domains.
 */
package com.bytedance.i18n.magellan.spark_kit.spark.settings

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import hybrid.config2.SellerH5DomainProvider
import java.util.concurrent.ConcurrentHashMap

class `GeckoSettings$$Impl`(storage: SettingsStorage?): GeckoSettings{
    private val GSON = Gson()
    private val VERSION = -2146850214
    private val storage = storage
    private val stickySettings = ConcurrentHashMap<String, Any>()
    private val transientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed list per key. It is shared between the getter, which fills it, and
     * updateSettings, which evicts from it.
     */
    private val cachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Factory for InstanceCache.obtain that creates SellerH5DomainProvider for its own class and
     * returns null for every other type.
     */
    private val instanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(type: Class<T>): T? {
            if (type == SellerH5DomainProvider::class.java) {
                return SellerH5DomainProvider() as T?
            }
            return null
        }
    }
    private val exposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    /**
     * Resolves the update to apply, then copies "h5_gecko_prefix" into storage; a null argument
     * with no local data found ends without any write.
     */
    override fun updateSettings(settingsUpdate : SettingsUpdate?) {
        var temUpdate = settingsUpdate
        val prefs = MetaInfo.getInstance(SettingsContextHolder.getContext())
        if (temUpdate == null) {
            // A mismatch between the stored MetaInfo version and the class constant forces a
            // reload of local data and then records the constant.
            if (-2146850214 != prefs.getSettingsVersion("h5_gecko_prefix_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoSettings")) {
                temUpdate = LocalCache.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("")
                try {
                    // The version is stored unconditionally outside one-SP mode, but inside it
                    // only when local data existed; a miss is then retried next time.
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (temUpdate != null) {
                            prefs.setSettingsVersion("h5_gecko_prefix_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoSettings", -2146850214)
                        }
                    } else {
                        prefs.setSettingsVersion("h5_gecko_prefix_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoSettings", -2146850214)
                    }
                } catch (t: Throwable) {
                    // A throwing mode check is treated like one-SP mode and reported through
                    // IEnsure.
                    if (temUpdate != null) {
                        prefs.setSettingsVersion("h5_gecko_prefix_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoSettings", -2146850214)
                    }
                    this.iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (prefs.needUpdate("h5_gecko_prefix_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoSettings", "")) {
                temUpdate = LocalCache.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("")
            } else {
                try {
                    // Reloads once in one-SP mode and marks the key migrated, so a later null call
                    // falls through without data.
                    if (temUpdate == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !prefs.isOneSpMigrated("h5_gecko_prefix_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoSettings")) {
                        temUpdate = LocalCache.getInstance(SettingsContextHolder.getContext()).getLocalSettingsData("")
                        prefs.setOneSpMigrated("h5_gecko_prefix_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoSettings")
                    }
                } catch (t: Throwable) {
                    this.iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // No data or no storage: return early, leaving the token untouched.
        if (temUpdate == null || this.storage == null) return
        val json = temUpdate.getAppSettings()
        // An update without this key leaves both the stored string and the cached list as they
        // are.
        if (json != null && json.has("h5_gecko_prefix")) {
            this.storage.putString("h5_gecko_prefix", json.optString("h5_gecko_prefix"))
            // Without eviction the getter would keep returning the list parsed before this update.
            cachedSettings.remove("h5_gecko_prefix")
        }
        this.storage.apply()
        // The token is saved only after storage.apply, even when the key was absent from the
        // update.
        prefs.setToken("h5_gecko_prefix_com.bytedance.i18n.magellan.spark_kit.spark.settings.GeckoSettings", temUpdate.getToken())
    }

    /**
     * The lookup order is the cached list, then the stored JSON parsed with Gson, then
     * SellerH5DomainProvider.getDomains(); every non-null result is cached.
     */
    override fun getH5GeckoPrefix(): List<String> {
        this.exposedManager.markExposed("h5_gecko_prefix")
        // A read flagged by ExposedSettingsManager is reported with the time and thread name, and
        // the value is still returned.
        if (ExposedSettingsManager.needReport("h5_gecko_prefix")) {
            this.iEnsure?.ensureNotReachHere("get settings key = h5_gecko_prefix time = ${ExposedSettingsManager.getTime()} thread name = ${Thread.currentThread().name}")
        }
        var value: List<String>? = null
        if (cachedSettings.containsKey("h5_gecko_prefix")) {
            // Null here means the entry was evicted between containsKey and get, so the provider
            // domains are returned and the event is reported.
            value = cachedSettings["h5_gecko_prefix"] as List<String>?
            if (value == null) {
                value = InstanceCache.obtain(SellerH5DomainProvider::class.java, instanceCreator).getDomains()
                iEnsure?.ensureNotReachHere("value == null h5_gecko_prefix")
            }
        } else {
            if (this.storage != null && this.storage.contains("h5_gecko_prefix")) {
                val stringJson = this.storage.getString("h5_gecko_prefix")
                try {
                    // The stored string must be a JSON array of strings; for example ["a","b"]
                    // yields a two-element list.
                    value = GSON.fromJson(stringJson, object : TypeToken<List<String>?>() {}.type)
                } catch (e: Exception) {
                    // On a parse failure the provider domains are used, the raw string is
                    // reported, and that fallback is cached until the next update evicts it.
                    value = InstanceCache.obtain(SellerH5DomainProvider::class.java, instanceCreator).getDomains()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + stringJson)
                    e.printStackTrace()
                }
            } else {
                // With no stored key, the provider domains are used and cached.
                value = InstanceCache.obtain(SellerH5DomainProvider::class.java, instanceCreator).getDomains()
            }
            // A null parse result, such as JSON null, is never cached, so each call goes back to
            // storage and reports again.
            if (value !=null)
                cachedSettings.put("h5_gecko_prefix", value)
            else
            {
                value = InstanceCache.obtain(SellerH5DomainProvider::class.java, instanceCreator).getDomains()
                iEnsure?.ensureNotReachHere("value == null key = h5_gecko_prefix")
            }
        }
        // The !! fails only when getDomains itself returns null.
        return value!!
    }
}
