/*
 * Serves the "tts_im_config" setting as an IMConfigModel and stores new values for it. The getter
 * returns a cached object when there is one. Otherwise it parses the JSON string from mStorage
 * with Gson and caches the result. It falls back to the IMConfigDefault-based default when the key
 * is absent or parsing fails. updateSettings writes the raw string into mStorage and removes the
 * cached object, so the next read parses the new value. When no update is passed in,
 * updateSettings checks VERSION against the version store to decide whether to fetch one from
 * LocalSettingsStore.
 */
package com.selralin.seller.business.chatting.settings

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import app.imconfig.IMConfigDefault
import app.imconfig.IMConfigModel
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * With a null storage, every cache miss in the getter yields the default, and updateSettings
 * returns before writing anything.
 */
class `IMSetting$$Impl`(private var mStorage: SettingsStorage?) : IMSetting {
    companion object {
        private const val VERSION: Int = 1971080049
        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed object under "tts_im_config". The getter fills it and updateSettings
     * removes it, so both must use the same key.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    // Supplies the default config instance
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            return when (clazz) {
                IMConfigDefault::class.java -> IMConfigDefault() as T?
                else -> null
            }
        }
    }

    private var mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override val iMConfig: IMConfigModel
        get() {
            mExposedManager.markExposed("tts_im_config")
            // This runs on every read, whether cached or not; when allowed, the key, the time and
            // the thread name are sent through iEnsure.
            if (ExposedSettingsManager.shouldReportAccess("tts_im_config")) {
                iEnsure?.ensureNotReachHere("get settings key = tts_im_config time = ${ExposedSettingsManager.getTime()} thread name = ${Thread.currentThread().name}")
            }
            var value: IMConfigModel? = null
            if (mCachedSettings.containsKey("tts_im_config")){
                value = mCachedSettings["tts_im_config"] as IMConfigModel?
                if (value == null) {
                    value = InstanceCache.a(IMConfigDefault::class.java, mInstanceCreator).a()
                    iEnsure?.ensureNotReachHere("value == null tts_im_config")
                }
            } else {
                val mStorage1 = mStorage
                if (null != mStorage1 && mStorage1.contains("tts_im_config")) {
                    val json = mStorage1.getString("tts_im_config")
                    try {
                        value = GSON.fromJson(json, object : TypeToken<IMConfigModel?>() {}.type)
                    } catch (e: Exception) {
                        // On a parse failure the raw string is reported, and a non-null default is
                        // cached below, so the same string is not parsed again until
                        // updateSettings clears the entry.
                        value = InstanceCache.a(IMConfigDefault::class.java, mInstanceCreator).a()
                        iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                        e.printStackTrace()
                    }
                } else {
                    value = InstanceCache.a(IMConfigDefault::class.java, mInstanceCreator).a()
                }
                // Only non-null results are cached; a null result (Gson gives null for an empty
                // string) returns the default uncached, so the next read checks storage again.
                if (value != null) {
                    mCachedSettings["tts_im_config"] = value
                } else {
                    value = InstanceCache.a(IMConfigDefault::class.java, mInstanceCreator).a()
                    iEnsure?.ensureNotReachHere("value == null key = tts_im_config")
                }
            }
            return value!!
        }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var settingsUpdate = settingsUpdate
        // Every dataHolder call uses a record key that joins the annotation's storage key
        // "tts_im_emoticons" with the interface's full name.
        val dataHolder = SettingsVersionStore.b(SettingsContextHolder.b())

        if (settingsUpdate == null) {
            val isUseOneSpForAppSettings =
                dataHolder.d("tts_im_emoticons_com.selralin.seller.business.chatting.settings.IMSetting")
            // A stored number other than VERSION causes a fetch; with
            // isUseOneSpForAppSettingsStatic true, dataHolder.j receives VERSION only if the fetch
            // returned an update, leaving the mismatch for the next call otherwise.
            if (VERSION != isUseOneSpForAppSettings) {
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (null != settingsUpdate) dataHolder.j("tts_im_emoticons_com.selralin.seller.business.chatting.settings.IMSetting", VERSION)
                    } else {
                        dataHolder.j("tts_im_emoticons_com.selralin.seller.business.chatting.settings.IMSetting", VERSION)
                    }
                } catch (e: Throwable) {
                    if (null != settingsUpdate) dataHolder.j("tts_im_emoticons_com.selralin.seller.business.chatting.settings.IMSetting", VERSION)
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // When VERSION matches, a true result from dataHolder.g forces a fetch; otherwise
                // a fetch happens only if isUseOneSpForAppSettingsStatic is true and dataHolder.f
                // returns false.
                val flag = dataHolder.g("tts_im_emoticons_com.selralin.seller.business.chatting.settings.IMSetting", "")
                if (flag) {
                    settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                } else {
                    try {
                        if (null == settingsUpdate) {
                            if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !dataHolder.f("tts_im_emoticons_com.selralin.seller.business.chatting.settings.IMSetting")) {
                                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                                dataHolder.i("tts_im_emoticons_com.selralin.seller.business.chatting.settings.IMSetting")
                            }
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        val mStorage1 = mStorage
        if ((settingsUpdate == null || mStorage1 == null)) return
        val jsonMap: JSONObject? = settingsUpdate.getSettingsJson()
        if (null != jsonMap && jsonMap.has("tts_im_config")) {
            // optString turns a nested JSON object into its text, which is the form the getter
            // parses with Gson.
            mStorage1.putString("tts_im_config", jsonMap.optString("tts_im_config"))
            mCachedSettings.remove("tts_im_config")
        }
        // This and the dataHolder.k call still run when the update lacks "tts_im_config".
        mStorage1.apply()
        dataHolder.k("tts_im_emoticons_com.selralin.seller.business.chatting.settings.IMSetting", settingsUpdate.getUpdateInfo())
    }
}
