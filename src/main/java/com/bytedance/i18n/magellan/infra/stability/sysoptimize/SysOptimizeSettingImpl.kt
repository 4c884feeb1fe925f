/*
 * Implements SysOptimizeSetting for the sys_optimize_config key. The config getter reports each
 * access and serves the memoized object when present. Otherwise it parses the JSON that
 * updateSettings last wrote into mStorage and caches the result. updateSettings invalidates that
 * cache entry whenever it stores new JSON. Without an incoming update it may fetch one from
 * SettingsLoader, gated by a version int kept in SettingsSpStore.
 */
package com.bytedance.i18n.magellan.infra.stability.sysoptimize

/**
 * Serves config from a per-instance cache, falling back to stored JSON and then to a
 * SysOptimizeConfigProvider default.
 */
class `SysOptimizeSetting$$Impl`(private var mStorage: settingsstore.SettingsStorage?) : SysOptimizeSetting {
    companion object {
        /**
         * Matched against the int stored under SETTING_VERSION_KEY; a mismatch makes a null-update
         * call to updateSettings reload.
         */
        private const val VERSION: Int = -856193678
        private val GSON: com.google.gson.Gson = com.google.gson.Gson()
    }

    private val mStickySettings: java.util.concurrent.ConcurrentHashMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    private val mTransientSettings: java.util.concurrent.ConcurrentHashMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    /**
     * Memoizes the parsed SysOptimizeConfig; its entry is dropped when updateSettings stores fresh
     * JSON, forcing a reparse.
     */
    private val mCachedSettings: java.util.concurrent.ConcurrentHashMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    /**
     * Only SysOptimizeConfigProvider can be built here; any other class yields null.
     */
    private val mInstanceCreator: com.bytedance.news.common.settings.internal.SettingsInstanceCreator = object : com.bytedance.news.common.settings.internal.SettingsInstanceCreator {
        override fun <T : Any?> create(c: Class<T>): T? {
            return when (c) {
                app.sysoptimize.SysOptimizeConfigProvider::class.java-> {
                    app.sysoptimize.SysOptimizeConfigProvider()
                }
                else -> null
            } as? T
        }
    }
    private var mExposedManager: settingsexposure.ExposedSettingsManager = settingsexposure.ExposedSettingsManager.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext())
    private var iEnsure: com.bytedance.services.apm.api.IEnsure? = com.bytedance.news.common.settings.internal.IEnsureWrapper.getInstance()

    override val config: app.sysoptimize.SysOptimizeConfig
        get() {
            // Access is recorded before the lookup; an unsafe access only produces an ensure
            // report and never blocks the read.
            mExposedManager.recordAccess("sys_optimize_config")
            if (settingsexposure.ExposedSettingsManager.isUnsafeAccess("sys_optimize_config")) {
                iEnsure?.ensureNotReachHere("get settings key = sys_optimize_config " + "time = " + settingsexposure.ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName())
            }
            var value: app.sysoptimize.SysOptimizeConfig?
            if (mCachedSettings.containsKey("sys_optimize_config")) {
                value = mCachedSettings.get("sys_optimize_config") as app.sysoptimize.SysOptimizeConfig?
                if (value == null) {
                    value = com.bytedance.news.common.settings.internal.SettingsInstanceFactory.of(app.sysoptimize.SysOptimizeConfigProvider::class.java, mInstanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere("value == null " + "sys_optimize_config")
                }
            } else {
                // On a miss the stored JSON string is parsed with Gson; any exception becomes the
                // default config plus a report that includes the JSON.
                if (null != mStorage && mStorage!!.contains("sys_optimize_config")) {
                    val json: kotlin.String? = mStorage!!.getString("sys_optimize_config")
                    try {
                        val type: java.lang.reflect.Type? = object : com.google.gson.reflect.TypeToken<app.sysoptimize.SysOptimizeConfig>() {

                        }.getType()
                        value = GSON.fromJson<app.sysoptimize.SysOptimizeConfig>(json, type) as app.sysoptimize.SysOptimizeConfig?
                    } catch (e: Exception) {
                        value = com.bytedance.news.common.settings.internal.SettingsInstanceFactory.of(app.sysoptimize.SysOptimizeConfigProvider::class.java, mInstanceCreator).createDefault()
                        iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                        e.printStackTrace()
                    }
                } else {
                    // An absent key or a null mStorage uses the default silently, with no ensure
                    // report.
                    value = com.bytedance.news.common.settings.internal.SettingsInstanceFactory.of(app.sysoptimize.SysOptimizeConfigProvider::class.java, mInstanceCreator).createDefault()
                }
                // A non-null value is memoized, including a default created after a parse error,
                // so that error is reported only once until the next update. A null parse result,
                // for example from a null JSON string, yields a reported default that is not
                // cached, so storage is read again next time.
                if (value != null) {
                    mCachedSettings.put("sys_optimize_config", value)
                } else {
                    value = com.bytedance.news.common.settings.internal.SettingsInstanceFactory.of(app.sysoptimize.SysOptimizeConfigProvider::class.java, mInstanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere("value == null key = sys_optimize_config")
                }
            }
            // The cast to a non-null type assumes createDefault returned an instance in the
            // fallback paths.
            return value as app.sysoptimize.SysOptimizeConfig
        }


    /**
     * Copies this key's JSON from an update into mStorage and clears the cache entry. A null
     * update may be replaced by one loaded through SettingsLoader.
     */
    override fun updateSettings(settingsUpdate: settingsstore.SettingsUpdate?) {
        var settingsUpdate = settingsUpdate
        val SETTING_VERSION_KEY: kotlin.String = "sys_optimize_config_com.bytedance.i18n.magellan.infra.stability.sysoptimize.SysOptimizeSetting"
        var storage: com.bytedance.news.common.settings.internal.SettingsSpStore = com.bytedance.news.common.settings.internal.SettingsSpStore.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext())
        if (settingsUpdate == null) {
            // Reload the locally cached settings when the stored version does not match this build
            if (VERSION != storage.getInt(SETTING_VERSION_KEY)) {
                // Version differs: load an update and store VERSION. Under one-SP mode VERSION is
                // stored only when the load returned something, so an empty load is retried on a
                // later call.
                settingsUpdate = com.bytedance.news.common.settings.internal.SettingsLoader.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).load("")
                try {
                    if (settingsexposure.ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (null != settingsUpdate) {
                            storage.putInt(SETTING_VERSION_KEY, VERSION)
                        }
                    } else {
                        storage.putInt(SETTING_VERSION_KEY, VERSION)
                    }
                } catch (e: Throwable) {
                    // When the one-SP check throws, VERSION is stored only after a successful
                    // load, and the failure is reported.
                    if (null != settingsUpdate) {
                        storage.putInt(SETTING_VERSION_KEY, VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (storage.isEmptyString(SETTING_VERSION_KEY, "")) {
                // Version matches but SettingsSpStore.isEmptyString holds for the key: reload,
                // leaving the version entry alone.
                settingsUpdate = com.bytedance.news.common.settings.internal.SettingsLoader.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).load("")
            } else {
                try {
                    // Under one-SP mode with no version key stored, load an update and then remove
                    // that key.
                    if (null == settingsUpdate && settingsexposure.ExposedSettingsManager.isUseOneSpForAppSettings() && !storage.hasKey(SETTING_VERSION_KEY)) {
                        settingsUpdate = com.bytedance.news.common.settings.internal.SettingsLoader.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).load("")
                        storage.remove(SETTING_VERSION_KEY)
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Both an update and mStorage are needed; otherwise neither the JSON nor the token is
        // saved.
        if (null != settingsUpdate && null != mStorage) {
            val json: org.json.JSONObject?
            json = settingsUpdate.getJson()
            if (null != json && json.has("sys_optimize_config")) {
                // Storing before removing the cached object means a concurrent read that misses
                // the cache parses the new JSON. An update without this key leaves both untouched.
                mStorage!!.putString("sys_optimize_config", json.optString("sys_optimize_config"))
                mCachedSettings.remove("sys_optimize_config")
            }
            // apply() is called even when nothing for this key was written.
            mStorage!!.apply()
            val SETTING_TOKEN_KEY: kotlin.String = "sys_optimize_config_com.bytedance.i18n.magellan.infra.stability.sysoptimize.SysOptimizeSetting"
            // The token is kept in SettingsSpStore rather than in mStorage.
            storage.putString(SETTING_TOKEN_KEY, settingsUpdate.getToken())
        }
    }
}
