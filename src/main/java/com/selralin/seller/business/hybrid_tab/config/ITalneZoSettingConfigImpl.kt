/*
 * Backs the footer_nav_config setting with a cached, parsed list. The getter returns the cached
 * list when one exists. Otherwise it parses the JSON string from storage with Gson, and falls back
 * to the TalneZoConfigSource default when storage is absent, lacks the key or holds JSON that
 * fails to parse. updateSettings writes a new JSON string into storage and evicts the cached list,
 * so the next read parses it again. A generation counter, changed and checked under a lock on the
 * cache map, stops a read that overlaps an update from caching the older list.
 */
package com.selralin.seller.business.hybrid_tab.config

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

import talnezo.TalneZoConfigSource
import talnezo.TalneZoItemConfig

import java.util.concurrent.ConcurrentHashMap

class `ITalneZoSettingConfig$$Impl`(private var mStorage: SettingsStorage?) : ITalneZoSettingConfig {

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the list under key footer_nav_config; puts and removals on it happen inside
     * synchronized blocks on this map, together with mCacheGeneration.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Incremented by updateSettings on each eviction; for example, a reader that snapshots 3 while
     * an update moves it to 4 will return its list but not cache it.
     */
    @Volatile
    private var mCacheGeneration = 0
    /**
     * Builds only TalneZoConfigSource; any other class yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(cls: Class<T>?): T? {
            if (cls == TalneZoConfigSource::class.java) return TalneZoConfigSource() as T
            return null
        }
    }
    private val mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    /**
     * May be null, so every report call goes through a safe call and is skipped when absent.
     */
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    /**返回配置*/
    override fun getTalneZoConfig(): List<TalneZoItemConfig> {
        mExposedManager.markAccessed("footer_nav_config")
        // When the exposure manager asks for it, a non-fatal report carries the report time and
        // the calling thread's name.
        if (ExposedSettingsManager.needsAccessReport("footer_nav_config")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = footer_nav_config time = " + ExposedSettingsManager.getReportTime() +
                    " thread name = " + Thread.currentThread().name
            )
        }
        var value: List<TalneZoItemConfig>?
        value = mCachedSettings["footer_nav_config"] as List<TalneZoItemConfig>?
        // A missing entry, also one removed by a concurrent update, is read again from storage.
        if (null !== value) {
            return value
        }

        // Snapshotted before storage is read, so an update that lands during the read makes the
        // check at the put fail.
        val generation = mCacheGeneration
        val storage = mStorage
        // Without a storage object or a stored entry, the local default from TalneZoConfigSource
        // is used and then cached like a parsed value.
        if (storage != null && storage.contains("footer_nav_config")) {
            val jsonStr = storage.getString("footer_nav_config")
            try {
                value = GSON.fromJson(
                    jsonStr,
                    object : TypeToken<List<TalneZoItemConfig>>() {}.type
                )
            } catch (e: Exception) {
                // On a parse failure the default is used and later cached like a parsed value, and
                // the bad JSON string is reported.
                value = InstanceCache.a(
                    TalneZoConfigSource::class.java,
                    mInstanceCreator
                ).create()
                iEnsure?.ensureNotReachHere(e, "gson from json error$jsonStr")
                e.printStackTrace()
            }
        } else {
            //存储中没有, 从本地加载默认值
            value = InstanceCache.a(
                TalneZoConfigSource::class.java,
                mInstanceCreator
            ).create()
        }

        if (null !== value) {
            // Check and put share the lock with updateSettings' increment and removal, so an
            // eviction can't slip between them.
            synchronized(mCachedSettings) {
                if (mCacheGeneration == generation) {
                    mCachedSettings.put("footer_nav_config", value)
                }
            }
            return value
        }
        // Reached when parsing or the default gives null; this fallback is returned uncached and
        // reported.
        value = InstanceCache.a(
            TalneZoConfigSource::class.java,
            mInstanceCreator
        ).create()
        iEnsure?.ensureNotReachHere("value == null key = footer_nav_config")
        return value
    }


    /**
     * A non-null settings argument is written directly; a null one leads the branches below to
     * load settings from LocalSettingsStore, depending on how VERSION compares with what
     * settingsRecord holds for settingKey.
     */
    override fun updateSettings(settings: SettingsUpdate?) {
        val settingsRecord: SettingsVersionStore =
            SettingsVersionStore.b(SettingsContextHolder.b())
        var appSettings = settings
        // Joins the storage key with the interface's full name, giving this setting its own record
        // key.
        val settingKey =
            "footer_nav_config_com.selralin.seller.business.hybrid_tab.config.ITalneZoSettingConfig"
        if (appSettings == null) {
            val ret: Int = VERSION
            // Runs when the stored number differs from VERSION; VERSION is then recorded, and in
            // one-SP mode only if something was loaded.
            if (ret != settingsRecord.d(settingKey)) {
                appSettings = LocalSettingsStore.d(SettingsContextHolder.b())
                    .e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (appSettings != null) {
                            val version: Int = VERSION
                            settingsRecord.j(settingKey, version)
                        }
                    } else {
                        val version: Int = VERSION
                        settingsRecord.j(settingKey, version)
                    }
                } catch (e: Throwable) {
                    // If the mode check throws, VERSION is still recorded, but only when settings
                    // were loaded.
                    if (appSettings != null) {
                        val version: Int = VERSION
                        settingsRecord.j(settingKey, version)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                val shouldFetch: Boolean = settingsRecord.g(settingKey, "")
                if (shouldFetch) {
                    appSettings = LocalSettingsStore.d(SettingsContextHolder.b())
                        .e("")
                } else {

                    try {
                        if (appSettings == null && ExposedSettingsManager.isUseOneSpForAppSettings() && !settingsRecord.f(
                                settingKey
                            )
                        ) {
                            appSettings = LocalSettingsStore.d(SettingsContextHolder.b())
                                .e("")
                            settingsRecord.i(settingKey)
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        val sp = mStorage
        // Nothing is written unless both an update and a storage exist; the token is recorded even
        // when the JSON lacks the key.
        if (null != appSettings && null != sp) {
            val json = appSettings.getAppSettings()
            if (null != json && json.has("footer_nav_config")) {
                // Storage is written before the cache is evicted, so a read after the eviction
                // parses the new string.
                sp.putString("footer_nav_config", json.optString("footer_nav_config"))
                synchronized(mCachedSettings) {
                    mCacheGeneration++
                    mCachedSettings.remove("footer_nav_config")
                }
            }
            // Applied whether or not the key was present, after any putString above.
            sp.apply()
            settingsRecord.k(settingKey, appSettings.getToken())
        }
    }

    companion object {

        private const val VERSION = 1613921026
        private val GSON = Gson()
    }
}
