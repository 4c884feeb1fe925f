/*
 * Backs SandboxHardBlockConfig with a SettingsStorage and an in-memory cache. The getter returns
 * the HardBlockConfig cached under KEY, or builds it from the stored JSON with Gson, caches it and
 * returns it. updateSettings chooses an update, copies the raw JSON for KEY into storage and drops
 * the cached object so the next read rebuilds it. Any missing, null or undecodable value is
 * replaced by DefaultSettingsFactory's default, built through InstanceCache with mInstanceCreator.
 * Problems are reported through iEnsure.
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
import network.hardblock.HardBlockConfig
import sandbox.settings.DefaultSettingsFactory
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * mStorage may be null; reads then return the factory default, and updateSettings writes nothing.
 */
class `SandboxHardBlockConfig$$Impl`(private var mStorage: SettingsStorage?) : SandboxHardBlockConfig {

    private val mStickySettings = ConcurrentHashMap<String, Any>()

    private val mTransientSettings = ConcurrentHashMap<String, Any>()

    /**
     * Holds the decoded HardBlockConfig under KEY until an update carrying KEY removes it.
     * ConcurrentHashMap cannot store null, so only built objects are kept.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Passed to InstanceCache.a. It builds only DefaultSettingsFactory, and any other class gives
     * null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(c: Class<T>): T? {
            return when (c) {
                DefaultSettingsFactory::class.java -> DefaultSettingsFactory() as T
                else -> null
            }
        }
    }

    override val hardBlockConfig: HardBlockConfig
        get() {
            // Each read first marks KEY as exposed. When shouldReportAccess says so, it reports
            // the key, a timestamp and the thread name through iEnsure, if iEnsure is present.
            mExposedManager.markExposed(KEY)
            if (ExposedSettingsManager.shouldReportAccess(KEY)) {
                iEnsure?.ensureNotReachHere("get settings key = $KEY time = ${ExposedSettingsManager.getTimestamp()} thread name = ${Thread.currentThread().name}")
            }
            var config: HardBlockConfig?
            if (mCachedSettings.containsKey(KEY)) {
                // A null here happens only if updateSettings removed KEY after containsKey. It is
                // replaced by the default and reported.
                config = mCachedSettings[KEY] as HardBlockConfig?
                if (config == null) {
                    config = InstanceCache.a(
                        DefaultSettingsFactory::class.java, mInstanceCreator
                    ).getDefaultValue()
                    iEnsure?.ensureNotReachHere("value == null $KEY")
                }
            } else {
                val storage = mStorage
                if (storage != null && storage.contains(KEY)) {
                    val json = storage.getString(KEY)
                    // Gson builds the object from the stored JSON object. A JSON null yields null,
                    // which is handled below. Malformed text or a type mismatch throws, is
                    // reported with the raw JSON, printed, and replaced by the default.
                    config = try {
                        GSON.fromJson<HardBlockConfig>(
                            json, object : TypeToken<HardBlockConfig>() {}.type
                        )
                    } catch (e: Exception) {
                        val defaultConfig = InstanceCache.a(
                            DefaultSettingsFactory::class.java, mInstanceCreator
                        ).getDefaultValue()
                        iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                        e.printStackTrace()
                        defaultConfig
                    }
                } else {
                    // With no storage or no stored KEY, the default is used. It is then cached, so
                    // storage is not checked again until updateSettings clears the entry.
                    config = InstanceCache.a(
                        DefaultSettingsFactory::class.java, mInstanceCreator
                    ).getDefaultValue()
                }
                // Any non-null result, the default included, is cached. A null is replaced by the
                // default and reported without caching, so the next read tries storage again.
                if (config != null) {
                    mCachedSettings[KEY] = config
                } else {
                    config = InstanceCache.a(
                        DefaultSettingsFactory::class.java, mInstanceCreator
                    ).getDefaultValue()
                    iEnsure?.ensureNotReachHere("value == null key = $KEY")
                }
            }
            return config
        }

    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    override fun updateSettings(newSettings: SettingsUpdate?) {
        val client = SettingsVersionStore.b(SettingsContextHolder.b())
        // This chain runs only when newSettings is null. If client.d(TOKEN) differs from VERSION,
        // the local store's update is used and client.j(TOKEN, VERSION) may be called. If
        // client.g(TOKEN, "") is true, the local store's update is used. Otherwise the local store
        // is read, with a call to client.i(TOKEN), only in one-SP mode when client.f(TOKEN) is
        // false; in every other case no update is used.
        val settings = newSettings ?: if (VERSION != client.d(TOKEN)) {
            val defaults = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            try {
                // In one-SP mode, client.j runs only when the local store returned an update;
                // outside it, client.j always runs. If the mode check throws, the non-null rule
                // still applies before the error is reported.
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
        // Writing requires both an update and a storage. Only the raw string for KEY is copied
        // from the update JSON, and other keys are ignored.
        if (settings != null && s != null) {
            val jsonObject: JSONObject? = settings.getSettingsJson()
            if (jsonObject != null && jsonObject.has(KEY)) {
                s.putString(KEY, jsonObject.optString(KEY))
                // Dropping the cached object means the next read parses the newly written JSON
                // rather than returning the previous config.
                mCachedSettings.remove(KEY)
            }
            s.apply()
            // apply and client.k with the update's token run even when the update carried no KEY.
            client.k(TOKEN, settings.getToken())
        }
    }

    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    private companion object {
        private val GSON = Gson()

        // This shares the interface's constant, so reads, writes and the storage annotation all
        // use one key.
        private const val KEY = SandboxHardBlockConfig.KEY

        private const val TOKEN = "sandbox_hard_block_config_com.bytedance.i18n.magellan.infra.compliance.sandbox.experiment.SandboxHardBlockConfig"

        // This value is compared with client.d(TOKEN) and passed to client.j; a mismatch selects
        // the first fallback branch.
        private const val VERSION = -1503078768
    }
}
