/*
 * Serves the tt_ad_auth_region_list setting as a list of strings. ttAdAuthRegionList parses the
 * stored JSON text with Gson, caches the list in mCachedSettings, and otherwise uses the
 * TTAdAuthRegionListDefaults list. updateSettings copies raw text for the key from a
 * SettingsUpdate into the same SettingsStorage and drops the cached entry. That cache is the only
 * state the two methods share, so a new value becomes visible only after the update has evicted
 * it.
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

class `TTAdAuthRegionList$$Impl`(storage: SettingsStorage?) : TTAdAuthRegionList {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Handed to InstanceCache.a; it builds TTAdAuthRegionListDefaults and returns null for any
     * other requested class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>?): T? {
            return if (c == TTAdAuthRegionList.TTAdAuthRegionListDefaults::class.java) {
                TTAdAuthRegionList.TTAdAuthRegionListDefaults() as T
            } else null
        }
    }
    private val mStorage: SettingsStorage? = storage
    private val mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    override fun ttAdAuthRegionList():List<String> {
        // The key is marked as exposed before the check; only a read under a reporting rule is
        // reported.
        mExposedManager.markExposed("tt_ad_auth_region_list")
        if(ExposedSettingsManager.shouldReportAccess("tt_ad_auth_region_list")) {
            iEnsure?.ensureNotReachHere("get settings key = tt_ad_auth_region_list time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().name)
        }


        var value: List<String>? = null
        // Entries are never null in a ConcurrentHashMap, so a null here means the key was removed
        // after containsKey, for example by updateSettings, and the default fills the gap.
        if (mCachedSettings.containsKey("tt_ad_auth_region_list")) {
            value = mCachedSettings.get("tt_ad_auth_region_list") as List<String>?
            if (value == null) {
                value = InstanceCache.a(
                    TTAdAuthRegionList.TTAdAuthRegionListDefaults::class.java,
                    mInstanceCreator
                ).defaultTtAdAuthRegionList()
                iEnsure?.ensureNotReachHere("value == null tt_ad_auth_region_list")

            }
        } else {
            if (mStorage != null && mStorage.contains("tt_ad_auth_region_list")) {
                val json = mStorage.getString("tt_ad_auth_region_list")
                try {
                    // Stored text ["TH","PH"] becomes listOf("TH", "PH"); a null result from Gson
                    // is left for the null check below.
                    value = GSON.fromJson<List<String>>(
                        json,
                        object : TypeToken<List<String>>() {}.type
                    )
                } catch (e: Exception) {
                    // Malformed text is reported with its content, and the default set here is
                    // cached below, so the bad text is not parsed again until the key is evicted.
                    value = InstanceCache.a(
                        TTAdAuthRegionList.TTAdAuthRegionListDefaults::class.java,
                        mInstanceCreator
                    ).defaultTtAdAuthRegionList()
                    iEnsure?.ensureNotReachHere(e,"gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                // With no storage or no stored key, the six-code default
                // listOf("ID","VN","TH","PH","SG","MY") is used and cached, so later calls return
                // it without touching storage.
                value = InstanceCache.a(
                    TTAdAuthRegionList.TTAdAuthRegionListDefaults::class.java,
                    mInstanceCreator
                ).defaultTtAdAuthRegionList()
            }
            // Only non-null lists are cached; a null from Gson is replaced by the default without
            // caching, so storage is read again on the next call.
            if (value != null) {
                mCachedSettings.put("tt_ad_auth_region_list", value)
            } else {
                value = InstanceCache.a(
                    TTAdAuthRegionList.TTAdAuthRegionListDefaults::class.java,
                    mInstanceCreator
                ).defaultTtAdAuthRegionList()
                iEnsure?.ensureNotReachHere("value == null key = tt_ad_auth_region_list")
            }
        }
        // Every null case above has been replaced by a default, so the !! does not see null here.
        return value!!
    }

    /**
     * A passed-in update is written as is; with null, one may be loaded through LocalSettingsStore
     * according to VERSION, the sync flag and client calls on this class's key string, and it may
     * stay null, in which case nothing changes.
     */
    override fun updateSettings(settings: SettingsUpdate?) {
        var settingsUpdate = settings
        val client = SettingsVersionStore.b(SettingsContextHolder.b())
        if(settingsUpdate == null) {
            // Reload the stored settings when the recorded version differs from this one
            if(VERSION != client.d("tt_ad_auth_region_list_com.selralin.seller.business.account.impl.business.config.TTAdAuthRegionList")) {
                // The update is loaded before the sync check; client.j gets VERSION unless sync is
                // on and nothing was loaded, and errors are only reported, so execution continues
                // to the write.
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if(ExposedSettingsManager.isSyncEnabled()) {
                        if (settingsUpdate != null) {
                            client.j("tt_ad_auth_region_list_com.selralin.seller.business.account.impl.business.config.TTAdAuthRegionList", VERSION)
                        }
                    } else {
                        client.j("tt_ad_auth_region_list_com.selralin.seller.business.account.impl.business.config.TTAdAuthRegionList", VERSION)
                    }
                } catch (e: Throwable) {
                    if (settingsUpdate != null) {
                        client.j("tt_ad_auth_region_list_com.selralin.seller.business.account.impl.business.config.TTAdAuthRegionList", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e,"isUseOneSpForAppSettingsStatic error")
                }
            } else if(!client.g("tt_ad_auth_region_list_com.selralin.seller.business.account.impl.business.config.TTAdAuthRegionList", "")) {
                try {
                    // The null check is always true in this branch, so only the sync flag and
                    // client.f gate the load; client.i follows the load and is skipped if the load
                    // throws.
                    if (settingsUpdate == null && ExposedSettingsManager.isSyncEnabled()) {
                        if (!client.f("tt_ad_auth_region_list_com.selralin.seller.business.account.impl.business.config.TTAdAuthRegionList")) {
                            settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            client.i("tt_ad_auth_region_list_com.selralin.seller.business.account.impl.business.config.TTAdAuthRegionList")
                        }
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e,"isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // A true result from client.g for the key string loads the update without further
                // conditions.
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            }
        }
        // Both an update and storage are required; a missing storage drops the update and skips
        // client.k.
        if (settingsUpdate != null && mStorage != null) {
            val settingsData = settingsUpdate.json()
            // When the update lacks this key, storage and cache are left unchanged, but apply and
            // client.k still run.
            if (settingsData != null && settingsData.has("tt_ad_auth_region_list")) {
                mStorage.putString("tt_ad_auth_region_list", settingsData.optString("tt_ad_auth_region_list"))
                // Removing the cached list after putString forces the next read to parse the new
                // text.
                mCachedSettings.remove("tt_ad_auth_region_list")
            }
            mStorage.apply()
            client.k("tt_ad_auth_region_list_com.selralin.seller.business.account.impl.business.config.TTAdAuthRegionList", settingsUpdate.etag())
        }
    }


    companion object {
        private const val VERSION = -1989568689
        private val GSON = Gson()
    }
}
