/*
 * Provides the image_setting value as an ImageConfig. It prefers a cached instance, then one
 * parsed with Gson from the injected SettingsStorage, then createDefault() from an
 * ImageConfigProvider. updateSettings takes the given update, or under version checks one from
 * LocalSettingsStore. It then writes this key's text from the update's settings JSON to storage
 * and evicts the cached instance. Reads populate mCachedSettings and updates evict from it, so the
 * first read after an update parses the new text once and later reads reuse that instance.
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

import media.config.ImageConfig
import media.config.ImageConfigProvider

import java.util.concurrent.ConcurrentHashMap

class `ImageSettings$$Impl`(private val mStorage: SettingsStorage?) : ImageSettings {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Only non-null ImageConfig instances are put here, since ConcurrentHashMap refuses null
     * values; defaults are cached too.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()

    /**
     * Answers only ImageConfigProvider with a new instance and null otherwise; it is what
     * InstanceCache.a gets on every default lookup.
     */
    private val mInstanceCreator : InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return when (c) {
        ImageConfigProvider::class.java -> {
            ImageConfigProvider() as T
        }
        else -> null}
        }
    }
    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    /**
     * The access record and the optional report run before the cache check, so cache hits are
     * counted as well.
     */
    override fun getImageConfig(): ImageConfig {
    mExposedManager.recordAccess("image_setting")
        if (ExposedSettingsManager.shouldReportAccess("image_setting")) {
            this.iEnsure?.ensureNotReachHere("get settings key = image_setting time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread
                .currentThread().getName())
        }
        var value: ImageConfig? = null
        if (mCachedSettings.containsKey("image_setting")){
            // A concurrent updateSettings can remove the entry after containsKey, leaving null
            // here; the default is then returned without being cached.
            value = mCachedSettings["image_setting"] as ImageConfig?
            if(value == null){
                value = InstanceCache.a(ImageConfigProvider::class.java, this.mInstanceCreator).createDefault()
                this.iEnsure?.ensureNotReachHere("value == null image_setting")
            }
        }else{
            // No storage or no stored key means createDefault(), and that default is cached like a
            // parsed config until updateSettings evicts it.
            if(mStorage == null || !mStorage!!.contains("image_setting")){
                value = InstanceCache.a(ImageConfigProvider::class.java, this.mInstanceCreator).createDefault()
            }else{
                val json = mStorage!!.getString("image_setting")
                try{
                    // Example: malformed stored text throws here; the catch returns
                    // createDefault(), reports the text through iEnsure, and that default is then
                    // cached.
                    value = GSON!!.fromJson(json,object: TypeToken<ImageConfig>() {
                    }.type)
                }catch (e: Exception){
                    value = InstanceCache.a(ImageConfigProvider::class.java, this.mInstanceCreator).createDefault()
                    this.iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            }
            // Empty stored text or the literal null parses to null in Gson, so the default is
            // returned uncached and storage is read again on the next call.
            if(value!=null){
                mCachedSettings["image_setting"] = value as ImageConfig
            }else{
                value = InstanceCache.a(ImageConfigProvider::class.java, this.mInstanceCreator).createDefault()
                this.iEnsure?.ensureNotReachHere("value == null key = image_setting")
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
            // A version mismatch loads an update and passes VERSION to j; j is skipped only when
            // no update was found and either isUseOneSpForAppSettings is true or the try threw.
            if(VERSION != settingsSp.d("image_setting_com.bytedance.i18n.magellan.business.gallery.impl.settings.ImageSettings")){
                current = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (current != null) {
                            settingsSp.j("image_setting_com.bytedance.i18n.magellan.business.gallery.impl.settings.ImageSettings", VERSION)
                        }
                    } else {
                        settingsSp.j("image_setting_com.bytedance.i18n.magellan.business.gallery.impl.settings.ImageSettings", VERSION)
                    }
                } catch (e: Throwable) {
                    if (current != null) {
                        settingsSp.j("image_setting_com.bytedance.i18n.magellan.business.gallery.impl.settings.ImageSettings", VERSION)
                    }
                    this.iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }else if (settingsSp.g("image_setting_com.bytedance.i18n.magellan.business.gallery.impl.settings.ImageSettings", "")){
                current = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            }else{
                try {
                    // Loads an update only when isUseOneSpForAppSettings is true and f returns
                    // false for this key, then calls i; current is always null on entry here
                    // because settingsUpdate was null.
                    if (current == null && ExposedSettingsManager.isUseOneSpForAppSettings()
                        && !settingsSp.f("image_setting_com.bytedance.i18n.magellan.business.gallery.impl.settings.ImageSettings")) {
                        current = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        settingsSp.i("image_setting_com.bytedance.i18n.magellan.business.gallery.impl.settings.ImageSettings")
                    }
                } catch (e: Throwable) {
                    this.iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        if (current != null && mStorage != null) {
            val json = current.getSettingsJson()
            if(current!= null && json != null){
                // The value is stored as optString text and the cache is evicted afterwards, so
                // the next getImageConfig parses it fresh.
                if(json.has("image_setting")){
                    mStorage.putString("image_setting",json.optString("image_setting"))
                    mCachedSettings.remove("image_setting")
                }
            }
            // Runs even when getSettingsJson returns null or lacks the key; the update's version()
            // is then passed to k.
            mStorage!!.apply()
            settingsSp.k("image_setting_com.bytedance.i18n.magellan.business.gallery.impl.settings.ImageSettings", current.version())
        }

        }

        companion object {
            private val GSON: Gson = Gson()
            /**
             * Compared with what d returns for this key, and handed to j after a mismatch.
             */
            private const val VERSION = 1350816620

        }

}
