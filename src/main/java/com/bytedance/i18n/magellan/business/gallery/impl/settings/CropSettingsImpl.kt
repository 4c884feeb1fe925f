/*
 * Serves the region_decode_block_list setting as a list of strings. It tries an in-memory cache
 * first, then JSON text in the injected SettingsStorage, then the blocked models of a
 * DeviceModelList. updateSettings picks an update, either the one passed in or one from
 * LocalSettingsStore. It copies this key's text from that update into storage and drops the cached
 * entry, so the next read parses the new text. mCachedSettings is the state the two methods share:
 * reads fill it and updates clear it.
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

import media.config.DeviceModelList

import java.util.concurrent.ConcurrentHashMap

class `CropSettings$$Impl`(private val mStorage: SettingsStorage?) : CropSettings {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Keeps the list a read has resolved, defaults included; ConcurrentHashMap rejects null
     * values, so only non-null results are put here.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()

    /**
     * Creates a DeviceModelList only for that class and returns null for any other;
     * InstanceCache.a receives it whenever a default list is needed.
     */
    private val mInstanceCreator : InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return when (c) {
        DeviceModelList::class.java -> {
            DeviceModelList() as T
        }
        else -> null}
        }
    }
    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    /**
     * Lookup order is cache, then storage, then default; once anything is cached, storage is not
     * read again until updateSettings removes the entry.
     */
    override fun getRegionDecodeBlockList(): List<String> {
    // Every read is recorded, and a read under a reporting rule is also reported, but the value is
    // still returned.
    mExposedManager.recordAccess("region_decode_block_list")
        if (ExposedSettingsManager.shouldReportAccess("region_decode_block_list")) {
            this.iEnsure?.ensureNotReachHere("get settings key = region_decode_block_list time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread
                .currentThread().getName())
        }
        var value: List<String>? = null
        if (mCachedSettings.containsKey("region_decode_block_list")){
            // containsKey and get are separate calls, so an updateSettings that removes the entry
            // in between makes this null, and the default list is returned.
            value = mCachedSettings["region_decode_block_list"] as List<String>?
            if(value == null){
                value = InstanceCache.a(DeviceModelList::class.java, this.mInstanceCreator).getBlockedModels()
                this.iEnsure?.ensureNotReachHere("value == null region_decode_block_list")
            }
        }else{
            // Without storage, or without the key in it, the default list is used and then cached
            // below like a parsed value.
            if(mStorage == null || !mStorage!!.contains("region_decode_block_list")){
                value = InstanceCache.a(DeviceModelList::class.java, this.mInstanceCreator).getBlockedModels()
            }else{
                val json = mStorage!!.getString("region_decode_block_list")
                try{
                    // Example: stored text ["a","b"] yields a two-element list that gets cached;
                    // malformed text throws, and the catch returns the default and reports the
                    // text.
                    value = GSON!!.fromJson(json,object: TypeToken<List<String>>() {
                    }.type)
                }catch (e: Exception){
                    value = InstanceCache.a(DeviceModelList::class.java, this.mInstanceCreator).getBlockedModels()
                    this.iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            }
            // Gson yields null for empty text or the literal null, so that case gets the default
            // without caching it, and the next call reads storage again.
            if(value!=null){
                mCachedSettings["region_decode_block_list"] = value as List<String>
            }else{
                value = InstanceCache.a(DeviceModelList::class.java, this.mInstanceCreator).getBlockedModels()
                this.iEnsure?.ensureNotReachHere("value == null key = region_decode_block_list")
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
            // When d for this key differs from VERSION, an update is loaded and VERSION is passed
            // to j. If isUseOneSpForAppSettings is true, or if the try throws, j runs only when an
            // update was found; otherwise it always runs.
            if(VERSION != settingsSp.d("region_decode_block_list_com.bytedance.i18n.magellan.business.gallery.impl.settings.CropSettings")){
                current = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (current != null) {
                            settingsSp.j("region_decode_block_list_com.bytedance.i18n.magellan.business.gallery.impl.settings.CropSettings", VERSION)
                        }
                    } else {
                        settingsSp.j("region_decode_block_list_com.bytedance.i18n.magellan.business.gallery.impl.settings.CropSettings", VERSION)
                    }
                } catch (e: Throwable) {
                    if (current != null) {
                        settingsSp.j("region_decode_block_list_com.bytedance.i18n.magellan.business.gallery.impl.settings.CropSettings", VERSION)
                    }
                    this.iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }else if (settingsSp.g("region_decode_block_list_com.bytedance.i18n.magellan.business.gallery.impl.settings.CropSettings", "")){
                current = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            }else{
                try {
                    // Loads an update only when isUseOneSpForAppSettings is true and f is false
                    // for this key, then calls i for it; if the check throws before current is
                    // set, current stays null and nothing is written.
                    if (current == null && ExposedSettingsManager.isUseOneSpForAppSettings()
                        && !settingsSp.f("region_decode_block_list_com.bytedance.i18n.magellan.business.gallery.impl.settings.CropSettings")) {
                        current = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        settingsSp.i("region_decode_block_list_com.bytedance.i18n.magellan.business.gallery.impl.settings.CropSettings")
                    }
                } catch (e: Throwable) {
                    this.iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        if (current != null && mStorage != null) {
            val json = current.getAppSettings()
            if(current!= null && json != null){
                // Only a present key is copied, as text from optString; the entry is removed after
                // the write, so the next read misses the cache and parses that text.
                if(json.has("region_decode_block_list")){
                    mStorage.putString("region_decode_block_list",json.optString("region_decode_block_list"))
                    mCachedSettings.remove("region_decode_block_list")
                }
            }
            // apply and k also run when the JSON lacks this key or getAppSettings returns null, so
            // the token from getToken is recorded for every update that reaches here.
            mStorage!!.apply()
            settingsSp.k("region_decode_block_list_com.bytedance.i18n.magellan.business.gallery.impl.settings.CropSettings", current.getToken())
        }

        }

        companion object {
            private val GSON: Gson = Gson()
            private const val VERSION = 2064454518

        }

}
