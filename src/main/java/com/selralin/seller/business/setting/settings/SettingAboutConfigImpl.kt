/*
 * Implements SettingAboutConfig by parsing a JSON string from a SettingsStorage into AppHomeData
 * and caching the result in mCachedSettings. getSettingAboutConfig serves from that cache when it
 * can, otherwise parses from storage, and falls back to an empty AppHomeData from the factory.
 * updateSettings writes a new JSON string into the same storage and drops the cached entry, so the
 * next read reparses it. When given null, it first uses a version record keyed by key and class
 * name to decide whether to fetch update data from LocalSettingsStore.
 */
package com.selralin.seller.business.setting.settings

import app.home.data.AppHomeDataFactory
import app.home.data.AppHomeDataParser
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import client.AppHomeData
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null; reads then give empty values and updates are skipped.
 */
class `SettingAboutConfig$$Impl` (
    private var mStorage: SettingsStorage?
) : SettingAboutConfig {

    companion object{
        /**
         * Compared with the stored version in updateSettings; a mismatch forces a reload, and
         * VERSION is then written back.
         */
        private const val VERSION = 1353241027
        private const val key: String = "setting_about_config"
        private const val FULL_CLASS_NAME: String = "com.selralin.seller.business.setting.settings.SettingAboutConfig"
        private val GSON : Gson = Gson()
    }

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed AppHomeData per key; ConcurrentHashMap rejects null values, so a present
     * key normally maps to a non-null entry.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()

    /**
     * Builds a new factory or parser for InstanceCache.a; any other class gets null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any> create(c: Class<T>): T? {
            return if (c == AppHomeDataFactory::class.java) {
                AppHomeDataFactory() as T
            } else if (c == AppHomeDataParser::class.java) {
                AppHomeDataParser() as T
            }else{
                null
            }
        }
    }

    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private  var iEnsure: IEnsure? = IEnsureWrapper.getInstance()


    override fun getSettingAboutConfig(): AppHomeData {
        val key = key
        mExposedManager.recordAccess(key)

        if (ExposedSettingsManager.isMainThreadAccess(key)) {
            iEnsure?.ensureNotReachHere(
                ("get settings key = "
                        + key
                        + " time = "
                        + ExposedSettingsManager.currentTimeStamp()
                        + " thread name = "
                        + Thread.currentThread().name)
            )
        }

        var value: AppHomeData?
        if (mCachedSettings.containsKey(key)) {
            value = (mCachedSettings.get(key) as AppHomeData?)
            // Null only if the entry is removed, for example by updateSettings, between
            // containsKey and get; an empty instance is returned but not cached.
            if (value == null) {
                value = InstanceCache.a(AppHomeDataFactory::class.java, mInstanceCreator).createEmpty()
                iEnsure?.ensureNotReachHere("value == null $key")
            }
        } else {
            if (mStorage != null && mStorage!!.contains(key)) {
                val json = mStorage!!.getString(key)
                val gson = InstanceCache.a<AppHomeDataParser>(
                    AppHomeDataParser::class.java,
                    mInstanceCreator
                )
                try {
                    value = gson.parse(json)
                }catch (e : Exception){
                    // Malformed JSON falls back to an empty value, which is cached below, so the
                    // bad string is not reparsed until updateSettings clears the entry.
                    val defaultValue = InstanceCache.a(AppHomeDataFactory::class.java, mInstanceCreator).createEmpty()
                    value = defaultValue
                    iEnsure?.ensureNotReachHere(e, ("gson from json error$json"))
                    e.printStackTrace()
                }
            } else {
                // With no storage or no stored key, the empty value is cached too, so later stored
                // data is read only after the entry is removed.
                val value1 = InstanceCache.a(AppHomeDataFactory::class.java, mInstanceCreator).createEmpty()
                value = value1
            }
            if (value != null) {
                mCachedSettings.put(key, value)
            } else {
                // Reached only if parsing returned null; the empty value is returned uncached, so
                // the next call retries storage.
                val defaultValue = InstanceCache.a(AppHomeDataFactory::class.java, mInstanceCreator).createEmpty()
                iEnsure?.ensureNotReachHere("value == null key = $key")
                return defaultValue
            }
        }

        return value!!
    }

    override fun updateSettings(settingsUpdate : SettingsUpdate ?){
        val aliveDetectorSharedPreferences = SettingsVersionStore.b(SettingsContextHolder.b())

        var settingsUpdateData = settingsUpdate
        // Without an explicit update, reload from the shared store depending on the stored version
        if (settingsUpdateData == null) {
            // The version record uses a composite key, for example
            // setting_about_config_com.selralin.seller.business.setting.settings.SettingAboutConfig.
            val currentVersion = aliveDetectorSharedPreferences.d("${key}_$FULL_CLASS_NAME")
            if(VERSION == currentVersion){
                if (aliveDetectorSharedPreferences.g(key + "_" + FULL_CLASS_NAME, "")){
                    settingsUpdateData = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                }else{
                    try {
                        // Loads data only when isOneSpEnabled is true and f returns false for the
                        // versioned key, then calls i with that key.
                        if(settingsUpdateData == null && ExposedSettingsManager.isOneSpEnabled() && !aliveDetectorSharedPreferences.f("${key}_$FULL_CLASS_NAME")){
                            settingsUpdateData = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            aliveDetectorSharedPreferences.i("${key}_$FULL_CLASS_NAME")
                        }
                    }catch (e : Throwable){
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }else{
                // On a version mismatch, such as no earlier record, data is always fetched; in
                // one-SP mode VERSION goes to j only when data came back, and otherwise always.
                settingsUpdateData = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isOneSpEnabled()) {
                        if(settingsUpdateData != null) aliveDetectorSharedPreferences.j("${key}_$FULL_CLASS_NAME", VERSION)
                    } else {
                        aliveDetectorSharedPreferences.j("${key}_$FULL_CLASS_NAME", VERSION)
                    }
                } catch (throwable: Throwable) {
                    if(settingsUpdateData != null) aliveDetectorSharedPreferences.j("${key}_$FULL_CLASS_NAME", VERSION)
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }

        val updateData = settingsUpdateData
        val storage = mStorage
        if (updateData != null && storage != null) {
            val jsonObject = updateData.getSettingsJson()
            // Only a settings JSON containing this key changes storage; removing the cache entry
            // makes the next getSettingAboutConfig reparse the new string.
            if(jsonObject != null && jsonObject.has(key)){
                storage.putString(key, jsonObject.optString(key))
                mCachedSettings.remove(key)
            }
            // apply runs whenever update data and storage exist, even if the key was absent, and
            // the update token is then passed to k.
            storage.apply()
            aliveDetectorSharedPreferences.k("${key}_$FULL_CLASS_NAME", updateData.getToken())
        }
    }
}
