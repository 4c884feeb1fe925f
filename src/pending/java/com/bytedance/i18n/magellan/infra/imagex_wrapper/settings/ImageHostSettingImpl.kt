/*
 * Implements ImageHostSetting over a SettingsStorage that holds the host list as JSON text under
 * image_host_list. getImageHostConfig parses that text into a List<String> once, caches it, and
 * returns the cached list until updateSettings overwrites the text and evicts the entry. With no
 * update supplied, version, check and mark state in SettingsVersionStore decides whether
 * LocalSettingsLoader provides one. An unreadable or absent list is replaced by
 * ImageHostDefaultFactory.createDefaultValue.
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
import uploadconfig.ImageHostDefaultFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * A null mStorage makes every read return the default list and limits updateSettings to version
 * bookkeeping.
 */
class `ImageHostSetting$$Impl`(private var mStorage: SettingsStorage?) : ImageHostSetting {

    companion object {
        private val GSON = Gson()

        private const val VERSION = -1186747663
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()

    private val mTransientSettings = ConcurrentHashMap<String, Any>()

    /**
     * Parsed lists keyed by setting name; this is the only map the read and update paths use.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Only ImageHostDefaultFactory can be created; InstanceCache.get receives null for any other
     * class.
     */
    private val mInstanceCreator =
        object : InstanceCreator {
            override fun <T : Any?> create(cls: Class<T>): T? {
                if (cls == ImageHostDefaultFactory::class.java) {
                    return ImageHostDefaultFactory() as T
                }
                return null
            }
        }

    private var mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsEnvironment.getContext())

    /**
     * Every report below goes through ?., so without an IEnsure instance the reports are dropped
     * and the fallbacks still apply.
     */
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    /**
     * Marks the key as exposed and may report the read, including the thread name, before any
     * lookup on every call.
     */
    override fun getImageHostConfig(): List<String> {
        mExposedManager.markExposed("image_host_list")
        if (ExposedSettingsManager.shouldReportRead("image_host_list")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = image_host_list" +
                    " time = ${ExposedSettingsManager.getTime()}" +
                    " thread name = ${Thread.currentThread().name}",
            )
        }
        // When the key is cached, that exact list object is returned to every caller until
        // eviction.
        var value: List<String>?
        if (mCachedSettings.containsKey("image_host_list")) {
            @Suppress("UNCHECKED_CAST")
            value = mCachedSettings["image_host_list"] as List<String>?
            if (value == null) {
                val defValue = InstanceCache.get(
                    ImageHostDefaultFactory::class.java,
                    mInstanceCreator,
                ).createDefaultValue()

                iEnsure?.ensureNotReachHere("value == null image_host_list")
                return defValue
            }
        } else {
            if (mStorage != null && mStorage!!.contains("image_host_list")) {
                val json: String? = mStorage!!.getString("image_host_list")
                try {
                    // A parse failure falls back to the default list and reports the offending
                    // text. A null string yields a null result, which is handled at the check
                    // below.
                    value = GSON.fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)
                } catch (e: Exception) {
                    value = InstanceCache.get(ImageHostDefaultFactory::class.java, mInstanceCreator).createDefaultValue()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                    e.printStackTrace()
                }
            } else {
                // The default list is cached too, so storage is not consulted again until
                // updateSettings removes the entry.
                value = InstanceCache.get(ImageHostDefaultFactory::class.java, mInstanceCreator).createDefaultValue()
            }
            // A null result is never cached, which keeps ConcurrentHashMap from rejecting it;
            // instead a default is returned and reported, and the next call retries storage.
            if (value != null) {
                mCachedSettings["image_host_list"] = value
            } else {
                val defValue = InstanceCache.get(ImageHostDefaultFactory::class.java, mInstanceCreator).createDefaultValue()
                iEnsure?.ensureNotReachHere("value == null key = image_host_list")
                return defValue
            }
        }
        return value
    }

    /**
     * The incoming update, when present, is applied as is. Only a null argument triggers the
     * version, checkToken and mark logic that can substitute a locally loaded update.
     */
    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var newSettingsUpdate: SettingsUpdate? = settingsUpdate
        val atomicStorage = SettingsVersionStore.getInstance(SettingsEnvironment.getContext())
        if (newSettingsUpdate == null) {
            val version: Int =
                atomicStorage.getVersion(
                    "image_host_list_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.ImageHostSetting",
                )
            // This literal equals VERSION. Any other saved version reloads local settings and
            // records the literal, so the next null-update call moves past this branch.
            if (-1186747663 != version) {
                newSettingsUpdate = LocalSettingsLoader.getInstance(SettingsEnvironment.getContext()).load("")
                try {
                    // In one-SP mode, the version is recorded only after a successful load,
                    // leaving a failed load to be retried. Otherwise it is recorded either way.
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (newSettingsUpdate != null) {
                            atomicStorage.setVersion(
                                "image_host_list_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.ImageHostSetting",
                                -1186747663,
                            )
                        }
                    } else {
                        atomicStorage.setVersion(
                            "image_host_list_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.ImageHostSetting",
                            -1186747663,
                        )
                    }
                } catch (t: Throwable) {
                    // When the mode query throws, a loaded update still gets its version recorded
                    // before the error is reported.
                    if (newSettingsUpdate != null) {
                        atomicStorage.setVersion(
                            "image_host_list_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.ImageHostSetting",
                            -1186747663,
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (atomicStorage.checkToken(
                    "image_host_list_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.ImageHostSetting",
                    "",
                )
            ) {
                // When checkToken returns true, local settings are reloaded while the version
                // stays unchanged.
                newSettingsUpdate = LocalSettingsLoader.getInstance(SettingsEnvironment.getContext()).load("")
            } else {
                try {
                    if (newSettingsUpdate == null) {
                        // In one-SP mode, the local load happens once per mark: marking after the
                        // load keeps later matching-version calls from reloading.
                        if (ExposedSettingsManager.isUseOneSpForAppSettings() && !atomicStorage.isMarked(
                                "image_host_list_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.ImageHostSetting",
                            )
                        ) {
                            newSettingsUpdate = LocalSettingsLoader.getInstance(SettingsEnvironment.getContext()).load("")
                            atomicStorage.mark("image_host_list_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.ImageHostSetting")
                        }
                    }
                } catch (t: Throwable) {
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Both storage and an update are required to write anything; the version state above is
        // kept either way.
        if (mStorage == null) {
            return
        }
        if (newSettingsUpdate == null) {
            return
        }
        val json: JSONObject? = newSettingsUpdate.getAppSettings()
        // Only image_host_list is copied, as raw text via optString; an array value turns into its
        // JSON string, which the read path parses with Gson.
        if (json != null && json.has("image_host_list")) {
            val value = json.optString("image_host_list")
            mStorage!!.putString("image_host_list", value)
            // Removing the cached list forces the next read to parse the newly stored string.
            mCachedSettings.remove("image_host_list")
        }
        // The storage commit and the token save run even when the update carried no
        // image_host_list.
        mStorage!!.apply()
        atomicStorage.setToken(
            "image_host_list_com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.ImageHostSetting",
            newSettingsUpdate.getToken(),
        )
    }
}
