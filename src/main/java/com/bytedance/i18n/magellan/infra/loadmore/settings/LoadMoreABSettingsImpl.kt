/*
 * Implements LoadMoreABSettings over an optional SettingsStorage. enableLoadMore marks the
 * loadMore_ab key as exposed and may report the access, then returns the stored boolean or the
 * DefaultFlagProvider default. updateSettings writes a settings update into storage. When no
 * update is passed, it may load one from LocalSettingsStore, depending on values held in
 * SettingsVersionStore under a key built from the storage key and the interface name. With null
 * storage, reads fall back to the default and nothing is written to storage.
 */
package com.bytedance.i18n.magellan.infra.loadmore.settings

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import org.json.JSONObject
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager as ExposedManager
import java.util.concurrent.ConcurrentHashMap

class `LoadMoreABSettings$$Impl`(mStorage: SettingsStorage?) : LoadMoreABSettings {
    companion object {
        /**
         * Compared with spInstance.d for this class's key; a difference sends a null update down
         * the local-reload path, and the same constant is then passed to spInstance.j.
         */
        private const val VERSION = 727096709

        private val GSON = Gson()
    }
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mStorage: SettingsStorage? = mStorage
    /**
     * Creates only DefaultFlagProvider; any other class gets null.
     */
    private val mInstanceCreator = object: InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            @Suppress("UNCHECKED_CAST")
            if (clazz == LoadMoreABSettings.DefaultFlagProvider::class.java) {
                return LoadMoreABSettings.DefaultFlagProvider() as T
            }
            return null
        }
    }
    private val mExposedManager = ExposedManager.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()


    /**
     * Records the exposure before reading, and reports a reached-here event whenever the read is
     * under a reporting rule.
     */
    override fun enableLoadMore(): Boolean {
        val exposedKey = "loadMore_ab"
        mExposedManager.markExposed(exposedKey)


        if (ExposedManager.shouldReportAccess(exposedKey)) {
            iEnsure?.ensureNotReachHere("get settings key = $exposedKey time = ${ExposedManager.timestamp()} thread name = ${Thread.currentThread().name}")
        }

        // A stored value takes priority, so the default is used only when storage is null or lacks
        // loadMore_ab.
        if (mStorage != null) {
            if (mStorage.contains("loadMore_ab")) {
                return mStorage.getBoolean("loadMore_ab")
            }
        }
        // The provider comes from InstanceCache.a, given mInstanceCreator, which builds a
        // DefaultFlagProvider for this class, so with nothing stored the result is false.
        val defaultFlagProvider = InstanceCache.a(
            LoadMoreABSettings.DefaultFlagProvider::class.java, mInstanceCreator)
        return defaultFlagProvider.getDefault()
    }

    /**
     * A non-null argument skips all reload checks and goes straight to the write step at the end.
     */
    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        val spInstance = com.bytedance.news.common.settings.internal.SettingsVersionStore.b(com.bytedance.news.common.settings.internal.SettingsContextHolder.b())
        var realSettingsUpdate = settingsUpdate
        // With no update given, the version store decides whether a local update is loaded
        // instead.
        if (realSettingsUpdate == null) {
            // If spInstance.d for the key differs from VERSION, the local update is loaded and
            // VERSION is then passed to spInstance.j under the same key. For example, any value
            // other than 727096709 takes this path.
            if (VERSION != spInstance.d("loadMore_ab_key" + "_" + "com.bytedance.i18n.magellan.infra.loadmore.settings.LoadMoreABSettings")) {
                realSettingsUpdate = com.bytedance.news.common.settings.internal.LocalSettingsStore.d(com.bytedance.news.common.settings.internal.SettingsContextHolder.b()).e("")
                try {
                    // With isEnabledCheck on, j is called only when a local update was found; with
                    // it off, j is called whether or not one was found.
                    if (ExposedManager.isEnabledCheck()) {
                        if (realSettingsUpdate != null) {
                            spInstance.j("loadMore_ab_key" + "_" + "com.bytedance.i18n.magellan.infra.loadmore.settings.LoadMoreABSettings",
                                VERSION
                            )
                        }
                    } else {
                        spInstance.j("loadMore_ab_key" + "_" + "com.bytedance.i18n.magellan.infra.loadmore.settings.LoadMoreABSettings",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    // If the check or j throws, j is still tried for a found update, and the error
                    // goes to iEnsure. The loaded update is still written below.
                    if (realSettingsUpdate != null) {
                        spInstance.j("loadMore_ab_key" + "_" + "com.bytedance.i18n.magellan.infra.loadmore.settings.LoadMoreABSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // VERSION matches here; a true result from spInstance.g for the key forces a local
                // reload.
                if (spInstance.g("loadMore_ab_key" + "_" + "com.bytedance.i18n.magellan.infra.loadmore.settings.LoadMoreABSettings", "")) {
                    realSettingsUpdate = com.bytedance.news.common.settings.internal.LocalSettingsStore.d(com.bytedance.news.common.settings.internal.SettingsContextHolder.b()).e("")
                } else {
                    try {
                        // Otherwise a reload happens only when isEnabledCheck is on and
                        // spInstance.f is false for the key, after which spInstance.i is called on
                        // it. Errors are reported and leave the update as loaded so far.
                        if (realSettingsUpdate == null && ExposedManager.isEnabledCheck()) {
                            if (!spInstance.f("loadMore_ab_key" + "_" + "com.bytedance.i18n.magellan.infra.loadmore.settings.LoadMoreABSettings")) {
                                realSettingsUpdate = com.bytedance.news.common.settings.internal.LocalSettingsStore.d(com.bytedance.news.common.settings.internal.SettingsContextHolder.b()).e("")
                                spInstance.i("loadMore_ab_key" + "_" + "com.bytedance.i18n.magellan.infra.loadmore.settings.LoadMoreABSettings")
                            }
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        // Writes need both an update and storage; if either is null, the call ends here.
        if (realSettingsUpdate != null && mStorage != null) {
            val json: JSONObject? = realSettingsUpdate.json
            if (json != null) {
                // A key absent from the JSON leaves any earlier stored value in place, so
                // enableLoadMore keeps returning it.
                if (json.has("loadMore_ab")) {
                    mStorage.putBoolean("loadMore_ab",
                        com.bytedance.news.common.settings.internal.SettingsJsonUtils.a(json, "loadMore_ab")
                    )
                }
            }
            // apply runs even when the JSON is null or lacks the key, and the update info is then
            // passed to spInstance.k under the class key.
            mStorage.apply()
            spInstance.k("loadMore_ab_key" + "_" + "com.bytedance.i18n.magellan.infra.loadmore.settings.LoadMoreABSettings",
                realSettingsUpdate.getUpdateInfo()
            )
        }
    }
}
