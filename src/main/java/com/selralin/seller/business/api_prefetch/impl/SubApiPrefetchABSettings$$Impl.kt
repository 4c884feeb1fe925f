/*
 * Serves the prefetch on/off flag stored under "seller_api_prefetch_subapi_ab", backed by an
 * optional SettingsStorage. enablePrefetch marks the key as exposed and may report the access
 * through iEnsure. It then returns the stored boolean when the storage holds the key, and
 * otherwise the false from DefaultBooleanProvider, obtained through InstanceCache with
 * mInstanceCreator. updateSettings picks an update, either the one passed in or one loaded from
 * LocalSettingsStore after version-store checks. It writes the flag into storage, applies it and
 * records the update's token, so reads see a new value only after that call has stored it.
 */
package com.selralin.seller.business.api_prefetch.impl

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsJsonUtils
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * When mStorage is null, enablePrefetch always returns the default, and updateSettings writes
 * nothing to storage and records no token.
 */
class `SubApiPrefetchABSettings$$Impl`(private var mStorage: SettingsStorage?) : SubApiPrefetchABSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()

    private val mTransientSettings = ConcurrentHashMap<String, Any>()

    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * Knows only DefaultBooleanProvider and returns null for any other class; it is handed to
     * InstanceCache.a whenever the flag falls back to its default.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(cls: Class<T>): T? {
            if (cls == SubApiPrefetchABSettings.DefaultBooleanProvider::class.java) {
                return SubApiPrefetchABSettings.DefaultBooleanProvider() as T
            }
            return null
        }
    }

    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()


    override fun enablePrefetch(): Boolean {
        // Exposure is marked on every read before the storage lookup, so reads that end in the
        // default are counted too.
        mExposedManager.markExposed("seller_api_prefetch_subapi_ab")
        if (ExposedSettingsManager.shouldReportAccess("seller_api_prefetch_subapi_ab")) {
            iEnsure?.ensureNotReachHere("get settings key = seller_api_prefetch_subapi_ab time = ${ExposedSettingsManager.getTime()} thread name = ${Thread.currentThread().name}")
        }
        // The contains check sends a missing key to the default instead of calling getBoolean on
        // an absent entry.
        mStorage?.takeIf {
            it.contains("seller_api_prefetch_subapi_ab")
        }?.let {
            return it.getBoolean("seller_api_prefetch_subapi_ab")
        }
        // Reached when there is no storage or no stored key; DefaultBooleanProvider.create gives
        // false.
        return InstanceCache.a(SubApiPrefetchABSettings.DefaultBooleanProvider::class.java, mInstanceCreator).create()
    }


    /**
     * A non-null settingsUpdate is used as given. A null one is replaced according to the version
     * store: one of three branches may load an update from LocalSettingsStore, and the update may
     * stay null.
     */
    override fun updateSettings(settingsUpdate: SettingsUpdate?) {

        val versionStore = SettingsVersionStore.b(SettingsContextHolder.b())
        var update = settingsUpdate
        if (update == null) {
            // When the stored version for this key differs from VERSION, the local update is
            // loaded and VERSION is recorded through j. In one-SP mode, or if the mode check
            // throws, VERSION is recorded only when the loaded update is non-null; otherwise it is
            // recorded unconditionally.
            if (VERSION != versionStore.d("seller_api_prefetch_subapi_ab_key_com.selralin.seller.business.api_prefetch.impl.SubApiPrefetchABSettings")) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        update?.let {
                            versionStore.j("seller_api_prefetch_subapi_ab_key_com.selralin.seller.business.api_prefetch.impl.SubApiPrefetchABSettings", VERSION)
                        }
                    } else {
                        versionStore.j("seller_api_prefetch_subapi_ab_key_com.selralin.seller.business.api_prefetch.impl.SubApiPrefetchABSettings", VERSION)

                    }
                } catch (e: Throwable) {
                    update?.let {
                        versionStore.j("seller_api_prefetch_subapi_ab_key_com.selralin.seller.business.api_prefetch.impl.SubApiPrefetchABSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (versionStore.g("seller_api_prefetch_subapi_ab_key_com.selralin.seller.business.api_prefetch.impl.SubApiPrefetchABSettings", "")) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    // In the remaining case the local update is loaded only in one-SP mode while f
                    // is false, and i is then called for the key; a throw is reported and leaves
                    // update unchanged.
                    if (update == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !versionStore.f("seller_api_prefetch_subapi_ab_key_com.selralin.seller.business.api_prefetch.impl.SubApiPrefetchABSettings")) {
                        update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        versionStore.i("seller_api_prefetch_subapi_ab_key_com.selralin.seller.business.api_prefetch.impl.SubApiPrefetchABSettings")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        val storage = mStorage
        // Without both an update and a storage, nothing is written and no token is recorded.
        if (update != null && storage != null) {
            val settingsJson = update.getSettingsJson()
            // If the JSON lacks the key, the stored flag keeps its old value, but apply still runs
            // and the token is still recorded.
            if (settingsJson != null && settingsJson.has("seller_api_prefetch_subapi_ab")) {
                val enabled = SettingsJsonUtils.a(settingsJson, "seller_api_prefetch_subapi_ab")
                storage.putBoolean("seller_api_prefetch_subapi_ab", enabled)
            }
            storage.apply()
            // The token is recorded only after storage.apply(), and only on paths that actually
            // processed an update.
            versionStore.k("seller_api_prefetch_subapi_ab_key_com.selralin.seller.business.api_prefetch.impl.SubApiPrefetchABSettings", update.getToken())
        }
    }

    companion object {
        /**
         * updateSettings compares this against the recorded version, so a changed value makes the
         * next null update reload from LocalSettingsStore once and record the new number.
         */
        private const val VERSION = 1148202339
        private val GSON = Gson()
    }
}
