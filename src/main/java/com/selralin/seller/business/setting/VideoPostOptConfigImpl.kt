/*
 * Implements VideoPostOptConfig as a boolean kept in a SettingsStorage. updateSettings copies
 * android_post_video_opt from an incoming JSON update into storage and records the update's
 * version. postVideoOpt reads the value back on every call with no in-memory cache, so each read
 * reflects the last applied update. When updateSettings gets null, a version int in
 * SettingsVersionStore and a mark decide whether local data is fetched and written instead. A
 * missing storage or a missing key yields PostVideoOptDefault's false.
 */
package com.selralin.seller.business.setting

import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsJsonUtils
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

class `VideoPostOptConfig$$Impl`(
    private var mStorage: SettingsStorage?
) : VideoPostOptConfig {

    companion object {
        /**
         * Matched against the int saved under the version key; any other stored value makes a null
         * update fetch local data.
         */
        private const val VERSION = 1490039776

        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Gives InstanceCache a PostVideoOptDefault for that class, and null for every other class.
     */
    private val mInstanceCreator: InstanceCreator =
        object : InstanceCreator {
            override fun <T> create(className: Class<T>): T? {
                val obj: Any? = when (className) {

                    VideoPostOptConfig.PostVideoOptDefault::class.java -> {
                        VideoPostOptConfig.PostVideoOptDefault()
                    }

                    else -> null
                }
                @Suppress("UNCHECKED_CAST")
                return obj as T?
            }
        }
    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(
        SettingsContextHolder.getContext()
    )
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun updateSettings(update: SettingsUpdate?) {
        var data = update
        val client = SettingsVersionStore.getInstance(SettingsContextHolder.getContext())
        if (data == null) {
            // Without an update, fetch one when the stored version differs from VERSION
            val v =
                client.getInt("android_post_video_opt_storage_com.selralin.seller.business.setting.VideoPostOptConfig")
            // On a version mismatch, local data is fetched. If isUseOneSpForAppSettings is true,
            // VERSION is saved only when the fetch returned data, so an empty result is retried
            // later; if it is false, VERSION is saved either way.
            if (VERSION != v) {
                data = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).fetch("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            client.putInt(
                                "android_post_video_opt_storage_com.selralin.seller.business.setting.VideoPostOptConfig",
                                VERSION
                            )
                        }
                    } else {
                        client.putInt(
                            "android_post_video_opt_storage_com.selralin.seller.business.setting.VideoPostOptConfig",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the flag check throws, VERSION is still saved when data exists, and then
                    // the error is reported.
                    if (data != null) {
                        client.putInt(
                            "android_post_video_opt_storage_com.selralin.seller.business.setting.VideoPostOptConfig",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (client.isEmptyValue(
                    "android_post_video_opt_storage_com.selralin.seller.business.setting.VideoPostOptConfig",
                    ""
                )
            ) {
                data = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).fetch("")
            } else {
                try {
                    val useOneSp = ExposedSettingsManager.isUseOneSpForAppSettings()
                    // With the version current, a fetch happens only if the mark is absent;
                    // marking right after the fetch means later null updates skip it.
                    if (data == null && useOneSp && !client.isMarked("android_post_video_opt_storage_com.selralin.seller.business.setting.VideoPostOptConfig")) {
                        data = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).fetch("")
                        client.mark("android_post_video_opt_storage_com.selralin.seller.business.setting.VideoPostOptConfig")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        val storage = mStorage
        if (data != null && storage != null) {
            val jsonObject = data.jsonObject
            // Example: an update whose JSON holds android_post_video_opt true stores true, and
            // postVideoOpt then returns true. Without the key, storage keeps its old value.
            if (jsonObject != null && jsonObject.has("android_post_video_opt")) {
                storage.putBoolean(
                    "android_post_video_opt",
                    SettingsJsonUtils.optBoolean(jsonObject, "android_post_video_opt")
                )
            }
            // apply and the version string are written for any non-null data, even when the key
            // was absent.
            storage.apply()
            client.putString(
                "android_post_video_opt_storage_com.selralin.seller.business.setting.VideoPostOptConfig",
                data.version
            )
        }
    }

    override fun postVideoOpt(): Boolean {
        var value: Boolean
        mExposedManager.recordExposure("android_post_video_opt")
        // An access before exposure is allowed is reported with the time and thread name, and the
        // value is still returned.
        if (ExposedSettingsManager.isAccessedBeforeExpose("android_post_video_opt")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = android_post_video_opt time = " + ExposedSettingsManager.getExposeTime() + " thread name = " + Thread.currentThread().name
            )
        }
        val storage = mStorage
        // The default applies when there is no storage or the key has never been written;
        // PostVideoOptDefault gives false.
        if (storage == null || !storage.contains("android_post_video_opt")) {
            value =
                InstanceCache.createInstance(
                    VideoPostOptConfig.PostVideoOptDefault::class.java,
                    mInstanceCreator
                ).defaultPostVideoOpt()
        } else {
            value = storage.getBoolean("android_post_video_opt")
        }
        return value
    }
}
