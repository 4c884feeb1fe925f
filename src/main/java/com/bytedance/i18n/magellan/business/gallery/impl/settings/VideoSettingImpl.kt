/*
 * Returns the tts_video_config value as a VideoConfig. It is resolved from an in-memory cache,
 * from Gson-parsed text in the injected SettingsStorage, or from createDefault() on a
 * VideoConfigProvider. updateSettings uses the argument, or, when that is null and the version
 * checks call for it, an update from LocalSettingsStore. It then writes this key's text to storage
 * and evicts the cached config. The two methods meet in mCachedSettings: the getter caches what it
 * resolves and an update clears it, so the next call parses the new text.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.settings

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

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

import media.config.VideoConfig
import media.config.VideoConfigProvider

import java.util.concurrent.ConcurrentHashMap

class `VideoSetting$$Impl`(private val mStorage: SettingsStorage?) : VideoSetting {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Maps the key to the resolved VideoConfig; since ConcurrentHashMap holds no nulls, the getter
     * checks for null before putting.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()

    /**
     * Supplies a new VideoConfigProvider for that class only and null for anything else;
     * InstanceCache.a receives it on each default lookup.
     */
    private val mInstanceCreator : InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return when (c) {
        VideoConfigProvider::class.java -> {
            VideoConfigProvider() as T
        }
        else -> null}
        }
    }
    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    /**
     * Once a config is cached, storage is not read again until updateSettings evicts the entry,
     * even if storage changes meanwhile.
     */
    override fun getVideoConfig(): VideoConfig {
    mExposedManager.recordAccess("tts_video_config")
        if (ExposedSettingsManager.shouldReportAccess("tts_video_config")) {
            this.iEnsure?.ensureNotReachHere("get settings key = tts_video_config time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread
                .currentThread().getName())
        }
        var value: VideoConfig? = null
        if (mCachedSettings.containsKey("tts_video_config")){
            // Null here means the entry vanished between containsKey and get, for example through
            // a concurrent eviction; the default is returned and not cached.
            value = mCachedSettings["tts_video_config"] as VideoConfig?
            if(value == null){
                value = InstanceCache.a(VideoConfigProvider::class.java, this.mInstanceCreator).createDefault()
                this.iEnsure?.ensureNotReachHere("value == null tts_video_config")
            }
        }else{
            // A missing storage or key gives createDefault(), which is cached below just like a
            // parsed config.
            if(mStorage == null || !mStorage!!.contains("tts_video_config")){
                value = InstanceCache.a(VideoConfigProvider::class.java, this.mInstanceCreator).createDefault()
            }else{
                val json = mStorage!!.getString("tts_video_config")
                try{
                    // Example: text that is not valid JSON for VideoConfig throws; the catch swaps
                    // in createDefault(), reports the text, and that default gets cached.
                    value = GSON!!.fromJson(json,object: TypeToken<VideoConfig>() {
                    }.type)
                }catch (e: Exception){
                    value = InstanceCache.a(VideoConfigProvider::class.java, this.mInstanceCreator).createDefault()
                    this.iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            }
            // Gson returns null for empty text or the literal null, so only that case reaches the
            // else: the default is returned uncached and storage is consulted next time.
            if(value!=null){
                mCachedSettings["tts_video_config"] = value as VideoConfig
            }else{
                value = InstanceCache.a(VideoConfigProvider::class.java, this.mInstanceCreator).createDefault()
                this.iEnsure?.ensureNotReachHere("value == null key = tts_video_config")
            }
        }

        return value!!
    }


    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        val settingsSp: SettingsVersionStore
        var current: SettingsUpdate? = settingsUpdate
        settingsSp = SettingsVersionStore.b(SettingsContextHolder.b())
        // Without an update, fall back to the locally cached settings when the stored version is stale
        if(settingsUpdate==null){
            // On a mismatch between VERSION and d for this key, an update is loaded; j records
            // VERSION except when no update was found and either isUseOneSpForAppSettings is true
            // or the try threw.
            if(VERSION != settingsSp.d("tts_video_config_com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting")){
                current = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (current != null) {
                            settingsSp.j("tts_video_config_com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting", VERSION)
                        }
                    } else {
                        settingsSp.j("tts_video_config_com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting", VERSION)
                    }
                } catch (e: Throwable) {
                    if (current != null) {
                        settingsSp.j("tts_video_config_com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting", VERSION)
                    }
                    this.iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }else if (settingsSp.g("tts_video_config_com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting", "")){
                current = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            }else{
                try {
                    // Reached when the version matches and g is false; an update is loaded only if
                    // isUseOneSpForAppSettings is true and f is false for the key, followed by i.
                    if (current == null && ExposedSettingsManager.isUseOneSpForAppSettings()
                        && !settingsSp.f("tts_video_config_com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting")) {
                        current = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        settingsSp.i("tts_video_config_com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting")
                    }
                } catch (e: Throwable) {
                    this.iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        if (current != null && mStorage != null) {
            val json = current.getSettingsJson()
            if(current!= null && json != null){
                // Copied only when the JSON has the key, via optString; the eviction comes after
                // the write, so the next getVideoConfig parses the stored text.
                if(json.has("tts_video_config")){
                    mStorage.putString("tts_video_config",json.optString("tts_video_config"))
                    mCachedSettings.remove("tts_video_config")
                }
            }
            // apply and k run even if the key was absent or getSettingsJson returned null; k
            // receives the update's version().
            mStorage!!.apply()
            settingsSp.k("tts_video_config_com.bytedance.i18n.magellan.business.gallery.impl.settings.VideoSetting", current.version())
        }

        }

        companion object {
            private val GSON: Gson = Gson()
            private const val VERSION = -881383854

        }

}
