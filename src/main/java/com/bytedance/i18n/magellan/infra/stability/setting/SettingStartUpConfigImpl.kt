/*
 * Implements SettingStartUpConfig for the tts_startup_setting key. updateSettings writes incoming
 * raw JSON into mStorage and drops the cached object. The startUpConfig getter then parses that
 * JSON with Gson on its next read and memoizes the result in mCachedSettings. When called without
 * an update, updateSettings may first load one through SettingsLoader, using a version int kept in
 * SettingsSpStore to decide. A missing, unparsable or null value falls back to the default config
 * built by StartUpConfigFactory.
 */
package com.bytedance.i18n.magellan.infra.stability.setting

/**
 * mStorage may be null; then the getter can only return defaults, and updateSettings writes
 * neither JSON nor token.
 */
class `SettingStartUpConfig$$Impl`(private var mStorage: settingsstore.SettingsStorage?) : SettingStartUpConfig {
    companion object {
        /**
         * Compared with the int saved under SETTING_VERSION_KEY; when they differ, a call to
         * updateSettings without an update triggers a reload.
         */
        private const val VERSION: Int = -1247740862
        private val GSON: com.google.gson.Gson = com.google.gson.Gson()
    }

    private val mStickySettings: java.util.concurrent.ConcurrentHashMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    private val mTransientSettings: java.util.concurrent.ConcurrentHashMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    /**
     * Holds the parsed config per key; updateSettings removes the entry whenever it stores new
     * JSON, so the next read parses again.
     */
    private val mCachedSettings: java.util.concurrent.ConcurrentHashMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    /**
     * Lets SettingsInstanceFactory build StartUpConfigFactory, the source of every fallback value;
     * any other class yields null.
     */
    private val mInstanceCreator: com.bytedance.news.common.settings.internal.SettingsInstanceCreator = object : com.bytedance.news.common.settings.internal.SettingsInstanceCreator {
        override fun <T : Any?> create(c: Class<T>): T? {
            return when (c) {
                app.startup.config.StartUpConfigFactory::class.java-> {
                    app.startup.config.StartUpConfigFactory()
                }
                else -> null
            } as? T
        }
    }
    private var mExposedManager: settingsexposure.ExposedSettingsManager = settingsexposure.ExposedSettingsManager.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext())
    private var iEnsure: com.bytedance.services.apm.api.IEnsure? = com.bytedance.news.common.settings.internal.IEnsureWrapper.getInstance()

    override val startUpConfig: app.startup.config.StartUpConfig
        get() {
            // Each read is reported to the exposure manager before any lookup; an unsafe-access
            // verdict only raises an ensure report, and the value is still returned.
            mExposedManager.recordAccess("tts_startup_setting")
            if (settingsexposure.ExposedSettingsManager.isUnsafeAccess("tts_startup_setting")) {
                iEnsure?.ensureNotReachHere("get settings key = tts_startup_setting " + "time = " + settingsexposure.ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().getName())
            }
            var value: app.startup.config.StartUpConfig?
            if (mCachedSettings.containsKey("tts_startup_setting")) {
                value = mCachedSettings.get("tts_startup_setting") as app.startup.config.StartUpConfig?
                if (value == null) {
                    value = com.bytedance.news.common.settings.internal.SettingsInstanceFactory.of(app.startup.config.StartUpConfigFactory::class.java, mInstanceCreator).createDefaultConfig()
                    iEnsure?.ensureNotReachHere("value == null " + "tts_startup_setting")
                }
            } else {
                // On a cache miss the raw JSON string in mStorage is parsed; a Gson exception is
                // reported together with the offending JSON and replaced by the default config.
                if (null != mStorage && mStorage!!.contains("tts_startup_setting")) {
                    val json: kotlin.String? = mStorage!!.getString("tts_startup_setting")
                    try {
                        val type: java.lang.reflect.Type? = object : com.google.gson.reflect.TypeToken<app.startup.config.StartUpConfig>() {

                        }.getType()
                        value = GSON.fromJson<app.startup.config.StartUpConfig>(json, type) as app.startup.config.StartUpConfig?
                    } catch (e: Exception) {
                        value = com.bytedance.news.common.settings.internal.SettingsInstanceFactory.of(app.startup.config.StartUpConfigFactory::class.java, mInstanceCreator).createDefaultConfig()
                        iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                        e.printStackTrace()
                    }
                } else {
                    // A missing key is a normal case, so the default is used without an ensure
                    // report.
                    value = com.bytedance.news.common.settings.internal.SettingsInstanceFactory.of(app.startup.config.StartUpConfigFactory::class.java, mInstanceCreator).createDefaultConfig()
                }
                // Only non-null results are cached. A default produced by a parse failure is
                // cached, so that error is reported once per update. If Gson returns null, for
                // example for a null JSON string, the default is returned and reported but not
                // cached, so the next read tries storage again.
                if (value != null) {
                    mCachedSettings.put("tts_startup_setting", value)
                } else {
                    value = com.bytedance.news.common.settings.internal.SettingsInstanceFactory.of(app.startup.config.StartUpConfigFactory::class.java, mInstanceCreator).createDefaultConfig()
                    iEnsure?.ensureNotReachHere("value == null key = tts_startup_setting")
                }
            }
            // The non-null cast relies on createDefaultConfig having produced a value in every
            // fallback branch.
            return value as app.startup.config.StartUpConfig
        }


    override fun updateSettings(settingsUpdate: settingsstore.SettingsUpdate?) {
        var settingsUpdate = settingsUpdate
        val SETTING_VERSION_KEY: kotlin.String = "tts_startup_setting_com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig"
        var storage: com.bytedance.news.common.settings.internal.SettingsSpStore = com.bytedance.news.common.settings.internal.SettingsSpStore.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext())
        if (settingsUpdate == null) {
            // Reload the locally cached settings when the stored version does not match this build
            if (VERSION != storage.getInt(SETTING_VERSION_KEY)) {
                // On a version mismatch, load an update and record VERSION. In one-SP mode the
                // version is saved only if something was loaded, so a failed load is retried on a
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
                    // If the mode check throws, keep the one-SP rule of saving the version only
                    // after a successful load, and report the error.
                    if (null != settingsUpdate) {
                        storage.putInt(SETTING_VERSION_KEY, VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (storage.isEmptyString(SETTING_VERSION_KEY, "")) {
                // Otherwise, when SettingsSpStore.isEmptyString is true for the version key,
                // reload without rewriting the version.
                settingsUpdate = com.bytedance.news.common.settings.internal.SettingsLoader.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).load("")
            } else {
                try {
                    // In one-SP mode with no version key present, load an update and then remove
                    // the key.
                    if (null == settingsUpdate && settingsexposure.ExposedSettingsManager.isUseOneSpForAppSettings() && !storage.hasKey(SETTING_VERSION_KEY)) {
                        settingsUpdate = com.bytedance.news.common.settings.internal.SettingsLoader.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext()).load("")
                        storage.remove(SETTING_VERSION_KEY)
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Without mStorage nothing is written, not even the token.
        if (null != settingsUpdate && null != mStorage) {
            val json: org.json.JSONObject?
            json = settingsUpdate.getJson()
            if (null != json && json.has("tts_startup_setting")) {
                // The new JSON is written before the cached object is removed, so a read that
                // misses the cache finds the new string. If the update lacks this key, storage and
                // cache stay unchanged.
                mStorage!!.putString("tts_startup_setting", json.optString("tts_startup_setting"))
                mCachedSettings.remove("tts_startup_setting")
            }
            // apply() runs even when the update did not contain this key.
            mStorage!!.apply()
            val SETTING_TOKEN_KEY: kotlin.String = "tts_startup_setting_com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig"
            // The update's token goes to SettingsSpStore, not to mStorage.
            storage.putString(SETTING_TOKEN_KEY, settingsUpdate.getToken())
        }
    }
}
