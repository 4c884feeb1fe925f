/*
 * Serves the disable_tt_oauth_regions setting as a list of strings. ttBlockCountry reads the key's
 * JSON text from the SettingsStorage, parses it with Gson and caches the list in mCachedSettings,
 * using the TTBlockCountryDefaults list when nothing usable is stored. updateSettings writes new
 * raw text from a SettingsUpdate into that storage and removes the cached entry. Because reads
 * return the cached list first, a new value is seen only after updateSettings has evicted it.
 */
package com.selralin.seller.business.account.impl.business.config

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
import java.util.concurrent.ConcurrentHashMap

/**
 * 需要屏蔽的国家列表
 */

class `TTBlockCountry$$Impl`(storage: SettingsStorage?) : TTBlockCountry {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Used by InstanceCache.a to build TTBlockCountryDefaults; requests for any other class yield
     * null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>?): T? {
            return if (c == TTBlockCountry.TTBlockCountryDefaults::class.java) {
                TTBlockCountry.TTBlockCountryDefaults() as T
            } else null
        }
    }
    private val mStorage: SettingsStorage? = storage
    private val mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    override fun ttBlockCountry(): List<String> {
        // The key is marked as exposed before the check; only a read under a reporting rule is
        // reported.
        mExposedManager.markExposed("disable_tt_oauth_regions")
        if(ExposedSettingsManager.shouldReportAccess("disable_tt_oauth_regions")) {
            iEnsure?.ensureNotReachHere("get settings key = disable_tt_oauth_regions time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().name)
        }


        var value: List<String>? = null
        // ConcurrentHashMap rejects null values, so a null from get means updateSettings or
        // another caller removed the key after containsKey; the default is returned instead.
        if (mCachedSettings.containsKey("disable_tt_oauth_regions")) {
            value = mCachedSettings.get("disable_tt_oauth_regions") as List<String>?
            if (value == null) {
                value = InstanceCache.a(
                    TTBlockCountry.TTBlockCountryDefaults::class.java,
                    mInstanceCreator
                ).defaultTtBlockCountry()
                iEnsure?.ensureNotReachHere("value == null disable_tt_oauth_regions")
            }
        } else {
            if (mStorage != null && mStorage.contains("disable_tt_oauth_regions")) {
                val json = mStorage.getString("disable_tt_oauth_regions")
                try {
                    // Stored text ["ES","PT"] parses to listOf("ES", "PT"); text that Gson turns
                    // into null is handled by the check below.
                    value = GSON.fromJson<List<String>>(
                        json,
                        object : TypeToken<List<String>>() {}.type
                    )
                } catch (e: Exception) {
                    // On a parse error the default listOf("ES") is set, reported together with the
                    // text, and cached below, so the text is not reparsed until eviction.
                    value = InstanceCache.a(
                        TTBlockCountry.TTBlockCountryDefaults::class.java,
                        mInstanceCreator
                    ).defaultTtBlockCountry()
                    iEnsure?.ensureNotReachHere(e,"gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                // Without storage or a stored key the default listOf("ES") is used, and since it
                // is non-null it is cached for later calls.
                value = InstanceCache.a(
                    TTBlockCountry.TTBlockCountryDefaults::class.java,
                    mInstanceCreator
                ).defaultTtBlockCountry()
            }
            // A null from Gson is replaced by the default but left uncached, so the next call
            // reads storage again.
            if (value != null) {
                mCachedSettings.put("disable_tt_oauth_regions", value)
            } else {
                value = InstanceCache.a(
                    TTBlockCountry.TTBlockCountryDefaults::class.java,
                    mInstanceCreator
                ).defaultTtBlockCountry()
                iEnsure?.ensureNotReachHere("value == null key = disable_tt_oauth_regions")
            }
        }
        // All null results above have been replaced by a default before this !!.
        return value!!
    }

    /**
     * A non-null update is written directly; for null, an update may be loaded through
     * LocalSettingsStore based on VERSION, the sync flag and client calls on this class's key
     * string, and without one nothing is written.
     */
    override fun updateSettings(settings: SettingsUpdate?) {
        var settingsUpdate = settings
        val client = SettingsVersionStore.b(SettingsContextHolder.b())
        if(settingsUpdate == null) {
            // Reload the stored settings when the recorded version differs from this one
            if(VERSION != client.d("disable_tt_oauth_regions_com.selralin.seller.business.account.impl.business.config.TTBlockCountry")) {
                // The load happens before the sync check; client.j gets VERSION unless sync is on
                // and nothing was loaded, and an exception is reported without stopping the write
                // below.
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if(ExposedSettingsManager.isSyncEnabled()) {
                        if (settingsUpdate != null) {
                            client.j("disable_tt_oauth_regions_com.selralin.seller.business.account.impl.business.config.TTBlockCountry", VERSION)
                        }
                    } else {
                        client.j("disable_tt_oauth_regions_com.selralin.seller.business.account.impl.business.config.TTBlockCountry", VERSION)
                    }
                } catch (e: Throwable) {
                    if (settingsUpdate != null) {
                        client.j("disable_tt_oauth_regions_com.selralin.seller.business.account.impl.business.config.TTBlockCountry", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e,"isUseOneSpForAppSettingsStatic error")
                }
            } else if(!client.g("disable_tt_oauth_regions_com.selralin.seller.business.account.impl.business.config.TTBlockCountry", "")) {
                try {
                    // The null test always holds in this branch, so the sync flag and client.f
                    // decide the load; client.i runs only after a load that did not throw.
                    if (settingsUpdate == null && ExposedSettingsManager.isSyncEnabled()) {
                        if (!client.f("disable_tt_oauth_regions_com.selralin.seller.business.account.impl.business.config.TTBlockCountry")) {
                            settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            client.i("disable_tt_oauth_regions_com.selralin.seller.business.account.impl.business.config.TTBlockCountry")
                        }
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e,"isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // If client.g returns true for the key string, the update is loaded
                // unconditionally.
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            }
        }
        // No storage means nothing is written and client.k is skipped, even for a non-null update.
        if (settingsUpdate != null && mStorage != null) {
            val settingsData = settingsUpdate.json()
            // An update without this key changes neither storage nor cache, while apply and
            // client.k still run.
            if (settingsData != null && settingsData.has("disable_tt_oauth_regions")) {
                mStorage.putString("disable_tt_oauth_regions", settingsData.optString("disable_tt_oauth_regions"))
                // Dropping the cached list after putString makes the next ttBlockCountry call
                // parse the new text.
                mCachedSettings.remove("disable_tt_oauth_regions")
            }
            mStorage.apply()
            client.k("disable_tt_oauth_regions_com.selralin.seller.business.account.impl.business.config.TTBlockCountry", settingsUpdate.etag())
        }
    }


    companion object {
        private const val VERSION = -633285809
        private val GSON = Gson()
    }
}
