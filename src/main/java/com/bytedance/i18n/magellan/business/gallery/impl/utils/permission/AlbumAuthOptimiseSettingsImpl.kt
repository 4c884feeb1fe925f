/*
 * Backs AlbumAuthOptimiseSettings with a key-value SettingsStorage and an in-memory cache of
 * parsed values. getAlbumAuthOptimise first records exposure, then answers from mCachedSettings.
 * On a cache miss it parses the stored JSON string, falling back to DefaultBooleanProvider's true.
 * updateSettings writes a new stored string and evicts the cached entry, so the next read parses
 * it again. When called with no update, it uses the stored version, token and mark to decide
 * whether to load local settings first, which lets storage be filled before reads.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.utils.permission

import settingsstore.SettingsUpdate
import settingsstore.SettingsStorage
import settingsexposure.ExposedSettingsManager
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.LocalSettingsLoader
import com.bytedance.news.common.settings.internal.SettingsGlobal
import com.bytedance.news.common.settings.internal.SettingsInstanceCache
import com.bytedance.news.common.settings.internal.SettingsInstanceCreator
import com.bytedance.news.common.settings.internal.SettingsSpHelper
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

class `AlbumAuthOptimiseSettings$$Impl`(
    private val mStorage: SettingsStorage?
) : AlbumAuthOptimiseSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Parsed values keyed by setting name; an entry stays until updateSettings stores a new string
     * for that key.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Lets SettingsInstanceCache build DefaultBooleanProvider on demand; asking for any other
     * class yields null.
     */
    private val mInstanceCreator: SettingsInstanceCreator = object :
        SettingsInstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return if (c == AlbumAuthOptimiseSettings.DefaultBooleanProvider::class.java) {
                AlbumAuthOptimiseSettings.DefaultBooleanProvider() as T
            } else null
        }
    }

    override fun getAlbumAuthOptimise(): Boolean? {
        var value: Boolean? = null
        // Exposure is marked on every call, before the cache is checked, so cached reads count
        // too.
        mExposedManager.markExposed("album_auth_optimise")
        // When the exposure manager asks for get-time reporting, the read is reported with the
        // current time and thread name; the read itself still proceeds.
        if (ExposedSettingsManager.shouldReportGet("album_auth_optimise")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = album_auth_optimise time = " +
                        ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().name
            )
        }
        // Cache hit: storage is not consulted at all.
        if (mCachedSettings.containsKey("album_auth_optimise")) {
            value = mCachedSettings["album_auth_optimise"] as Boolean?
            if (value == null) {
                val defaultBooleanProvider: AlbumAuthOptimiseSettings.DefaultBooleanProvider =
                    SettingsInstanceCache.get(
                        AlbumAuthOptimiseSettings.DefaultBooleanProvider::class.java,
                        mInstanceCreator
                    )
                value = defaultBooleanProvider.getDefaultValue()
                iEnsure?.ensureNotReachHere("value == null album_auth_optimise")
            }
        } else {
            // Local copy of the nullable property so the null check below smart-casts.
            val mStorage = mStorage
            var gson: String
            if (mStorage != null && mStorage.contains("album_auth_optimise")) {
                gson = mStorage.getString("album_auth_optimise")
                try {
                    // A stored string "false" parses to false; a string Gson cannot parse as a
                    // Boolean lands in the catch below.
                    value = GSON.fromJson(gson, object : TypeToken<Boolean?>() {}.type)
                } catch (e: Exception) {
                    // Parse failure yields the default true and is reported with the offending
                    // string.
                    val defaultBooleanProvider: AlbumAuthOptimiseSettings.DefaultBooleanProvider =
                        SettingsInstanceCache.get(
                            AlbumAuthOptimiseSettings.DefaultBooleanProvider::class.java,
                            mInstanceCreator
                        )
                    value = defaultBooleanProvider.getDefaultValue()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$gson")
                    e.printStackTrace()
                }
            } else {
                // No storage, or the key was never stored: the default true is used without any
                // report.
                val defaultBooleanProvider: AlbumAuthOptimiseSettings.DefaultBooleanProvider =
                    SettingsInstanceCache.get(
                        AlbumAuthOptimiseSettings.DefaultBooleanProvider::class.java,
                        mInstanceCreator
                    )
                value = defaultBooleanProvider.getDefaultValue()
            }
            // Any non-null result is cached, including a default from a missing key, until
            // updateSettings evicts it.
            if (value != null) {
                mCachedSettings["album_auth_optimise"] = value!!
            } else {
                // Stored JSON "null" parses to null; the default is returned but not cached, so
                // the next call parses storage again.
                val defaultBooleanProvider: AlbumAuthOptimiseSettings.DefaultBooleanProvider =
                    SettingsInstanceCache.get(
                        AlbumAuthOptimiseSettings.DefaultBooleanProvider::class.java,
                        mInstanceCreator
                    )
                value = defaultBooleanProvider.getDefaultValue()
                iEnsure?.ensureNotReachHere("value == null key = album_auth_optimise")
            }
        }
        return value
    }

    /**
     * A null update means "check whether local settings must be loaded" rather than "nothing to
     * do".
     */
    override fun updateSettings(update: SettingsUpdate?) {
        var update = update
        val spHelper: SettingsSpHelper = SettingsSpHelper.getInstance(SettingsGlobal.getContext())
        if (update == null) {
            // A stored version differing from VERSION triggers a reload of local settings.
            if (VERSION != spHelper.getVersion("album_auth_optimise_com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings")) {
                // 版本号不一致时从本地重新加载
                update = LocalSettingsLoader.getInstance(SettingsGlobal.getContext()).load("")
                try {
                    // In single-store mode the version is recorded only if the load returned
                    // something, so a failed load is retried on the next call. Otherwise the
                    // version is recorded unconditionally.
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (update != null) {
                            spHelper.putVersion("album_auth_optimise_com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings", VERSION)
                        }
                    } else {
                        spHelper.putVersion("album_auth_optimise_com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings", VERSION)
                    }
                } catch (t: Throwable) {
                    // If the mode check throws, the version is still recorded when a load
                    // succeeded, and the error is reported.
                    if (update != null) {
                        spHelper.putVersion("album_auth_optimise_com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (spHelper.matchesToken("album_auth_optimise_com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings", "")) {
                // Token match: local settings are reloaded without touching the stored version.
                update = LocalSettingsLoader.getInstance(SettingsGlobal.getContext()).load("")
            } else {
                try {
                    if (update == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        // In single-store mode local settings are loaded only once; the mark stops
                        // later calls from reloading.
                        if (!spHelper.isMarked("album_auth_optimise_com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings")) {
                            // 尚未标记时加载一次本地配置并记下标记
                            update = LocalSettingsLoader.getInstance(SettingsGlobal.getContext()).load("")
                            spHelper.mark("album_auth_optimise_com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings")
                        }
                    }
                } catch (t: Throwable) {
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Without storage nothing is written, and the token is not recorded either.
        if (update != null && mStorage != null) {
            val jsonObject = update.getSettings()
            // If the update lacks this key, storage and cache keep their old value, but apply and
            // the token write still happen.
            if (jsonObject != null && jsonObject.has("album_auth_optimise")) {
                mStorage.putString(
                    "album_auth_optimise",
                    jsonObject.optString("album_auth_optimise")
                )
                // Eviction forces the next get to parse the newly stored string.
                mCachedSettings.remove("album_auth_optimise")
            }
            mStorage.apply()
            // The update's token is recorded for every non-null update, whether or not it carried
            // this key.
            spHelper.putToken(
                "album_auth_optimise_com.bytedance.i18n.magellan.business.gallery.impl.utils.permission.AlbumAuthOptimiseSettings",
                update.getToken()
            )
        }
    }
    /**
     * Both helpers are obtained once, when the instance is constructed.
     */
    private val mExposedManager : ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsGlobal.getContext())
    private val iEnsure : IEnsure? = IEnsureWrapper.getInstance()

    companion object {
        // Compared with the version stored under this class's key; a mismatch makes updateSettings
        // reload local settings.
        private const val VERSION = -2122226453
        // One Gson instance is shared by every instance of this class.
        private val GSON = Gson()
    }
}
