/*
 * Implements DrasaRioSettingConfig for the single key "link_account_imgs", keeping the raw JSON
 * string in SettingsStorage and the parsed object in mCachedSettings. getDrasaRioData records an
 * exposure, then returns the cached object, or parses the stored string with Gson and caches it.
 * updateSettings writes a new JSON string to storage and evicts the cached object, so the next
 * read parses the new data. When updateSettings gets null, it uses SettingsVersionStore (version,
 * needsUpdate, mark) to decide whether to load settings from LocalSettingsStore instead.
 */
package com.selralin.seller.business.setting

import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore

import com.bytedance.services.apm.api.IEnsure
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null; then every read returns a default and updateSettings writes nothing.
 */
class `DrasaRioSettingConfig$$Impl`(
        private var mStorage: SettingsStorage?,
) : DrasaRioSettingConfig {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds the parsed DrasaRioData under "link_account_imgs"; getDrasaRioData fills it and
     * updateSettings removes the entry when new JSON arrives.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Passed to InstanceCache.get; builds a DefaultDrasaRioData only for that exact class and
     * returns null for any other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            if (c === DefaultDrasaRioData::class.java) {
                return DefaultDrasaRioData() as T
            }
            return null
        }
    }
    private var mExposedManager: ExposedSettingsManager
    private var iEnsure: IEnsure? = null

    init {
        // Both lookups run once, at construction, using the context held by SettingsContextHolder.
        mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
        iEnsure = IEnsureWrapper.getInstance()
    }

    /**
     * Returns the cached value when present, otherwise parses the stored JSON once and caches it;
     * an absent, unparseable or null result falls back to a new DefaultDrasaRioData.
     */
    override fun getDrasaRioData(): DrasaRioData? {
        val checkExpose = "link_account_imgs"
        // Runs on every call, before the cache lookup, so cache hits are recorded as exposures
        // too.
        mExposedManager.markExposed(checkExpose)
        if (ExposedSettingsManager.shouldReportAccess(checkExpose)) {
            // With no IEnsure instance the report is skipped and the read continues normally.
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere("get settings key = $checkExpose time = ${ExposedSettingsManager.getCurrentTimeStamp()} thread name = ${Thread.currentThread().name}")
            }
        }
        var value: DrasaRioData?
        if (mCachedSettings.containsKey("link_account_imgs")) {
            value = mCachedSettings["link_account_imgs"] as DrasaRioData?
            if (value == null) {
                value = InstanceCache.get(DefaultDrasaRioData::class.java, mInstanceCreator).a()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null link_account_imgs")
                }
            }
        } else {
            // Cache miss: no storage, a missing key and a parse failure each end in a default
            // value.
            var json: String? = null
            if (mStorage == null) {
                value = InstanceCache.get(DefaultDrasaRioData::class.java, mInstanceCreator).a()
            } else {
                if (mStorage!!.contains("link_account_imgs")) {
                    json = mStorage!!.getString("link_account_imgs")
                    try {
                        value = GSON.fromJson<DrasaRioData>(json, object : TypeToken<DrasaRioData>() {}.type)
                    } catch (throwable: Exception) {
                        value = InstanceCache.get(DefaultDrasaRioData::class.java, mInstanceCreator).a()
                        if (iEnsure != null) {
                            iEnsure!!.ensureNotReachHere(throwable, "gson from json error$json")
                        }
                        throwable.printStackTrace()
                    }

                } else {
                    value = InstanceCache.get(DefaultDrasaRioData::class.java, mInstanceCreator).a()
                }
            }
            // Any non-null value, including a fallback default, is cached. Example: storage lacks
            // the key, so the first call caches a default; the second call returns it without
            // reading storage, until updateSettings evicts it.
            if (value != null) {
                mCachedSettings["link_account_imgs"] = value
            } else {
                // Reached when Gson returns null. This default is not cached, so the next call
                // parses the stored string again.
                value = InstanceCache.get(DefaultDrasaRioData::class.java, mInstanceCreator).a()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null key = link_account_imgs")
                }
            }
        }
        return value }

    override fun updateSettings(settings: SettingsUpdate?) {
        // Version-store entries use the key "link_account_imgs_" followed by the interface's fully
        // qualified name.
        val tag = DrasaRioSettingConfig::class.java.name
        val storage = SettingsVersionStore.getInstance(SettingsContextHolder.getContext())
        var settingObject = settings
        val tryUpdateUseOneSpForAppSettings: Boolean

        // Without passed settings, decide from the stored version whether to load them locally
        if (settingObject == null) {
            // A stored version different from VERSION (for example, none stored yet) triggers a
            // load from LocalSettingsStore.
            if (VERSION != storage.getVersion("link_account_imgs_$tag")) {
                settingObject = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load("")
                try {
                    // When ExposedSettingsManager.isUseOneSpForAppSettings() holds, the marker is written only if loading returned settings,
                    // so a failed load is retried on the next call.
                    tryUpdateUseOneSpForAppSettings = if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        settingObject != null
                    } else {
                        true
                    }
                    if (tryUpdateUseOneSpForAppSettings) {
                        storage.setVersion("link_account_imgs_$tag", VERSION)
                    }
                } catch (throwable: Throwable) {
                    // If the load itself succeeded, the version is still recorded despite the
                    // exception.
                    if (settingObject != null) {
                        storage.setVersion("link_account_imgs_$tag", VERSION)
                    }
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(
                            throwable,
                            "isUseOneSpForAppSettingsStatic error"
                        )
                    }
                }

            } else if (storage.needsUpdate("link_account_imgs_$tag", "")) {
                // The version matches, but the store reports an update is due; the local load runs
                // without changing the version.
                settingObject = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load("")
            } else {
                try {
                    // A one-time load gated by the mark; once marked, this branch never loads
                    // again.
                    tryUpdateUseOneSpForAppSettings = (settingObject == null
                            && ExposedSettingsManager.isUseOneSpForAppSettings() && !storage.isMarked("link_account_imgs_$tag"))
                    if (tryUpdateUseOneSpForAppSettings) {
                        settingObject = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load("")
                        storage.mark("link_account_imgs_$tag")
                    }
                } catch (throwable: Throwable) {
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(
                            throwable,
                            "isUseOneSpForAppSettingsStatic error"
                        )
                    }
                }

            }
        }
        // Without a settings object or storage, nothing is written and no token is recorded.
        if (settingObject != null && mStorage != null) {
            val js = settingObject.json
            if (js != null) {
                val stickyKey = "link_account_imgs"
                if (js.has(stickyKey)) {
                    // Stores the raw JSON string and drops the cached object so the next
                    // getDrasaRioData parses the new value.
                    mStorage!!.putString(stickyKey, js.optString(stickyKey))
                    mCachedSettings.remove(stickyKey)
                }
            }
            // Runs whether or not the key was present, then records settingObject.token for this
            // tag.
            mStorage!!.apply()
            storage.setToken("link_account_imgs_$tag", settingObject.token)
        }
    }

    companion object {
        /**
         * Compared with the stored version; changing it makes the next null-argument
         * updateSettings reload local settings.
         */
        private val VERSION = 1411441671
        /**
         * Shared by all instances; Gson instances can be used from several threads.
         */
        private val GSON = Gson()
    }
}
