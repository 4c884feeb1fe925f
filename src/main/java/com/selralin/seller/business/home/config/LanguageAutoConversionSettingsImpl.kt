/*
 * Implements the language auto-conversion settings by keeping the raw JSON for one key in a
 * SettingsStorage and a parsed copy in memory. The getter serves the cached object; otherwise it
 * parses the stored string with Gson and caches it, falling back to a default from the factory on
 * a missing key, a parse error or a null result. updateSettings decides whether to load settings
 * itself, writes the new JSON value into storage and drops the cached object, so the next read
 * reparses. Problems are reported through iEnsure when it is present.
 */
package com.selralin.seller.business.home.config

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsEnvironment
import com.bytedance.news.common.settings.internal.SettingsLoader
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.SettingsStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import app.language3.LanguageAutoConversion as AutoConversionConfig
import app.language3.LanguageAutoConversionFactory as AutoConversionConfigDefault
import java.util.concurrent.ConcurrentHashMap

open class `LanguageAutoConversionSettings$$Impl` : LanguageAutoConversionSettings {

    companion object {
        /**
         * Compared with the int stored for this key; a mismatch makes updateSettings load settings
         * and then store this number.
         */
        private const val VERSION = 543154879
        private const val KEY = "language_auto_conversion"
        private val GSON = Gson()

    }

