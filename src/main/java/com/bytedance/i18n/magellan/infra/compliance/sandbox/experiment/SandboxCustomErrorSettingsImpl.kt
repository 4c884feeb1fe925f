/*
 * Backs SandboxCustomErrorSettings with a SettingsStorage and an in-memory cache. The getter
 * returns the array cached under KEY, or decodes the stored JSON array, caches it and returns it.
 * updateSettings picks an update: either the one passed in, or one from LocalSettingsStore chosen
 * by comparing TOKEN and VERSION through SettingsVersionStore. It then writes KEY to storage and
 * drops the cached array. Defaults come from DefaultListProvider through InstanceCache, and every
 * failed read is reported through iEnsure.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * mStorage may be null; reads then return the empty default, and updateSettings writes nothing.
 */
class `SandboxCustomErrorSettings$$Impl`(private var mStorage: SettingsStorage?) : SandboxCustomErrorSettings {

    private val mStickySettings = ConcurrentHashMap<String, Any>()

    private val mTransientSettings = ConcurrentHashMap<String, Any>()

    /**
     * Holds the decoded array under KEY. The getter fills it, and updateSettings clears it when an
     * update carries KEY. ConcurrentHashMap rejects null values, so only non-null arrays are
     * stored.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Passed to InstanceCache.a. It builds only DefaultListProvider, and any other class gives
     * null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(c: Class<T>): T? {
            return when (c) {
                SandboxCustomErrorSettings.DefaultListProvider::class.java -> SandboxCustomErrorSettings.DefaultListProvider() as T
                else -> null
            }
        }
    }

    override val list: Array<String>
        get() {
            // Every read first marks KEY as exposed. When shouldReportAccess says so, it reports
            // the key, a timestamp and the thread name through iEnsure, if iEnsure is present.
            mExposedManager.markExposed(KEY)
            if (ExposedSettingsManager.shouldReportAccess(KEY)) {
                iEnsure?.ensureNotReachHere("get settings key = $KEY time = ${ExposedSettingsManager.getTimestamp()} thread name = ${Thread.currentThread().name}")
            }
            var settingList: Array<String>?
            if (mCachedSettings.containsKey(KEY)) {
                // The map never holds null, but updateSettings can remove KEY between containsKey
                // and this get. That null is replaced by the default and reported.
                settingList = mCachedSettings[KEY] as Array<String>?
                if (settingList == null) {
                    settingList = InstanceCache.a(
                        SandboxCustomErrorSettings.DefaultListProvider::class.java, mInstanceCreator
                    ).getDefaultList()
                    iEnsure?.ensureNotReachHere("value == null $KEY")
                }
            } else {
                val storage = mStorage
                if (storage != null && storage.contains(KEY)) {
                    val json = storage.getString(KEY)
                    // For example, a stored ["a","b"] decodes to a two-element array. A JSON null
                    // decodes to null, which the check below handles. Malformed JSON is reported
                    // with its text, printed, and replaced by the empty default.
                    settingList = try {
                        GSON.fromJson<Array<String>>(
                            json, object : TypeToken<Array<String>>() {}.type
                        )
                    } catch (e: Exception) {
                        val defaultList = InstanceCache.a(
                            SandboxCustomErrorSettings.DefaultListProvider::class.java, mInstanceCreator
                        ).getDefaultList()
                        iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                        e.printStackTrace()
                        defaultList
                    }
                } else {
                    // With no storage or no stored KEY, the empty default is used. It is then
                    // cached, so later reads skip storage until updateSettings removes it.
                    settingList = InstanceCache.a(
                        SandboxCustomErrorSettings.DefaultListProvider::class.java, mInstanceCreator
                    ).getDefaultList()
                }
                // Non-null results, defaults included, are cached. A null is replaced by the
                // default and reported but not cached, so the next read decodes storage again.
                if (settingList != null) {
                    mCachedSettings[KEY] = settingList
                } else {
                    settingList = InstanceCache.a(
                        SandboxCustomErrorSettings.DefaultListProvider::class.java, mInstanceCreator
                    ).getDefaultList()
                    iEnsure?.ensureNotReachHere("value == null key = $KEY")
                }
            }
            return settingList
        }

    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    override fun updateSettings(newSettings: SettingsUpdate?) {
        val client = SettingsVersionStore.b(SettingsContextHolder.b())
        // This chain runs only for a null newSettings. If client.d(TOKEN) differs from VERSION,
        // the local store's update is taken and client.j(TOKEN, VERSION) is called. If
        // client.g(TOKEN, "") is true, the local store's update is taken. Otherwise the local
        // store is read, with a call to client.i(TOKEN), only in one-SP mode when client.f(TOKEN)
        // is false.
        val settings = newSettings ?: if (VERSION != client.d(TOKEN)) {
            // This is read before the try, so the catch covers only the mode check and the
            // client.j calls.
            val defaults = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            try {
                // In one-SP mode, client.j runs only for a non-null local update; outside that
                // mode it always runs. If the mode check throws, the non-null rule applies and the
                // error is reported.
                if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                    if (defaults != null) {
                        client.j(TOKEN, VERSION)
                    }
                } else {
                    client.j(TOKEN, VERSION)
                }
            } catch (e: Throwable) {
                if (defaults != null) {
                    client.j(
                        TOKEN,
                        VERSION
                    )
                }
                iEnsure?.ensureNotReachHere(
                    e, "isUseOneSpForAppSettingsStatic error"
                )
            }
            defaults
        } else if (client.g(TOKEN, "")) {
            LocalSettingsStore.d(SettingsContextHolder.b()).e("")
        } else {
            var defaults: SettingsUpdate? = null
            try {
                if (ExposedSettingsManager.isUseOneSpForAppSettings() && !client.f(TOKEN)) {
                    defaults = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                    client.i(TOKEN)
                }
            } catch (e: Throwable) {
                iEnsure?.ensureNotReachHere(
                    e, "isUseOneSpForAppSettingsStatic error"
                )
            }
            defaults
        }
        val s = mStorage
        // Nothing is written without both an update and a storage. Only KEY's raw string from the
        // update JSON is stored, and other keys are ignored.
        if (settings != null && s != null) {
            val jsonObject: JSONObject? = settings.getSettingsJson()
            if (jsonObject != null && jsonObject.has(KEY)) {
                s.putString(KEY, jsonObject.optString(KEY))
                // Removing the cached array after the write makes the next read decode the new
                // text instead of returning the old array. An update without KEY leaves both the
                // cache and storage as they were.
                mCachedSettings.remove(KEY)
            }
            s.apply()
            // apply and client.k with the update's token run whether or not the update carried
            // KEY.
            client.k(TOKEN, settings.getToken())
        }
    }

    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    private companion object {
        private val GSON = Gson()

        private const val KEY = "sandbox_report_validation_error_config"

        private const val TOKEN = "sandbox_report_validation_error_config_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.SandboxCustomErrorSettings"

        // This value is compared with client.d(TOKEN) and passed to client.j; a mismatch sends a
        // null update to the first fallback branch.
        private const val VERSION = -907888180
    }
}
