/*
 * Implements the host_config setting on top of an IStorage. updateSettings writes the raw JSON
 * string from a server response, or from locally loaded settings, into storage. getApiHostConfig
 * parses that string with Gson on first read and keeps the object in an in-memory cache. Writing
 * new JSON drops the cached object, so the next read parses the new string. When no value can be
 * obtained, an ApiHostConfigImpl obtained through InstanceCache and the instance creator is
 * returned instead.
 */
package com.selralin.seller.business.user.impl.config

import com.bytedance.news.common.settings.internal.IEnsureWrapper

import com.bytedance.news.common.settings.internal.InstanceCreator

import com.bytedance.news.common.settings.internal.InstanceCache

import com.bytedance.news.common.settings.internal.SettingsEnvironment

import com.bytedance.news.common.settings.internal.LocalSettingsStore

import com.bytedance.news.common.settings.internal.SettingsSpManager

import com.bytedance.services.apm.api.IEnsure

import com.google.gson.Gson

import apihost.ApiHostConfig

import apihost.ApiHostConfigImpl

import com.google.gson.reflect.TypeToken

import settingsdata.IStorage

import settingsdata.SettingsResponse

import settingsexposure.ExposedSettingsManager as ExposedManager

import java.util.concurrent.ConcurrentHashMap

