/*
 * Reads the template_config flag from a cache, then from storage, then from a default, and writes
 * values from settings updates into storage. isExperimentalGroup records each access and checks
 * mCachedSettings first. If the value is not cached, it parses the stored JSON string with Gson
 * and caches any non-null result. updateSettings uses either the update passed in or one loaded
 * from LocalSettingsStore, copies its template_config string into mStorage, and clears the cached
 * entry. mCachedSettings and mStorage are shared by both methods.
 */
package com.selralin.seller.setting

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

open class `TemplateConfig$$Impl` : TemplateConfig {
    private var mStorage: SettingsStorage? = null
    private var mExposedManager: ExposedSettingsManager? = null
    private var iEnsure: IEnsure? = null

    constructor(mStorage: SettingsStorage?) {
        this.mStorage = mStorage
        mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
        iEnsure = IEnsureWrapper.getInstance()
    }

    override fun isExperimentalGroup(): Boolean? {
        mExposedManager!!.recordAccess("template_config")
        // A restricted key is only reported, with the time and thread name; the value is still
        // read and returned.
        if (ExposedSettingsManager.isRestricted("template_config")) {
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere(
                    "get settings key = template_config time = " + ExposedSettingsManager.getCurrentTime()
                            + " thread name = " + Thread.currentThread().name)
            }
        }
        var value : Boolean? = null
        // A cached entry wins over storage; a null here falls back to the TemplateConfigDefault
        // value, false, and is reported.
        if (mCachedSettings.containsKey("template_config")) {
            value = mCachedSettings["template_config"] as Boolean?
            if (value == null) {
                value = InstanceCache.a(TemplateConfig.TemplateConfigDefault::class.java, mInstanceCreator).getDefaultValue()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null template_config");
                }
            }
        } else {
            if (mStorage != null && mStorage!!.contains("template_config")) {
                val jsonValue = mStorage!!.getString("template_config")
                try {
                    // The stored string is JSON, so "true" parses to true; a malformed string is
                    // caught, reported with the raw text and replaced by the default.
                    value = GSON.fromJson(jsonValue, object : TypeToken<Boolean?>() {}.type)
                } catch (e: Exception) {
                    value = InstanceCache.a(TemplateConfig.TemplateConfigDefault::class.java, mInstanceCreator).getDefaultValue()
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(e, "gson from json error$jsonValue");
                    }
                    e.printStackTrace()
                }
            } else {
                value = InstanceCache.a(TemplateConfig.TemplateConfigDefault::class.java, mInstanceCreator).getDefaultValue()
            }
            if (value != null) {
                mCachedSettings["template_config"] = value
            } else {
                // Gson yields null for text such as "null" or an empty string; the default is
                // returned but not cached, so the next call parses storage again.
                value = InstanceCache.a(TemplateConfig.TemplateConfigDefault::class.java, mInstanceCreator).getDefaultValue()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null key = template_config")
                }
            }
        }
        return value
    }

    companion object {
        private val GSON = Gson()
        /**
         * Compared with storage.d(keyWithClassName) in updateSettings; a mismatch loads an update
         * from LocalSettingsStore.
         */
        private const val VERSION = -1689872729
        private const val keyWithClassName = "template_config_com.selralin.seller.setting.TemplateConfig"

    }
    override fun updateSettings(update: SettingsUpdate?) {
        var update = update
        val storage = SettingsVersionStore.b(SettingsContextHolder.b())
        // With no update passed in, one is loaded locally in three cases: the version check fails,
        // storage.g returns true for this key, or OneSp is enabled and storage.f returns false.
        if (update == null) {
            if (VERSION != storage.d(keyWithClassName)) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    // With OneSp enabled, storage.j gets VERSION only if a local update was found;
                    // otherwise it is called in any case. If isOneSpEnabled throws, the
                    // update-found rule applies and the error is reported.
                    if (ExposedSettingsManager.isOneSpEnabled()) {
                        if (update != null) {
                            storage.j(keyWithClassName, VERSION)
                        }
                    } else {
                        storage.j(keyWithClassName, VERSION)
                    }
                } catch (th: Throwable) {
                    if (update != null) {
                        storage.j(keyWithClassName, VERSION)
                    }
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else if (storage.g(keyWithClassName, "")) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    if (update == null && ExposedSettingsManager.isOneSpEnabled()) {
                        if (!storage.f(keyWithClassName)) {
                            update =
                                LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            storage.i(keyWithClassName)
                        }
                    }
                } catch (th2: Throwable) {
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        // Only a present template_config key is copied, but apply and storage.k with the update's
        // version still run when that key is absent.
        if (mStorage != null) {
            if (update != null) {
                val settings = update!!.jsonObject
                if (settings != null) {
                    if (settings.has("template_config")) {
                        mStorage!!.putString("template_config", settings.optString("template_config"))
                        // Clearing the cache makes the next isExperimentalGroup call parse the new
                        // string from storage.
                        mCachedSettings.remove("template_config")
                    }
                }
                mStorage!!.apply()
                storage.k(keyWithClassName, update!!.version())
            }
        }
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Returns a TemplateConfigDefault for that class and null for any other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return if (c == TemplateConfig.TemplateConfigDefault::class.java) {
                TemplateConfig.TemplateConfigDefault() as T?
            } else null
        }
    }
}
