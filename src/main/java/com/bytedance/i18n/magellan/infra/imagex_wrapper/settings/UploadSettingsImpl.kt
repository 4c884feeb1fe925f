/*
 * Implements UploadSettings by reading the upload configuration as a JSON string from a
 * SettingsStorage, parsing it with Gson and caching the parsed object in a map so later reads skip
 * parsing. When storage is missing, lacks the key, or parsing fails, a default built through
 * InstanceCache and the local InstanceCreator is returned. updateSettings writes a new JSON string
 * into storage and drops the cached object so the next read parses again. When no update is
 * passed, it uses a stored version number and reload or migration flags to decide whether to pull
 * data from LocalSettingsCache.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.settings

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsCache
import com.bytedance.news.common.settings.internal.SettingsEnvironment
import com.bytedance.news.common.settings.internal.SettingsMetaStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import imageupload.ImageOptions
import upload2.UploadConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null, in which case reads return the default and updateSettings writes nothing.
 */
class `UploadSettings$$Impl`(private var mStorage: SettingsStorage?) : UploadSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds parsed values by setting key; an entry lives until updateSettings writes a new value
     * for that key.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Only ImageOptions can be created here; any other requested class yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            if (clazz == ImageOptions::class.java) {
                return ImageOptions() as T
            }
            return null
        }
    }
    private val mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(SettingsEnvironment.getContext())

    companion object {
        private val GSON = Gson()
        // Compared with the version saved in SettingsMetaStore; a mismatch makes updateSettings
        // reload from LocalSettingsCache and save this value.
        private const val VERSION = -764649636
    }

    /**
     * When null, every ensureNotReachHere report in this class is skipped.
     */
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override val uploadConfig: UploadConfig
        get() {
            val key = "image_upload_config"
            // Exposure is marked before the cache lookup, so cached reads count too.
            mExposedManager.markExposed(key)
            var value: UploadConfig? = null
            if (ExposedSettingsManager.shouldReportAccess(key)) {
                if (iEnsure != null) {
                    iEnsure?.ensureNotReachHere(
                        "get settings key = $key time = ${ExposedSettingsManager.getAccessTime()} thread name = ${Thread.currentThread().name}"
                    )
                }
            }
            // A cache hit returns the stored object without touching storage.
            if (mCachedSettings.containsKey(key)) {
                value = mCachedSettings[key] as UploadConfig?
                if (value == null) {
                    value = InstanceCache.obtain(ImageOptions::class.java, mInstanceCreator).createDefault()
                    if (iEnsure != null) {
                        iEnsure?.ensureNotReachHere("value == null $key")
                    }
                }
            } else {
                // Read once into a local because mStorage is a var.
                val storage = mStorage
                if (storage != null && storage.contains(key)) {
                    val content = storage.getString(key)
                    try {
                        // Gson can return null, for example for empty content; that case is
                        // handled by the null branch below.
                        value = GSON.fromJson(content, object : TypeToken<UploadConfig>() {}.type)
                    } catch (e: Exception) {
                        value = InstanceCache.obtain(ImageOptions::class.java, mInstanceCreator).createDefault()
                        if (iEnsure != null) {
                            iEnsure?.ensureNotReachHere(e, "gson from json error$content")
                        }
                        e.printStackTrace()
                    }
                } else {
                    // No storage or no stored key: the default is used and then cached like a
                    // parsed value.
                    value = InstanceCache.obtain(ImageOptions::class.java, mInstanceCreator).createDefault()
                }
                // A cached default stays until updateSettings receives JSON containing this key;
                // an update without the key leaves it in place.
                if (value != null) {
                    mCachedSettings[key] = value!!
                } else {
                    // Reached when parsing or default creation gave null; this value is returned
                    // but not cached, so the next read tries again.
                    value = InstanceCache.obtain(ImageOptions::class.java, mInstanceCreator).createDefault()
                    if (iEnsure != null) {
                        iEnsure?.ensureNotReachHere("value == null key = $key")
                    }
                }
            }
            return value
        }

    /**
     * A non-null update is applied directly; a null one may be replaced by locally cached data,
     * depending on the checks below.
     */
    override fun updateSettings(_settingsUpdate: SettingsUpdate?) {
        val spHelper = SettingsMetaStore.getInstance(SettingsEnvironment.getContext())
        var settingsUpdate = _settingsUpdate
        if (settingsUpdate == null) {
            if (VERSION == spHelper.getVersion("image_upload_config_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings")) {
                // When the version matches, local data is loaded only if the meta store reports
                // that a reload is needed.
                if (spHelper.needsReload("image_upload_config_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings", "")) {
                    settingsUpdate = LocalSettingsCache.getInstance(SettingsEnvironment.getContext()).getSettingsData("")
                } else {
                    var isStatic = false
                    try {
                        isStatic = ExposedSettingsManager.isUseOneSpForAppSettings()
                        // In one-sp mode, local data is loaded once, and the key is then marked
                        // migrated so later calls skip this step.
                        if (_settingsUpdate == null && isStatic) {
                            if (!spHelper.isOneSpMigrated("image_upload_config_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings")) {
                                settingsUpdate = LocalSettingsCache.getInstance(SettingsEnvironment.getContext()).getSettingsData("")
                                spHelper.markOneSpMigrated("image_upload_config_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings")
                            }
                        }
                    } catch (e: Throwable) {
                        if (iEnsure != null) {
                            iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                        }
                    }
                }
            } else {
                // On a version mismatch, local data is always loaded. In one-sp mode the version
                // is saved only if data was found, so a call that finds none retries next time.
                settingsUpdate = LocalSettingsCache.getInstance(SettingsEnvironment.getContext()).getSettingsData("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (settingsUpdate != null) {
                            spHelper.setVersion("image_upload_config_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings", VERSION)
                        }
                    } else {
                        spHelper.setVersion("image_upload_config_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings", VERSION)
                    }

                } catch (e: Throwable) {
                    // After an exception the version is saved only when data was found.
                    if (settingsUpdate != null) {
                        spHelper.setVersion("image_upload_config_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings", VERSION)
                    }
                    if (iEnsure != null) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        val storage = mStorage
        // Without both an update and storage, neither the stored value nor the token changes.
        if (settingsUpdate != null && storage != null) {
            val jsonObject = settingsUpdate.getSettingsJson()
            // 取出设置项，更新 storage
            if (jsonObject != null && jsonObject.has("image_upload_config")) {
                // Removing the cached object right after writing makes the next uploadConfig read
                // parse the new string.
                storage.putString("image_upload_config", jsonObject.optString("image_upload_config"))
                mCachedSettings.remove("image_upload_config")
            }
            // 提交 更新
            storage.apply()
            // The update's token is saved after the storage commit, whether or not the key was
            // present.
            spHelper.setToken("image_upload_config_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings", settingsUpdate.getToken())
        }
    }
}
