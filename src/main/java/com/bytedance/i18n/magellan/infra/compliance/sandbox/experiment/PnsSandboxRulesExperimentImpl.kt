/*
 * Backs PnsSandboxRulesExperiment with a SettingsStorage. The getter parses the JSON string stored
 * under KEY on every read, and updateSettings copies a new value for KEY into the same storage. A
 * missing, null or unparsable value is replaced by DefaultStringProvider's default, which is built
 * through InstanceCache with mInstanceCreator. When updateSettings gets no update, it compares
 * TOKEN and VERSION through SettingsVersionStore to decide whether to take one from
 * LocalSettingsStore.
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
import sandbox.settings.DefaultStringProvider
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * mStorage may be null; reads then return the default, and updateSettings writes nothing and
 * records no token.
 */
class `PnsSandboxRulesExperiment$$Impl`(private var mStorage: SettingsStorage?) : PnsSandboxRulesExperiment {

    private val mStickySettings = ConcurrentHashMap<String, Any>()

    private val mTransientSettings = ConcurrentHashMap<String, Any>()

    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Passed to InstanceCache.a. It builds only DefaultStringProvider, and any other class gives
     * null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(c: Class<T>): T? {
            return when (c) {
                DefaultStringProvider::class.java -> DefaultStringProvider() as T
                else -> null
            }
        }
    }

    override val sandboxRulesConfig: String
        get() {
            // Every read first marks KEY as exposed. When shouldReportAccess says so, it sends the
            // key, a timestamp and the thread name to iEnsure; a null iEnsure skips the report.
            mExposedManager.markExposed(KEY)
            if (ExposedSettingsManager.shouldReportAccess(KEY)) {
                iEnsure?.ensureNotReachHere("get settings key = $KEY time = ${ExposedSettingsManager.getTimestamp()} thread name = ${Thread.currentThread().name}")
            }
            val storage = mStorage
            // This class caches nothing, so each read parses the stored JSON again. A JSON null
            // falls back to the default. Text that Gson cannot parse is reported with the raw
            // JSON, printed, and also replaced by the default.
            val settingStr = if (storage != null && storage.contains(KEY)) {
                val json = storage.getString(KEY)
                try {
                    GSON.fromJson<String>(
                        json, object : TypeToken<String>() {}.type
                    ) ?: InstanceCache.a(
                        DefaultStringProvider::class.java, mInstanceCreator
                    ).getDefaultString()
                } catch (e: Exception) {
                    val defaultValue = InstanceCache.a(
                        DefaultStringProvider::class.java, mInstanceCreator
                    ).getDefaultString()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                    e.printStackTrace()
                    defaultValue
                }
            } else {
                InstanceCache.a(
                    DefaultStringProvider::class.java, mInstanceCreator
                ).getDefaultString()
            }

            return settingStr
        }

    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    override fun updateSettings(newSettings: SettingsUpdate?) {
        val client = SettingsVersionStore.b(SettingsContextHolder.b())
        // This chain runs only when newSettings is null, so a non-null update skips every TOKEN
        // and VERSION call. The first branch applies when client.d(TOKEN) differs from VERSION.
        // The second applies when client.g(TOKEN, "") is true. Otherwise the local store is read
        // only in one-SP mode when client.f(TOKEN) is false.
        val settings = newSettings ?: if (VERSION != client.d(TOKEN)) {
            // This is read outside the try, so the catch covers only the mode check and the
            // client.j calls.
            val defaults = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            try {
                // In one-SP mode, client.j(TOKEN, VERSION) runs only when the local store gave an
                // update; outside that mode it runs even when defaults is null. If the mode check
                // throws, the non-null rule applies and the error is reported.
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
        // The write needs both an update and a storage. Only KEY's entry is copied, as the raw
        // string from optString, and other keys in the JSON are ignored. apply and client.k with
        // the update's token run even when KEY is absent.
        if (settings != null && s != null) {
            val jsonObject: JSONObject? = settings.getSettingsJson()
            if (jsonObject != null && jsonObject.has(KEY)) {
                s.putString(KEY, jsonObject.optString(KEY))
            }
            s.apply()
            client.k(TOKEN, settings.getToken())
        }
    }

    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    private companion object {
        private val GSON = Gson()

        private const val KEY = "sandbox_rules_experiment_group"

        private const val TOKEN = "sandbox_rules_experiment_group_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.PnsSandboxRulesExperiment"

        // This value is compared with client.d(TOKEN) and passed to client.j; a mismatch selects
        // the first fallback branch.
        private const val VERSION = -1870775683
    }
}
