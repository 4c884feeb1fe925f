/*
 * Serves the "im_in_app_push_ab" setting as an InAppPushConfig and persists new values for it. It
 * follows the same flow as the IM setting. The getter reads from mCachedSettings first, then from
 * the JSON string in mStorage, parsed with Gson. It falls back to
 * InAppPushConfigProvider.createDefault() when the key is missing or unparsable. updateSettings
 * copies the string from an update into mStorage and evicts the cached object, so the getter sees
 * the change on its next call. A null update makes the method compare VERSION with the version
 * store and possibly fetch one from LocalSettingsStore.
 */
package com.selralin.seller.business.chatting.settings

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import app.imconfig.InAppPushConfig
import app.imconfig.InAppPushConfigProvider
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
 * mStorage may be null: reads then fall through to the default, and updateSettings stops before
 * writing.
 */
class `InAppPushConfigABSetting$$Impl`(private var mStorage: SettingsStorage?) : InAppPushConfigABSetting {
    companion object {
        private const val VERSION: Int = 479490985
        private val GSON = Gson()
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Caches the parsed InAppPushConfig under "im_in_app_push_ab" between updates; only the getter
     * adds to it and only updateSettings removes from it.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    // Supplies the default config instance
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            return when (clazz) {
                InAppPushConfigProvider::class.java -> InAppPushConfigProvider() as T?
                else -> null
            }
        }
    }

    private var mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override val inAppPushConfig: InAppPushConfig
        get() {
            mExposedManager.markExposed("im_in_app_push_ab")
            // The exposure mark and the optional access report happen before the cache lookup, so
            // cached reads are reported too.
            if (ExposedSettingsManager.shouldReportAccess("im_in_app_push_ab")) {
                iEnsure?.ensureNotReachHere("get settings key = im_in_app_push_ab time = ${ExposedSettingsManager.getTime()} thread name = ${Thread.currentThread().name}")
            }
            var value: InAppPushConfig? = null
            if (mCachedSettings.containsKey("im_in_app_push_ab")){
                value = mCachedSettings["im_in_app_push_ab"] as InAppPushConfig?
                if (value == null) {
                    // A cached entry skips storage and Gson entirely.
                    value = InstanceCache.a(InAppPushConfigProvider::class.java, mInstanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere("value == null im_in_app_push_ab")
                }
            } else {
                val mStorage1 = mStorage
                if (null != mStorage1 && mStorage1.contains("im_in_app_push_ab")) {
                    val json = mStorage1.getString("im_in_app_push_ab")
                    try {
                        // A stored empty string makes Gson return null rather than throw, so that
                        // case reaches the null branch below instead of the catch.
                        value = GSON.fromJson(json, object : TypeToken<InAppPushConfig?>() {}.type)
                    } catch (e: Exception) {
                        // The failing string is included in the report. The default that replaces
                        // it is cached if non-null, so later reads reuse it until the next update.
                        value = InstanceCache.a(InAppPushConfigProvider::class.java, mInstanceCreator).createDefault()
                        iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                        e.printStackTrace()
                    }
                } else {
                    value = InstanceCache.a(InAppPushConfigProvider::class.java, mInstanceCreator).createDefault()
                }
                // A null parse result is replaced by the default without caching it, so each later
                // read retries storage.
                if (value != null) {
                    mCachedSettings["im_in_app_push_ab"] = value
                } else {
                    value = InstanceCache.a(InAppPushConfigProvider::class.java, mInstanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere("value == null key = im_in_app_push_ab")
                }
            }
            return value!!
        }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var settingsUpdate = settingsUpdate
        // Each dataHolder call keys on "im_in_app_push_ab_" followed by the interface's full name,
        // which keeps this setting's record apart from others.
        val dataHolder = SettingsVersionStore.b(SettingsContextHolder.b())

        if (settingsUpdate == null) {
            val isUseOneSpForAppSettings =
                dataHolder.d("im_in_app_push_ab_com.selralin.seller.business.chatting.settings.InAppPushConfigABSetting")
            // A version mismatch always triggers a fetch. With isUseOneSpForAppSettingsStatic
            // true, dataHolder.j gets VERSION only when an update came back; otherwise it gets
            // VERSION regardless.
            if (VERSION != isUseOneSpForAppSettings) {
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (null != settingsUpdate) dataHolder.j("im_in_app_push_ab_com.selralin.seller.business.chatting.settings.InAppPushConfigABSetting", VERSION)
                    } else {
                        dataHolder.j("im_in_app_push_ab_com.selralin.seller.business.chatting.settings.InAppPushConfigABSetting", VERSION)
                    }
                } catch (e: Throwable) {
                    if (null != settingsUpdate) dataHolder.j("im_in_app_push_ab_com.selralin.seller.business.chatting.settings.InAppPushConfigABSetting", VERSION)
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // On a version match, a fetch happens when dataHolder.g returns true. It also
                // happens, followed by dataHolder.i, when isUseOneSpForAppSettingsStatic is true
                // and dataHolder.f returns false.
                val flag = dataHolder.g("im_in_app_push_ab_com.selralin.seller.business.chatting.settings.InAppPushConfigABSetting", "")
                if (flag) {
                    settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                } else {
                    try {
                        if (null == settingsUpdate) {
                            if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !dataHolder.f("im_in_app_push_ab_com.selralin.seller.business.chatting.settings.InAppPushConfigABSetting")) {
                                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                                dataHolder.i("im_in_app_push_ab_com.selralin.seller.business.chatting.settings.InAppPushConfigABSetting")
                            }
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        val mStorage1 = mStorage
        // With no update or no storage, nothing is written and dataHolder.k is skipped.
        if ((settingsUpdate == null || mStorage1 == null)) return
        val jsonMap: JSONObject? = settingsUpdate.getSettingsJson()
        if (null != jsonMap && jsonMap.has("im_in_app_push_ab")) {
            // Only a key present in the update JSON is written; optString stores an object value
            // as its JSON text for the getter to parse.
            mStorage1.putString("im_in_app_push_ab", jsonMap.optString("im_in_app_push_ab"))
            // Evicting after the write makes the next getter call parse the new string rather than
            // return the old object.
            mCachedSettings.remove("im_in_app_push_ab")
        }
        // This runs even when the update has no "im_in_app_push_ab" entry, followed by
        // dataHolder.k with the update info.
        mStorage1.apply()
        dataHolder.k("im_in_app_push_ab_com.selralin.seller.business.chatting.settings.InAppPushConfigABSetting", settingsUpdate.getUpdateInfo())
    }
}
