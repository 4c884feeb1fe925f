/*
 * Implements VideoCenterConfig on top of a SettingsStorage. updateSettings writes the raw JSON
 * string of tts_video_center_config into storage and records the update's version, and
 * getVideoCenterConfig turns that string into VideoCenterData with Gson. A per-instance
 * ConcurrentHashMap caches the parsed object, and each update that carries the key drops the
 * cached entry so the next read parses the new string. When updateSettings gets no update, a
 * version int in SettingsVersionStore decides whether local data is fetched instead. When storage
 * is null, has no entry, or holds text that fails to parse, defaults come from
 * VideoCenterDataFactory.
 */
package com.selralin.seller.business.setting

import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import app.update3.VideoCenterData
import app.update3.VideoCenterDataFactory
import java.util.concurrent.ConcurrentHashMap

class `VideoCenterConfig$$Impl`(
    private var mStorage: SettingsStorage?
) : VideoCenterConfig {

    companion object {
        /**
         * Compared with the int saved under the version key; any mismatch makes a null update pull
         * local data.
         */
        private const val VERSION = -388962980

        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed VideoCenterData between reads. updateSettings clears the entry so that a
     * stale object is not served after new JSON is stored.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Supplies InstanceCache with a VideoCenterDataFactory when asked for that class, and null for
     * any other class.
     */
    private val mInstanceCreator: InstanceCreator =
        object : InstanceCreator {
            override fun <T> create(className: Class<T>): T? {
                val obj: Any? = when (className) {
                    VideoCenterDataFactory::class.java -> VideoCenterDataFactory()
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

    /**
     * A non-null update skips the version checks below and is written straight to storage.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        var data = update
        val client = SettingsVersionStore.getInstance(SettingsContextHolder.getContext())
        if (data == null) {
            // Without an update, fetch one when the stored version differs from VERSION
            val v =
                client.getInt("tts_video_center_config_com.selralin.seller.business.setting.VideoCenterConfig")
            // On a version mismatch, local data is loaded. If isUseOneSpForAppSettings is true,
            // VERSION is saved only when that fetch returned data, so an empty result is retried
            // on the next null update; if it is false, VERSION is saved either way.
            if (VERSION != v) {
                data = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).fetch("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (data != null) {
                            client.putInt(
                                "tts_video_center_config_com.selralin.seller.business.setting.VideoCenterConfig",
                                VERSION
                            )
                        }
                    } else {
                        client.putInt(
                            "tts_video_center_config_com.selralin.seller.business.setting.VideoCenterConfig",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the flag check throws, VERSION is still saved as long as data was
                    // fetched, and the error is reported.
                    if (data != null) {
                        client.putInt(
                            "tts_video_center_config_com.selralin.seller.business.setting.VideoCenterConfig",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (client.isEmptyValue(
                    "tts_video_center_config_com.selralin.seller.business.setting.VideoCenterConfig",
                    ""
                )
            ) {
                data = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).fetch("")
            } else {
                try {
                    val useOneSp = ExposedSettingsManager.isUseOneSpForAppSettings()
                    // With the version current, local data is fetched only while the key is
                    // unmarked; marking right after the fetch makes later null updates skip it.
                    if (data == null && useOneSp && !client.isMarked("tts_video_center_config_com.selralin.seller.business.setting.VideoCenterConfig")) {
                        data = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).fetch("")
                        client.mark("tts_video_center_config_com.selralin.seller.business.setting.VideoCenterConfig")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        val storage = mStorage
        if (data != null && storage != null) {
            val jsonObject = data.jsonObject
            // Only the raw string is stored, and parsing waits for getVideoCenterConfig. Removing
            // the cached object forces that parse on the next read.
            if (jsonObject != null && jsonObject.has("tts_video_center_config")) {
                storage.putString(
                    "tts_video_center_config",
                    jsonObject.optString("tts_video_center_config")
                )
                mCachedSettings.remove("tts_video_center_config")
            }
            // apply and the version write run even when the JSON lacks the key, so the recorded
            // version advances for any non-null data.
            storage.apply()
            client.putString(
                "tts_video_center_config_com.selralin.seller.business.setting.VideoCenterConfig",
                data.version
            )
        }
    }

    override fun getVideoCenterConfig(): VideoCenterData {
        var value: VideoCenterData?
        mExposedManager.recordExposure("tts_video_center_config")
        // A read that happens before exposure is allowed is reported with the expose time and
        // thread name, but the value is still served.
        if (ExposedSettingsManager.isAccessedBeforeExpose("tts_video_center_config")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = tts_video_center_config time = " + ExposedSettingsManager.getExposeTime() + " thread name = " + Thread.currentThread().name
            )
        }
        // Cached value first, then the stored JSON, then the default
        if (mCachedSettings.containsKey("tts_video_center_config")) {
            // A cached entry is returned as is; a null entry falls back to a factory default and
            // is reported.
            @Suppress("UNCHECKED_CAST")
            value = mCachedSettings["tts_video_center_config"] as VideoCenterData?
            if (value == null) {
                value = InstanceCache.createInstance(
                    VideoCenterDataFactory::class.java,
                    mInstanceCreator
                ).createDefaultData()
                iEnsure?.ensureNotReachHere("value == null tts_video_center_config")
            }
        } else {
            val storage = mStorage
            value = if (storage != null && storage.contains("tts_video_center_config")) {
                val json = storage.getString("tts_video_center_config")
                try {
                    // Gson returns null for empty input. That leads to the uncached default below,
                    // so the next call reads storage again.
                    GSON.fromJson<VideoCenterData?>(json, object : TypeToken<VideoCenterData>() {}.type)
                } catch (e: Exception) {
                    // Malformed JSON yields the factory default, which is then cached like a
                    // parsed value. Later reads return it until an update clears the entry.
                    val fallback =
                        InstanceCache.createInstance(
                            VideoCenterDataFactory::class.java,
                            mInstanceCreator
                        ).createDefaultData()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                    e.printStackTrace()
                    fallback
                }
            } else {
                InstanceCache.createInstance(VideoCenterDataFactory::class.java, mInstanceCreator)
                    .createDefaultData()
            }
            if (value != null) {
                mCachedSettings["tts_video_center_config"] = value
            } else {
                value = InstanceCache.createInstance(
                    VideoCenterDataFactory::class.java,
                    mInstanceCreator
                ).createDefaultData()
                iEnsure?.ensureNotReachHere("value == null key = tts_video_center_config")
            }
        }
        return value!!
    }
}