class `ApiHostSetting$$Impl`(
    private var mStorage: IStorage?
) : ApiHostSetting {

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Parsed configs by key: getApiHostConfig fills it, and updateSettings removes the entry after
     * storing new JSON.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Builds defaults for InstanceCache; it knows only ApiHostConfigImpl and returns null for any
     * other class.
     */
    private val mInstanceCreator =
        object : InstanceCreator {
            override fun <T> create(c: Class<T>): T? {
                if (c == ApiHostConfigImpl::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    return ApiHostConfigImpl() as T
                } else {
                    return null
                }
            }
        }
    private val mExposedManager = ExposedManager.getInstance(SettingsEnvironment.context())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    companion object {
        private val GSON = Gson()
        // Compared with the version stored for this setting; a mismatch makes a null-response
        // update reload local settings.
        private const val VERSION = 1714838969
    }

    override fun updateSettings(settings: SettingsResponse?) {
        var mSettings: SettingsResponse? = settings
        val migrationSpManager = SettingsSpManager.getInstance(SettingsEnvironment.context())
        // Without a response, decide from the stored version whether the local settings are loaded
        if (mSettings == null) {
            // A stored version different from VERSION means the local settings must be reloaded
            // before the new version is recorded.
            if (
                VERSION
                != migrationSpManager.readVersion(
                    "host_config_com.selralin.seller.business.user.impl.config.ApiHostSetting"
                )
            ) {
                mSettings = LocalSettingsStore.getInstance(SettingsEnvironment.context()).loadLocalSettings("")
                // With the single-SharedPreferences mode on, the version is recorded only if local
                // settings actually loaded, so an empty load is retried on the next call;
                // otherwise it is recorded unconditionally.
                try {
                    val isUse =
                        ExposedManager.isUseOneSpForAppSettingsStatic()
                    if (isUse) {
                        if (mSettings != null) {
                            migrationSpManager.writeVersion(
                                "host_config_com.selralin.seller.business.user.impl.config.ApiHostSetting",
                                VERSION
                            )
                        }
                    } else {
                        migrationSpManager.writeVersion(
                            "host_config_com.selralin.seller.business.user.impl.config.ApiHostSetting",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    // If the mode check throws, the version is recorded only when settings loaded,
                    // and the error is reported.
                    if (mSettings != null) {
                        migrationSpManager.writeVersion(
                            "host_config_com.selralin.seller.business.user.impl.config.ApiHostSetting",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (
                migrationSpManager.needUpdate(
                    "host_config_com.selralin.seller.business.user.impl.config.ApiHostSetting",
                    ""
                )
            ) {
                // Versions match but the manager still asks for an update, so local settings are
                // reloaded without touching the version.
                mSettings = LocalSettingsStore.getInstance(SettingsEnvironment.context()).loadLocalSettings("")
            } else {
                try {
                    val isUse =
                        ExposedManager.isUseOneSpForAppSettingsStatic()
                    // mSettings is still null here; the one-time migration into the single store
                    // loads local settings once and then marks the key so later calls skip it.
                    if (
                        mSettings == null &&
                        isUse &&
                        !migrationSpManager.isMigrated(
                            "host_config_com.selralin.seller.business.user.impl.config.ApiHostSetting"
                        )
                    ) {
                        mSettings = LocalSettingsStore.getInstance(SettingsEnvironment.context()).loadLocalSettings("")
                        migrationSpManager.markMigrated(
                            "host_config_com.selralin.seller.business.user.impl.config.ApiHostSetting"
                        )
                    }
                } catch (t: Throwable) {
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Copied to a local val because mStorage is a var, which allows the smart cast after the
        // null check.
        val storage = mStorage
        if (mSettings != null && storage != null) {
            val stickySettings = mSettings.settingsJson()
            if (stickySettings != null) {
                // Only the host_config entry is copied, as its raw JSON string; if the key is
                // absent, storage is left unchanged, but apply and the token write still run.
                if (stickySettings.has("host_config")) {
                    storage.putString(
                        "host_config",
                        stickySettings.optString("host_config")
                    )
                    // Dropping the cached object forces the next read to parse the newly stored
                    // string instead of returning the stale config.
                    mCachedSettings.remove("host_config")
                }
            }
            storage.apply()
            migrationSpManager.writeToken(
                "host_config_com.selralin.seller.business.user.impl.config.ApiHostSetting",
                mSettings.token()
            )
        }
    }

    override fun getApiHostConfig(): ApiHostConfig? {
        // Each read marks the key as exposed and, when reporting is due, sends the report time and
        // the reading thread's name.
        mExposedManager.markExposed("host_config")
        if (ExposedManager.shouldReport("host_config")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = " +
                        "host_config" +
                        " time = " +
                        ExposedManager.reportTime() +
                        " thread name = " +
                        Thread.currentThread().name
            )
        }
        var value: ApiHostConfig? = null
        // A cached entry is returned directly, with no storage access or parsing.
        if (mCachedSettings.containsKey("host_config")) {
            value =
                mCachedSettings["host_config"] as ApiHostConfig?
            if (value == null) {
                value = InstanceCache.obtain(
                    ApiHostConfigImpl::class.java,
                    mInstanceCreator
                ).create()
                iEnsure?.ensureNotReachHere("value == null host_config")
            }
        } else {
            val storage = mStorage
            // Stored JSON is parsed with a TypeToken for ApiHostConfig; if parsing throws, a
            // default is used and the offending JSON is included in the report.
            if (storage != null && storage.contains("host_config")) {
                val json =
                    storage.getString("host_config")
                try {
                    value = GSON.fromJson<ApiHostConfig>(
                        json,
                        object :
                            TypeToken<ApiHostConfig>() {}
                            .getType()
                    )
                } catch (e: Exception) {
                    value = InstanceCache.obtain(
                        ApiHostConfigImpl::class.java,
                        mInstanceCreator
                    )
                        .create()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                    e.printStackTrace()
                }
            } else {
                // With no storage or no stored key, a default is used, and it is cached like a
                // parsed value.
                value = InstanceCache.obtain(ApiHostConfigImpl::class.java, mInstanceCreator)
                    .create()
            }
            // ConcurrentHashMap rejects null values, so only non-null results are cached; Gson
            // returns null for the JSON text "null", and that case gets an uncached default plus a
            // report.
            if (value != null) {
                mCachedSettings["host_config"] = value
            } else {
                value = InstanceCache.obtain(ApiHostConfigImpl::class.java, mInstanceCreator)
                    .create()
                iEnsure?.ensureNotReachHere("value == null key = host_config")
            }
        }
        return value
    }
}
