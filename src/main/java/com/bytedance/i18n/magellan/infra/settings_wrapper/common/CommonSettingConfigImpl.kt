/*
 * Serves the CommonSettingsData value stored under tts_common_settings and keeps it in step with
 * settings updates. Each read through commonSettingsData records the access and may report it. It
 * then returns a cached object, or parses the stored JSON string with Gson. When nothing is stored
 * or parsing fails, it falls back to a factory default. updateSettings writes a new JSON string
 * into mStorage and drops the cached object, so the next read parses again. When updateSettings
 * gets no update, version and migration marks in SettingsMetaStore decide whether to reload from
 * LocalSettingsStore.
 */
package com.bytedance.i18n.magellan.infra.settings_wrapper.common

import app.settings3.CommonSettingsData
import app.settings3.CommonSettingsDataFactory
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

import com.bytedance.news.common.settings.internal.ContextHolder
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsMetaStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.concurrent.ConcurrentHashMap

class `CommonSettingConfig$$Impl`(private var mStorage: SettingsStorage?) : CommonSettingConfig {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Gives InstanceCache a new CommonSettingsDataFactory when asked for that class, and returns
     * null for any other class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(cls: Class<T>): T? {
            if (cls == CommonSettingsDataFactory::class.java) {
                return CommonSettingsDataFactory() as T
            }
            return null
        }
    }
    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(ContextHolder.getContext())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override val commonSettingsData: CommonSettingsData get() {
        mExposedManager.recordRead("tts_common_settings")
        // A read under a reporting rule is reported, with time and thread, but the read still
        // proceeds.
        if (ExposedSettingsManager.shouldReportAccess("tts_common_settings")) {
            iEnsure?.ensureNotReachHere("get settings key = tts_common_settings time = ${ExposedSettingsManager.currentTime()} thread name = ${Thread.currentThread().name}")
        }
        var value: CommonSettingsData?
        if (mCachedSettings.containsKey("tts_common_settings")) {
            value = mCachedSettings["tts_common_settings"] as CommonSettingsData?
            if (value == null) {
                val typedObj = InstanceCache.obtain(CommonSettingsDataFactory::class.java, mInstanceCreator).createDefault()
                value = typedObj
                iEnsure?.ensureNotReachHere("value == null tts_common_settings")
            }
        } else {
            // Storage is consulted only on a cache miss; the parsed object or the default is
            // cached below, so a stored string is parsed at most once per invalidation.
            if (mStorage != null && mStorage!!.contains("tts_common_settings")) {
                val settingsFromJson = mStorage!!.getString("tts_common_settings")
                try {
                    val typedObj = GSON.fromJson<CommonSettingsData>(settingsFromJson, object : TypeToken<CommonSettingsData>() {}.type)
                    value = typedObj
                } catch (exception: Exception) {
                    value = InstanceCache.obtain(CommonSettingsDataFactory::class.java, mInstanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere(exception, "gson from json error" + settingsFromJson)
                    exception.printStackTrace()
                }
            } else {
                // With no storage or no stored entry, the default is returned and cached; a later
                // updateSettings carrying the key clears it.
                value = InstanceCache.obtain(CommonSettingsDataFactory::class.java, mInstanceCreator).createDefault()
            }
            if (value != null) {
                mCachedSettings["tts_common_settings"] = value
            } else {
                value = InstanceCache.obtain(CommonSettingsDataFactory::class.java, mInstanceCreator).createDefault()
                iEnsure?.ensureNotReachHere("value == null key = tts_common_settings")
            }
        }
        return value!!
    }

    /**
     * Applies an update, or decides whether to load one from LocalSettingsStore when update is
     * null. Example: with a null update and a stored config version that differs from VERSION,
     * local settings are loaded and VERSION is recorded. The next null call then skips that
     * branch, unless isUpdateRequired or an unmarked one-SP migration asks for a reload.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        val spData = SettingsMetaStore.getInstance(ContextHolder.getContext())
        var eligibleAppSettingsUpdate = update
        // Without an update, fall back to the locally stored settings when needed
        if (eligibleAppSettingsUpdate == null) {
            val currentSpVersion = spData.getConfigVersion("tts_common_settings_com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig")
            if (VERSION != currentSpVersion) {
                eligibleAppSettingsUpdate = LocalSettingsStore.getInstance(ContextHolder.getContext()).getSettings("")
                try {
                    // In one-SP mode the version is recorded only when local settings were found,
                    // so an empty result lets the next call retry; outside that mode it is
                    // recorded at once.
                    if (ExposedSettingsManager.isOneSpEnabled()) {
                        if (eligibleAppSettingsUpdate != null) {
                            spData.setConfigVersion("tts_common_settings_com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig", VERSION)
                        }
                    } else {
                        spData.setConfigVersion("tts_common_settings_com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig", VERSION)
                    }
                } catch (e: Throwable) {
                    if (eligibleAppSettingsUpdate != null) {
                        spData.setConfigVersion("tts_common_settings_com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (spData.isUpdateRequired("tts_common_settings_com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig", "")) {
                eligibleAppSettingsUpdate = LocalSettingsStore.getInstance(ContextHolder.getContext()).getSettings("")
            } else {
                // Versions match and no update is required: reload only for a one-SP migration not
                // yet marked, and mark it so this runs once.
                try {
                    if (eligibleAppSettingsUpdate == null && ExposedSettingsManager.isOneSpEnabled() && !spData.isOneSpMigrated("tts_common_settings_com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig")) {
                        eligibleAppSettingsUpdate = LocalSettingsStore.getInstance(ContextHolder.getContext()).getSettings("")
                        spData.markOneSpMigrated("tts_common_settings_com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Without storage, nothing is written or versioned. The storage write and cache removal
        // need the key in the JSON; apply and the settings version record run for every non-null
        // update.
        if (eligibleAppSettingsUpdate != null && mStorage != null) {
            val json = eligibleAppSettingsUpdate.json()
            if (json != null && json.has("tts_common_settings")) {
                mStorage!!.putString("tts_common_settings", json.optString("tts_common_settings"))
                // Dropping the cached object after writing forces the next read to parse the new
                // string.
                mCachedSettings.remove("tts_common_settings")
            }
            mStorage!!.apply()
            spData.setSettingsVersion("tts_common_settings_com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig", eligibleAppSettingsUpdate.getVersion())
        }
    }

    companion object {
        /**
         * Compared with the config version stored under this class's meta key; a mismatch triggers
         * the local reload in updateSettings.
         */
        private const val VERSION = -1714385493
        /**
         * One Gson instance, shared by all instances, parses stored values.
         */
        private val GSON = Gson()
    }
}
