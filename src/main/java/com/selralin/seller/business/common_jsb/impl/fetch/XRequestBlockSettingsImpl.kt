/*
 * Implements the block-list setting by reading a JSON string from a SettingsStorage, parsing it
 * with Gson and caching the parsed list, with a fixed default list as fallback. getBlockList
 * records the access, then serves the cached list, or else parses storage or falls back and caches
 * any non-null result. updateSettings writes new raw JSON into the same storage and drops the
 * cached entry, so the next read parses the fresh value. When given no update, it decides from
 * stored version markers whether to load one from LocalSettingsStore.
 */
package com.selralin.seller.business.common_jsb.impl.fetch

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

class `XRequestBlockSettings$$Impl`(
    private var mStorage: SettingsStorage?
) : XRequestBlockSettings {
    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap()

    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap()

    /**
     * Backed by ConcurrentHashMap, which rejects null values, so only a non-null list is put here;
     * an entry lives until updateSettings removes it.
     */
    private val mCachedSettings: MutableMap<String, Any?> = ConcurrentHashMap()

    // Supplies the fallback provider when no stored value is usable
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        // Returns a new provider only for DefaultBlockListProvider and null for any other class.
        override fun <T : Any?> create(clz: Class<T>): T? {
            if (clz == XRequestBlockSettings.DefaultBlockListProvider::class.java) {
                return XRequestBlockSettings.DefaultBlockListProvider() as T?
            }
            return null
        }
    }

    private var mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun getBlockList(): kotlin.collections.List<String>? {
        // Exposure is recorded on every read, cache hits included, before any lookup.
        mExposedManager.recordExposure("xrequest_block_list")
        // Reporting a read under a reporting rule is diagnostic only; the lookup below still
        // runs.
        if (ExposedSettingsManager.shouldReportAccess("xrequest_block_list")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = xrequest_block_list time = " + ExposedSettingsManager.getCurrentTime() + " thread name = " + Thread.currentThread().name
            )
        }
        var res: kotlin.collections.List<String>?
        if (mCachedSettings.containsKey("xrequest_block_list")) {
            // A cached entry is returned without touching storage, even if storage changed since,
            // until updateSettings clears it.
            res = mCachedSettings["xrequest_block_list"] as kotlin.collections.List<String>?
            if (res == null) {
                res =
                    InstanceCache.a(XRequestBlockSettings.DefaultBlockListProvider::class.java, mInstanceCreator)
                        .getDefaultBlockList()
                iEnsure?.ensureNotReachHere("value == null xrequest_block_list")
            }
        } else {
            if (mStorage != null && (mStorage as SettingsStorage).contains("xrequest_block_list")) {
                val defValueStr =
                    (mStorage as SettingsStorage).getString("xrequest_block_list")
                try {
                    // The stored string is parsed as a JSON array of strings, e.g. ["/a","/b"]
                    // gives a two-element list; malformed text throws and lands in the catch.
                    res = GSON.fromJson<kotlin.collections.List<String>>(
                        defValueStr,
                        object : TypeToken<kotlin.collections.MutableList<String?>?>() {
                        }.getType()
                    )
                } catch (e: Exception) {
                    // On parse failure the default list is used and the raw text reported; being
                    // non-null it is cached below, so the bad text is not re-parsed on later
                    // reads.
                    res =
                        InstanceCache.a(XRequestBlockSettings.DefaultBlockListProvider::class.java, mInstanceCreator)
                            .getDefaultBlockList()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$defValueStr")
                    e.printStackTrace()
                }
            } else {
                // With no storage or no stored key the default list is used and cached the same
                // way.
                res = InstanceCache.a(XRequestBlockSettings.DefaultBlockListProvider::class.java, mInstanceCreator)
                    .getDefaultBlockList()
            }
            if (res != null) {
                mCachedSettings["xrequest_block_list"] = res
            } else {
                res =
                    InstanceCache.a(XRequestBlockSettings.DefaultBlockListProvider::class.java, mInstanceCreator)
                        .getDefaultBlockList()
                iEnsure?.ensureNotReachHere("value == null key = xrequest_block_list")
            }
        }
        return res
    }

    override fun updateSettings(update: SettingsUpdate?) {
        val appSettings =
            SettingsVersionStore
                .b(SettingsContextHolder.b())
        // A non-null update skips the version logic and is applied directly.
        var settingsUpdate = update
        if (settingsUpdate == null) {
            // With no update passed, one is loaded from LocalSettingsStore in three cases: the
            // value read for the class-qualified key differs from VERSION, appSettings.g returns
            // true for it, or one-sp mode is on and appSettings.f returns false.
            if (VERSION != appSettings.d("xrequest_block_list_com.selralin.seller.business.common_jsb.impl.fetch.XRequestBlockSettings")) {
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    // In one-sp mode VERSION is passed to appSettings.j only when an update was
                    // loaded; otherwise it is passed regardless, and if the mode check throws it
                    // is still passed when an update exists.
                    if (ExposedSettingsManager.isUseOneSp()) {
                        if (settingsUpdate != null) {
                            appSettings.j(
                                "xrequest_block_list_com.selralin.seller.business.common_jsb.impl.fetch.XRequestBlockSettings",
                                VERSION
                            )
                        }
                    } else {
                        appSettings.j(
                            "xrequest_block_list_com.selralin.seller.business.common_jsb.impl.fetch.XRequestBlockSettings",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    if (settingsUpdate != null) {
                        appSettings.j(
                            "xrequest_block_list_com.selralin.seller.business.common_jsb.impl.fetch.XRequestBlockSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (appSettings.g("xrequest_block_list_com.selralin.seller.business.common_jsb.impl.fetch.XRequestBlockSettings", "")) {
                settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    if (settingsUpdate == null && ExposedSettingsManager.isUseOneSp() && !appSettings.f(
                            "xrequest_block_list_com.selralin.seller.business.common_jsb.impl.fetch.XRequestBlockSettings"
                        )
                    ) {
                        settingsUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        appSettings.i("xrequest_block_list_com.selralin.seller.business.common_jsb.impl.fetch.XRequestBlockSettings")
                    }
                } catch (t: Throwable) {
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Nothing to apply, or no storage to write into, ends the call without touching the cache
        // or version.
        if (settingsUpdate == null) {
            return
        }
        if (mStorage == null) {
            return
        }
        val jsonObject = settingsUpdate.getJsonObject()
        if (jsonObject != null && jsonObject.has("xrequest_block_list")) {
            // The raw JSON text is stored unparsed and the cache entry dropped so the next
            // getBlockList parses it; if the key is absent, the old value and cache stay.
            mStorage!!.putString("xrequest_block_list", jsonObject.optString("xrequest_block_list"))
            mCachedSettings.remove("xrequest_block_list")
        }
        // apply and the version call run even when the update carried no block-list key.
        mStorage!!.apply()
        appSettings.k(
            "xrequest_block_list_com.selralin.seller.business.common_jsb.impl.fetch.XRequestBlockSettings",
            settingsUpdate.getVersion()
        )
    }

    companion object {
        private val GSON: Gson = Gson()
        private const val VERSION = -1310143688
    }
}
