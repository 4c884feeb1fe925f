/*
 * Implements EnableUS on top of SettingsStorage, which keeps the flag as a JSON string under
 * "enable_us". enableUS() returns the parsed value from mCachedSettings when present, otherwise
 * parses storage, otherwise uses Creator2's default obtained via SettingsResolver.
 * updateSettings(...) writes a new string and evicts the cached value, so the next read reparses
 * it. Version entries in SettingsCacheStore decide whether a null update is replaced by one
 * fetched from LocalSettingsStore.
 */
package com.selralin.seller.business.user.impl.service_impl

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsCacheStore
import com.bytedance.news.common.settings.internal.SettingsContext
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsResolver
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

/**
 * mStorage holds the persisted JSON strings; when it is null, reads fall back to the default and
 * updates write nothing.
 */
class `EnableUS$$Impl`(private var mStorage: SettingsStorage?) : EnableUS {

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Parsed values by key: only non-null values are put here, and updateSettings removes the
     * entry whenever it writes a new string.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Returns a Creator2 instance when SettingsResolver asks for that class, and null for any
     * other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(type: Class<T>): T? {
            if (type == EnableUS.Creator2::class.java) {
                return EnableUS.Creator2() as T
            }
            return null
        }
    }
    private var mExposedManager = ExposedSettingsManager.getInstance(
        SettingsContext.getContext()
    )

    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    companion object {

        private const val VERSION = -631653670

        private val GSON = Gson()
    }

    /**
     * Every read records exposure. A read under a reporting rule is reported through IEnsure,
     * but the value is still returned.
     */
    override fun enableUS(): Boolean? {
        mExposedManager.recordExposure("enable_us")
        if (ExposedSettingsManager.shouldReportAccess("enable_us")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = enable_us time = " + ExposedSettingsManager.getCurrentTime()
                        + " thread name = " + Thread.currentThread().name
            )
        }
        var value: Boolean?
        if (mCachedSettings.containsKey("enable_us")) {
            // ConcurrentHashMap holds no null values, so a null here means the entry was removed
            // between containsKey and this get, for example by updateSettings. The default is then
            // used and the case is reported.
            value = mCachedSettings["enable_us"] as Boolean?
            if (value == null) {
                value = SettingsResolver.resolve(
                    EnableUS.Creator2::class.java, mInstanceCreator
                )!!.defaultValue()
                iEnsure?.ensureNotReachHere("value == null enable_us")
            }
        } else {
            val s = mStorage
            if (s != null && s.contains("enable_us")) {
                val jsonValue: String? = s.getString("enable_us")
                try {
                    val type: Type = object : TypeToken<Boolean?>() {}.type
                    // The stored text is parsed as JSON, so "true" gives true. A null string gives
                    // null, which falls through to the default branch below. Parse failures also
                    // give the default, after the raw text is reported.
                    value = GSON.fromJson<Boolean>(jsonValue, type)
                } catch (e: Exception) {
                    value = SettingsResolver.resolve(
                        EnableUS.Creator2::class.java, mInstanceCreator
                    )!!.defaultValue()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$jsonValue")
                    e.printStackTrace()
                }
            } else {
                value = SettingsResolver.resolve(
                    EnableUS.Creator2::class.java, mInstanceCreator
                )!!.defaultValue()
            }
            // Because Creator2's default is null, a missing or unreadable value is never cached,
            // so every later read goes back to storage and reports again.
            if (value != null) {
                mCachedSettings["enable_us"] = value
            } else {
                value = SettingsResolver.resolve(
                    EnableUS.Creator2::class.java, mInstanceCreator
                )!!.defaultValue()
                iEnsure?.ensureNotReachHere("value == null key = enable_us")
            }
        }
        return value
    }

    /**
     * An update that is passed in is written straight away. A null update may be replaced by a
     * locally fetched one, depending on the version recorded for this interface's key in
     * SettingsCacheStore.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        val cacheStore = SettingsCacheStore.getInstance(
            SettingsContext.getContext()
        )
        var mUpdate = update
        if (mUpdate == null) {
            // A recorded version different from VERSION triggers a local fetch and then records
            // VERSION, so the next null update takes a different branch.
            if (VERSION !=
                cacheStore
                    .getVersion(
                        "enable_us_com.selralin.seller.business.user.impl.service_impl.EnableUS"
                    )
            ) {
                mUpdate = LocalSettingsStore.getInstance(
                    SettingsContext.getContext()
                )
                    .fetch("")
                try {
                    // In debug mode, VERSION is recorded only if the fetch returned an update;
                    // otherwise it is recorded even when nothing was fetched.
                    if (ExposedSettingsManager.isDebugMode()) {
                        if (mUpdate != null) {
                            cacheStore
                                .setVersion(
                                    "enable_us_com.selralin.seller.business.user.impl." +
                                            "service_impl.EnableUS",
                                    VERSION
                                )
                        }
                    } else {
                        cacheStore
                            .setVersion(
                                "enable_us_com.selralin.seller.business.user.impl.service_impl." +
                                        "EnableUS",
                                VERSION
                            )
                    }
                } catch (throwable: Throwable) {
                    // If recording throws, it is retried only when an update was fetched, and the
                    // error is reported.
                    if (mUpdate != null) {
                        cacheStore
                            .setVersion(
                                "enable_us_com.selralin.seller.business.user.impl.service_impl." +
                                        "EnableUS",
                                VERSION
                            )
                    }
                    if (iEnsure != null) {
                        iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else if (cacheStore.isVersionEmpty(
                    "enable_us_com.selralin.seller.business.user.impl.service_impl.EnableUS", ""
                )
            ) {
                mUpdate = LocalSettingsStore.getInstance(
                    SettingsContext.getContext()
                ).fetch("")
            } else {
                try {
                    if (mUpdate == null && ExposedSettingsManager.isDebugMode()) {
                        // In debug mode only, a key with no version entry causes a local fetch,
                        // followed by removeVersion for that key.
                        if (!cacheStore.containsVersion(
                                "enable_us_com.selralin.seller.business.user.impl.service_impl." +
                                        "EnableUS"
                            )
                        ) {
                            mUpdate = LocalSettingsStore.getInstance(
                                SettingsContext.getContext()
                            ).fetch("")
                            cacheStore
                                .removeVersion(
                                    "enable_us_com.selralin.seller.business.user.impl.service_impl." +
                                            "EnableUS"
                                )
                        }
                    }
                } catch (throwable: Throwable) {
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        val s = mStorage
        // Without an update or storage, nothing is written and the text version stays as it was.
        if (mUpdate == null || s == null) {
            return
        }
        val jsonObject = mUpdate.jsonObject
        // Only an update whose JSON has the key changes storage. An update lacking enable_us
        // leaves the stored value and cache untouched but still advances the text version.
        if (jsonObject != null && jsonObject.has("enable_us")) {
            s.putString("enable_us", jsonObject.optString("enable_us"))
            // Evicting the parsed value makes the next enableUS() call reparse the new string from
            // storage.
            mCachedSettings.remove("enable_us")
        }
        s.apply()
        // The text version comes from the update itself, not from VERSION.
        cacheStore
            .setTextVersion(
                "enable_us_com.selralin.seller.business.user.impl.service_impl." +
                        "EnableUS",
                mUpdate.version
            )
    }

}
