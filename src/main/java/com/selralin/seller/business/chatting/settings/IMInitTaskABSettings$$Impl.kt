/*
 * Supplies the im_init_task_ab_config A/B bean. getABResult checks a per-instance cache, then
 * parses the JSON in mStorage with Gson, and falls back to DefaultABResultFactory's bean.
 * updateSettings, given null, uses version-store entries under a key beginning im_init_task_ab to
 * decide whether to pull a local update. Any non-null update carrying im_init_task_ab_config
 * overwrites the stored JSON and evicts the cached bean, which is how a later read sees the new
 * data.
 */
package com.selralin.seller.business.chatting.settings

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.imconfig.IMInitTaskABBean as ImInitTaskAbBean
import java.util.concurrent.ConcurrentHashMap
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

/**
 * mStorage is fixed at construction. A null one means getABResult always returns the default and
 * updateSettings writes nothing.
 */
class `IMInitTaskABSettings$$Impl`(
    private val mStorage: SettingsStorage?,
) : IMInitTaskABSettings {

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds the bean per key. getABResult reads it first, and only updateSettings empties it after
     * a write.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    /**
     * Builds DefaultABResultFactory for InstanceCache; any other requested class yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>): T? {
            if (c == IMInitTaskABSettings.DefaultABResultFactory::class.java) {
                return (IMInitTaskABSettings.DefaultABResultFactory()) as T
            }
            return null
        }
    }

    private var mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun getABResult(): ImInitTaskAbBean {
        // Each call records exposure and checks for main-thread access before anything is read, so
        // cache hits are counted too.
        mExposedManager.recordExposure("im_init_task_ab_config")
        if (ExposedSettingsManager.isMainThreadAccess("im_init_task_ab_config")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = im_init_task_ab_config time = " + ExposedSettingsManager.lastAccessTime() +
                        " thread name = " + Thread.currentThread().name
            )
        }
        var result: ImInitTaskAbBean?
        if (mCachedSettings.containsKey("im_init_task_ab_config")) {
            // Null only if updateSettings removed the entry between containsKey and this get. A
            // default bean is then returned without caching.
            result = mCachedSettings["im_init_task_ab_config"] as ImInitTaskAbBean?
            if (result == null) {
                result =
                    InstanceCache.a(
                        IMInitTaskABSettings.DefaultABResultFactory::class.java,
                        mInstanceCreator
                    )
                        .createDefaultABResult()
                iEnsure?.ensureNotReachHere("value == null im_init_task_ab_config")
            }
            return result!!
        } else {
            val storage = mStorage
            // No storage or no key gives the default bean, which is non-null and so gets cached
            // below.
            if (storage == null || !storage.contains("im_init_task_ab_config")) {
                result =
                    InstanceCache.a(
                        IMInitTaskABSettings.DefaultABResultFactory::class.java,
                        mInstanceCreator
                    ).createDefaultABResult()
            } else {
                val json = storage.getString("im_init_task_ab_config")
                try {
                    // Gson yields null for an empty or null string, which leads to the uncached
                    // default below. Malformed JSON throws and is caught instead.
                    result = GSON.fromJson(
                        json,
                        object : TypeToken<ImInitTaskAbBean?>() {}.type
                    ) as ImInitTaskAbBean?
                } catch (e: Exception) {
                    // The failure path caches its default like any non-null result, so the stored
                    // bad JSON is not parsed again until an update evicts it.
                    result = InstanceCache.a(
                        IMInitTaskABSettings.DefaultABResultFactory::class.java,
                        mInstanceCreator
                    ).createDefaultABResult()
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            }
            // Example: stored JSON that parses to a bean is cached. A null parse result returns
            // the default uncached, and storage is re-read on the next call.
            if (result != null) {
                mCachedSettings["im_init_task_ab_config"] = result
            } else {
                result = InstanceCache.a(
                    IMInitTaskABSettings.DefaultABResultFactory::class.java,
                    mInstanceCreator
                ).createDefaultABResult()
                iEnsure?.ensureNotReachHere("value == null key = im_init_task_ab_config")
            }
            return result!!
        }
    }

    /**
     * mUpdate starts as the argument. Only a null argument goes through the version and marker
     * checks, and they may leave it null, in which case storage is left untouched.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        var mUpdate = update
        val prefs = SettingsVersionStore.b(SettingsContextHolder.b())
        if (mUpdate == null) {
            // The version-store key starts with im_init_task_ab, while the stored value uses
            // im_init_task_ab_config. A mismatch between VERSION and prefs.d's result triggers the
            // local fetch.
            if (VERSION != prefs.d(
                    "im_init_task_ab_com.selralin.seller.business.chatting.settings.IMInitTaskABSettings"
                )
            ) {
                // Only fetch when update version
                mUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isOneSpEnabled()) {
                        if (mUpdate != null) {
                            prefs.j(
                                "im_init_task_ab_com.selralin.seller.business.chatting.settings.IMInitTaskABSettings",
                                VERSION
                            )
                        }
                    } else {
                        // handle one sp off case
                        prefs.j(
                            "im_init_task_ab_com.selralin.seller.business.chatting.settings.IMInitTaskABSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the one-sp check throws, VERSION is still passed to prefs.j when the
                    // fetch returned an update, and the error is reported.
                    if (mUpdate != null) {
                        prefs.j(
                            "im_init_task_ab_com.selralin.seller.business.chatting.settings.IMInitTaskABSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                if (prefs.g(
                        "im_init_task_ab_com.selralin.seller.business.chatting.settings.IMInitTaskABSettings",
                        ""
                    )
                ) {
                    // When prefs.g is true for the key, the local update is fetched again on every
                    // null-argument call.
                    mUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                } else {
                    try {
                        // The fetch, followed by prefs.i on the same key, runs only with one-sp on
                        // and prefs.f false. Errors from these calls are reported rather than
                        // propagated.
                        if (mUpdate == null && ExposedSettingsManager.isOneSpEnabled() &&
                            !prefs.f("im_init_task_ab_com.selralin.seller.business.chatting.settings.IMInitTaskABSettings")
                        ) {
                            mUpdate = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            prefs.i("im_init_task_ab_com.selralin.seller.business.chatting.settings.IMInitTaskABSettings")
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        val storage = mStorage
        if (mUpdate != null && storage != null) {
            val data = mUpdate.getSettingsJson()
            // Example: {"im_init_task_ab_config": {...}} stores the inner object's JSON text and
            // evicts the cached bean. JSON without the key leaves both alone.
            if (data != null && data.has("im_init_task_ab_config")) {
                storage.putString(
                    "im_init_task_ab_config",
                    data.optString("im_init_task_ab_config")
                )
                mCachedSettings.remove("im_init_task_ab_config")
            }
            // apply and prefs.k run for any non-null update with storage present, whether or not
            // it carries the key.
            storage.apply()
            prefs.k(
                "im_init_task_ab_com.selralin.seller.business.chatting.settings.IMInitTaskABSettings",
                mUpdate.getUpdateInfo()
            )
        }
    }

    companion object {
       private val GSON = Gson();
        /**
         * Checked against prefs.d's result for the composite key. A new value sends the next
         * null-argument update down the fetch branch.
         */
        private const val VERSION: Int = 1197830746
    }
}
