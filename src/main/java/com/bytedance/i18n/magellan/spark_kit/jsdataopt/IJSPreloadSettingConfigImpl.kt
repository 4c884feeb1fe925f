/*
 * Backs IJSPreloadSettingConfig with a SettingsStorage that holds the config as a JSON string
 * under prefetch_js_preload_config. getPreloadJSConfig records an exposure, then serves the parsed
 * object from mCachedSettings. On the first read it parses the stored string with Gson, or falls
 * back to PreloadJsConfigDefault when the string is absent or unparsable. updateSettings follows
 * the same null-update recovery branches as IJSPreloadABSettings$$Impl. It then stores the raw
 * string and evicts the cache entry, so the next read parses the new value.
 */
package com.bytedance.i18n.magellan.spark_kit.jsdataopt

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap
import preloadconfig.PreloadJsConfig
import preloadconfig.PreloadJsConfigDefault

class `IJSPreloadSettingConfig$$Impl`(private var mStorage: SettingsStorage?) :
    IJSPreloadSettingConfig {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Creates PreloadJsConfigDefault for InstanceCache and returns null for any other class; that
     * object's default property is the fallback config in every branch below.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>?): T? {
            if (c == PreloadJsConfigDefault::class.java) {
                return PreloadJsConfigDefault() as T
            }
            return null
        }
    }
    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    override fun getPreloadJSConfig(): PreloadJsConfig {
        mExposedManager.expose("prefetch_js_preload_config")
        if (ExposedSettingsManager.shouldReportAccess("prefetch_js_preload_config")) {
            iEnsure?.ensureNotReachHere("get settings key = prefetch_js_preload_config time = " + ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().name)
        }
        var result: PreloadJsConfig? = null
        // A cached entry skips storage and Gson entirely; entries are added below and removed only
        // in updateSettings.
        if (mCachedSettings.containsKey("prefetch_js_preload_config")) {
            result = mCachedSettings["prefetch_js_preload_config"] as PreloadJsConfig?
            if (result == null) {
                result = InstanceCache.a(
                    PreloadJsConfigDefault::class.java,
                    mInstanceCreator
                ).default
                iEnsure?.ensureNotReachHere("value == null prefetch_js_preload_config")
            }
        } else {
            // A null mStorage or a missing key gives the default, which is then cached like a
            // parsed value.
            result = if (mStorage?.contains("prefetch_js_preload_config") == true) {
                var jsonString = mStorage!!.getString("prefetch_js_preload_config")
                try {
                    result =
                        GSON.fromJson<PreloadJsConfig>(jsonString,
                            object :
                                TypeToken<PreloadJsConfig?>() {}.type
                        )
                } catch (e: Exception) {
                    // A malformed string yields the default, and the string is reported through
                    // iEnsure. That default is cached below, so the same string is not parsed
                    // again until updateSettings evicts the entry.
                    result = InstanceCache.a(
                        PreloadJsConfigDefault::class.java,
                        mInstanceCreator
                    ).default
                    iEnsure?.ensureNotReachHere(e, "gson from json error$jsonString")
                    e.printStackTrace()
                }
                result
            } else {
                InstanceCache.a(
                    PreloadJsConfigDefault::class.java,
                    mInstanceCreator
                ).default
            }
            // Non-null results are cached. A null one, e.g. from Gson parsing the JSON text null,
            // is replaced by the default and reported on every call without being cached.
            if (result != null) mCachedSettings["prefetch_js_preload_config"] = result else {
                result = InstanceCache.a(
                    PreloadJsConfigDefault::class.java,
                    mInstanceCreator
                ).default
                iEnsure?.ensureNotReachHere("value == null key = prefetch_js_preload_config")
            }
        }
        return result
    }

    /**
     * Mirrors IJSPreloadABSettings$$Impl.updateSettings against this key's SettingsVersionStore
     * entry; only the write step differs.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        var storage: SettingsStorage?
        var innerValue = update
        storage = mStorage
        val preference = SettingsVersionStore.b(SettingsContextHolder.b())
        if (innerValue == null) {
            // When d differs from VERSION, an update is loaded from LocalSettingsStore. VERSION
            // goes to j unconditionally with the switch off, but only if an update was found with
            // the switch on.
            if (VERSION != preference.d("prefetch_js_preload_config_storage_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadSettingConfig")) {
                innerValue = com.bytedance.news.common.settings.internal.LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (innerValue != null) {
                            preference.j(
                                "prefetch_js_preload_config_storage_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadSettingConfig",
                                VERSION
                            )
                        }
                    } else {
                        preference.j(
                            "prefetch_js_preload_config_storage_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadSettingConfig",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the switch throws, VERSION goes to j only when an update was found, and
                    // the error is reported without ending the method.
                    if (innerValue != null) {
                        preference.j(
                            "prefetch_js_preload_config_storage_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadSettingConfig",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (preference.g(
                    "prefetch_js_preload_config_storage_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadSettingConfig",
                    ""
                )
            ) {
                innerValue = com.bytedance.news.common.settings.internal.LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    // Otherwise an update is loaded only with the switch on and f false for the
                    // key, followed by a call to i for the key.
                    if (innerValue == null && ExposedSettingsManager.isUseOneSpForAppSettings()
                        && !preference.f("prefetch_js_preload_config_storage_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadSettingConfig")
                    ) {
                        innerValue =
                            com.bytedance.news.common.settings.internal.LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        preference.i("prefetch_js_preload_config_storage_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadSettingConfig")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Nothing is written unless both an update and a storage exist.
        if (innerValue == null || storage == null) {
            return
        }
        val json = innerValue.jsonObject
        if (json != null && json.has("prefetch_js_preload_config")) {
            // The field is stored as its raw string via optString and is not parsed here; parsing
            // waits for the next getPreloadJSConfig.
            var value = json.optString("prefetch_js_preload_config")
            storage.putString("prefetch_js_preload_config", value)
            // Evicting the cached object makes the next read parse the new string; without this,
            // the previously parsed config would keep being served.
            mCachedSettings.remove("prefetch_js_preload_config")
        }
        storage.apply()
        // The update's version is passed to k after apply, even when the update had no
        // prefetch_js_preload_config field.
        preference.k(
            "prefetch_js_preload_config_storage_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadSettingConfig",
            innerValue.version
        )
    }

    companion object {
        private const val VERSION = 1990223782

        private val GSON = Gson()
    }
}