    private var mStorage: SettingsStorage? = null
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds parsed values by key; ConcurrentHashMap rejects null values, so a null result is never
     * cached.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Supplies the default factory only when asked for AutoConversionConfigDefault; any other
     * class gets null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(aClass: Class<T>): T? {
            return if (aClass == AutoConversionConfigDefault::class.java) {
                AutoConversionConfigDefault() as T
            } else null
        }
    }
    private val mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(SettingsEnvironment.getContext())
    /**
     * Set in the constructor; every use goes through ?. so a missing instance just skips the
     * report.
     */
    private var iEnsure: IEnsure? = null


    /**
     * With a null storage the getter can only return defaults and updateSettings writes nothing.
     */
    constructor(storage: SettingsStorage?) {
        mStorage = storage
        iEnsure = IEnsureWrapper.getInstance()
    }

    override fun getEnableAutoConversion(): AutoConversionConfig {
        // Records the access; a read under a reporting rule is reported through iEnsure but still
        // returns a value.
        mExposedManager.markAccessed("language_auto_conversion")
        if (ExposedSettingsManager.shouldReportAccess("language_auto_conversion")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = language_auto_conversion time = " +
                        ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().name
            )
        }

        // updateSettings may remove the key between containsKey and get, so the get can return
        // null; that case returns a default without caching it.
        return if (mCachedSettings.containsKey("language_auto_conversion")) {
            val value: AutoConversionConfig? =
                mCachedSettings.get("language_auto_conversion") as AutoConversionConfig?
            if (value == null) {
                InstanceCache.create(
                    AutoConversionConfigDefault::class.java,
                    mInstanceCreator
                ).createDefault()
                    .also {
                        iEnsure?.ensureNotReachHere("value == null language_auto_conversion")
                    }
            } else {
                value
            }
        } else {
            // Storage is read only on a cache miss; the string is the JSON text written by
            // updateSettings.
            val value = if (mStorage != null && mStorage!!.contains("language_auto_conversion")) {
                val from = mStorage!!.getString("language_auto_conversion")
                try {
                    GSON.fromJson<AutoConversionConfig>(
                        from,
                        object : TypeToken<AutoConversionConfig>() {}.type
                    )
                } catch (e: Exception) {
                    // Malformed JSON yields a default and a report carrying the bad string; the
                    // default is then cached like a parsed value, so the same text is not parsed
                    // again until updateSettings clears the cache.
                    InstanceCache.create(
                        AutoConversionConfigDefault::class.java,
                        mInstanceCreator
                    ).createDefault()
                        .also {
                            iEnsure?.ensureNotReachHere(e, "gson from json error" + from)
                            e.printStackTrace()
                        }
                }
            } else {
                // A missing key or missing storage yields a default, which is also cached below.
                InstanceCache.create(
                    AutoConversionConfigDefault::class.java,
                    mInstanceCreator
                ).createDefault()
            }
            if (value != null) {
                mCachedSettings.put("language_auto_conversion", value)
                value
            } else {
                // Reached when Gson returns null; this default is returned uncached, so each later
                // read tries storage again.
                InstanceCache.create(
                    AutoConversionConfigDefault::class.java,
                    mInstanceCreator
                ).createDefault()
                    .also {
                        iEnsure?.ensureNotReachHere("value == null key = language_auto_conversion")
                    }
            }
        }
    }


    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        // A null argument means no update was passed in, so the code below decides whether to load
        // one itself.
        var settingsUpdate = settingsUpdate
        var settingsStore = SettingsStore.getInstance(SettingsEnvironment.getContext())
        if (settingsUpdate == null) {
            // The version is kept under the key joined with the interface's full name; a value
            // different from VERSION forces a load.
            val version =
                settingsStore.getInt("${KEY}_com.selralin.seller.business.home.config.LanguageAutoConversionSettings")
            if (VERSION != version) {
                settingsUpdate = SettingsLoader.getInstance(SettingsEnvironment.getContext()).load("")
                try {
                    // In one-sp mode VERSION is recorded only when the load returned something, so
                    // a failed load is tried again next time; otherwise it is recorded either way.
                    if (ExposedSettingsManager.isUseOneSp()) {
                        if (settingsUpdate != null) {
                            settingsStore.putInt(
                                "${KEY}_com.selralin.seller.business.home.config.LanguageAutoConversionSettings",
                                VERSION
                            )
                        }
                    } else {
                        settingsStore.putInt(
                            "${KEY}_com.selralin.seller.business.home.config.LanguageAutoConversionSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the mode check throws, VERSION is still recorded when the load returned
                    // an update.
                    if (settingsUpdate != null) {
                        settingsStore.putInt(
                            "${KEY}_com.selralin.seller.business.home.config.LanguageAutoConversionSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (settingsStore.contains(
                    "${KEY}_com.selralin.seller.business.home.config.LanguageAutoConversionSettings",
                    ""
                )
            ) {
                // The version matches but the store's contains check for this key passes, so
                // settings are loaded again.
                settingsUpdate = SettingsLoader.getInstance(SettingsEnvironment.getContext()).load("")
            } else {
                try {
                    // In one-sp mode, a key not yet recorded triggers a load and is then marked as
                    // recorded.
                    if (settingsUpdate == null && ExposedSettingsManager.isUseOneSp()
                        && !settingsStore.isRecorded("${KEY}_com.selralin.seller.business.home.config.LanguageAutoConversionSettings")
                    ) {
                        settingsUpdate =
                            SettingsLoader.getInstance(SettingsEnvironment.getContext()).load("")
                        settingsStore.markRecorded("${KEY}_com.selralin.seller.business.home.config.LanguageAutoConversionSettings")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Without storage nothing is written, even when an update was loaded.
        if (settingsUpdate != null && mStorage != null) {
            val json = settingsUpdate.getJson()
            if (json != null && json.has(KEY)) {
                // The value is stored as JSON text and the cached object dropped, so the next
                // getter call parses the new text; an update lacking this key leaves the stored
                // value alone.
                mStorage!!.putString(KEY, json.optString(KEY))
                mCachedSettings.remove(KEY)
            }
            // apply and the version save run even when the update lacked this key, so the saved
            // version follows every applied update.
            mStorage!!.apply()
            settingsStore.save(
                "${KEY}_com.selralin.seller.business.home.config.LanguageAutoConversionSettings",
                settingsUpdate.getVersion()
            )
        }
    }
}
