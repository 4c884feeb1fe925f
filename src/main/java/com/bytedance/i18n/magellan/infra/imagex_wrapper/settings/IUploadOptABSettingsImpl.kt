/*
 * Backs IUploadOptABSettings with a SettingsStorage. getConfig parses the JSON text stored under
 * picture_video_upload_opt_ab into UploadOptions with Gson and keeps the result in
 * mCachedSettings. updateSettings copies new raw text from a SettingsUpdate into storage and
 * evicts that cached entry, so the next read parses the new text. If updateSettings receives no
 * update, the SettingsVersionStore state decides whether LocalSettingsLoader supplies one. A value
 * that is missing, cannot be parsed or is null is replaced by a default from DefaultConfigFactory.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.settings

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsLoader
import com.bytedance.news.common.settings.internal.SettingsEnvironment
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import upload2.UploadOptions
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null; in that case getConfig builds and caches the default, and updateSettings
 * only does its version bookkeeping.
 */
class `IUploadOptABSettings$$Impl`(private var mStorage: SettingsStorage?) : IUploadOptABSettings {

    companion object {
        private val GSON = Gson()

        /**
         * Compared with the version saved in SettingsVersionStore; when the two differ,
         * updateSettings reloads local settings and saves this value.
         */
        private const val VERSION = -631296090
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()

    private val mTransientSettings = ConcurrentHashMap<String, Any>()

    /**
     * Holds parsed values by setting name. An entry is filled on the first getConfig and removed
     * whenever updateSettings writes a new raw string for that key.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Gives InstanceCache a DefaultConfigFactory when that class is requested and null for any
     * other class; every default below is obtained through this creator.
     */
    private val mInstanceCreator =
        object : InstanceCreator {
            override fun <T : Any?> create(c: Class<T>?): T? {
                if (c == IUploadOptABSettings.DefaultConfigFactory::class.java) {
                    return IUploadOptABSettings.DefaultConfigFactory() as T
                }
                return null
            }
        }

    private var mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsEnvironment.getContext())

    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun getConfig(): UploadOptions {
        mExposedManager.markExposed("picture_video_upload_opt_ab")
        if (ExposedSettingsManager.shouldReportRead("picture_video_upload_opt_ab")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = picture_video_upload_opt_ab" +
                    " time = ${ExposedSettingsManager.getTime()}" +
                    " thread name = ${Thread.currentThread().name}",
            )
        }
        // A cache hit returns the cached object itself, so repeated calls hand out the same
        // instance until updateSettings evicts it.
        var value: UploadOptions?
        if (mCachedSettings.containsKey("picture_video_upload_opt_ab")) {
            @Suppress("UNCHECKED_CAST")
            value = mCachedSettings["picture_video_upload_opt_ab"] as UploadOptions?
            if (value == null) {
                val defConfig = InstanceCache.get(
                    IUploadOptABSettings.DefaultConfigFactory::class.java,
                    mInstanceCreator,
                ).createDefaultConfig()
                iEnsure?.ensureNotReachHere("value == null picture_video_upload_opt_ab")
                return defConfig
            }
        } else {
            if (mStorage != null && mStorage!!.contains("picture_video_upload_opt_ab")) {
                val json: String? = mStorage!!.getString("picture_video_upload_opt_ab")
                try {
                    // If parsing throws, the default is used and the raw text is reported together
                    // with the exception. If getString returns null, Gson returns null, and the
                    // check below handles that case.
                    value = GSON.fromJson<UploadOptions>(json, object : TypeToken<UploadOptions>() {}.type)
                } catch (e: Exception) {
                    value = InstanceCache.get(IUploadOptABSettings.DefaultConfigFactory::class.java, mInstanceCreator)
                        .createDefaultConfig()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                    e.printStackTrace()
                }
            } else {
                // With no storage or no stored key, the default is built and then cached like a
                // parsed value, so storage is not read again until the entry is evicted.
                value = InstanceCache.get(IUploadOptABSettings.DefaultConfigFactory::class.java, mInstanceCreator)
                    .createDefaultConfig()
            }
            // Only non-null values are put in the map, because ConcurrentHashMap rejects null. A
            // null parse result instead returns an uncached default, so the next call reads
            // storage again.
            if (value != null) {
                mCachedSettings["picture_video_upload_opt_ab"] = value
            } else {
                val defConfig = InstanceCache.get(IUploadOptABSettings.DefaultConfigFactory::class.java, mInstanceCreator)
                    .createDefaultConfig()
                iEnsure?.ensureNotReachHere("value == null key = picture_video_upload_opt_ab")
                return defConfig
            }
        }
        return value
    }

    /**
     * A non-null update skips the version logic and is applied directly. With null, the branches
     * below may load an update from LocalSettingsLoader.
     */
    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var newSettingsUpdate: SettingsUpdate? = settingsUpdate
        val atomicStorage = SettingsVersionStore.getInstance(SettingsEnvironment.getContext())
        if (newSettingsUpdate == null) {
            val version: Int =
                atomicStorage.getVersion(
                    "picture_video_upload_opt_ab_key_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings",
                )
            // Example: if the saved version differs from VERSION, for instance after VERSION
            // changes, local settings are loaded and VERSION is saved, so later calls take the
            // other branches.
            if (VERSION != version) {
                newSettingsUpdate = LocalSettingsLoader.getInstance(SettingsEnvironment.getContext()).load("")
                try {
                    // In one-SP mode, the version is saved only when loading produced an update,
                    // so a failed load is retried on the next call. Otherwise the version is saved
                    // regardless.
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (newSettingsUpdate != null) {
                            atomicStorage.setVersion(
                                "picture_video_upload_opt_ab_key_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings",
                                VERSION,
                            )
                        }
                    } else {
                        atomicStorage.setVersion(
                            "picture_video_upload_opt_ab_key_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings",
                            VERSION,
                        )
                    }
                } catch (t: Throwable) {
                    // If the mode check throws, the version is still saved when an update was
                    // loaded, and the error is reported.
                    if (newSettingsUpdate != null) {
                        atomicStorage.setVersion(
                            "picture_video_upload_opt_ab_key_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings",
                            VERSION,
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (atomicStorage.g(
                    "picture_video_upload_opt_ab_key_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings",
                    "",
                )
            ) {
                // When the call above returns true, local settings are loaded again without
                // changing the saved version.
                newSettingsUpdate = LocalSettingsLoader.getInstance(SettingsEnvironment.getContext()).load("")
            } else {
                try {
                    if (newSettingsUpdate == null) {
                        // In one-SP mode, an unmarked key loads local settings once and is then
                        // marked, so later calls with a matching version load nothing here.
                        if (ExposedSettingsManager.isUseOneSpForAppSettings() && !atomicStorage.isMarked("picture_video_upload_opt_ab_key_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings")) {
                            newSettingsUpdate = LocalSettingsLoader.getInstance(SettingsEnvironment.getContext()).load("")
                            atomicStorage.mark("picture_video_upload_opt_ab_key_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings")
                        }
                    }
                } catch (t: Throwable) {
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // The version bookkeeping above runs even without storage; writing a value needs both
        // storage and an update.
        if (mStorage == null) {
            return
        }
        if (newSettingsUpdate == null) {
            return
        }
        val json: JSONObject? = newSettingsUpdate.getAppSettings()
        // Only this key is taken from the app settings. optString keeps the value as text, and a
        // nested object becomes its JSON string, which getConfig parses later.
        if (json != null && json.has("picture_video_upload_opt_ab")) {
            val value = json.optString("picture_video_upload_opt_ab")
            mStorage!!.putString("picture_video_upload_opt_ab", value)
            // Eviction makes the next getConfig parse the new string instead of returning the old
            // object.
            mCachedSettings.remove("picture_video_upload_opt_ab")
        }
        // Storage is applied and the update's token saved even when this key was absent from the
        // update.
        mStorage!!.apply()
        atomicStorage.setToken(
            "picture_video_upload_opt_ab_key_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings",
            newSettingsUpdate.getToken(),
        )
    }
}
