/*
 * Serves the settings value stored under "link_account_imgs" and applies updates to it.
 * getDrasaRioData checks mCachedSettings first, then parses the raw JSON string from
 * SettingsStorage with Gson, and otherwise falls back to the createDefault value of
 * DrasaRioSettingsFactory. updateSettings picks a SettingsUpdate, copies that key's raw JSON
 * string into storage, and removes the cached object so the next read parses it again.
 * mCachedSettings is the only state the two methods share.
 */
package com.selralin.seller.business.linkaccount.setting

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import app.drasario.DrasaRioSettingsData
import app.drasario.DrasaRioSettingsFactory
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

/**
 * If storage is null, reads return the factory default and updateSettings writes nothing.
 */
class `DrasaRioSettingConfig$$Impl`(storage: SettingsStorage?) : DrasaRioSettingConfig {
    private var mStorage: SettingsStorage? = null

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds parsed objects by key, so storage is parsed at most once between updates.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    /**
     * Builds a DrasaRioSettingsFactory only when asked for that class and returns null for any
     * other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            if (c == DrasaRioSettingsFactory::class.java) {
                return DrasaRioSettingsFactory() as T
            }
            return null
        }
    }

    init {
        mStorage = storage
    }

    override fun getDrasaRioData(): DrasaRioSettingsData {
        val key = "link_account_imgs"
        mExposedManager.markExposed(key)

        // The report carries the key, the time and the thread name, and it is sent only when
        // shouldReportAccess allows it.
        if (ExposedSettingsManager.shouldReportAccess(key)) {
            iEnsure?.ensureNotReachHere(
                "get settings key = " + key + " time = " + ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().name
            )
        }

        var value: DrasaRioSettingsData?

        if (mCachedSettings.containsKey(key)) {
            // ConcurrentHashMap cannot store null, but updateSettings may remove the entry between
            // containsKey and get, so this read can still be null.
            value = mCachedSettings[key] as DrasaRioSettingsData?
            if (value == null) {
                value = InstanceCache.a(
                    DrasaRioSettingsFactory::class.java,
                    mInstanceCreator
                ).createDefault()
                iEnsure?.ensureNotReachHere("value == null " + key)
            }
            return value!!
        }

        val storage = mStorage
        if (storage != null && storage.contains(key)) {
            val json: String?
            val json2: String? = storage.getString(key)
            json = json2

            // Gson returns null for a null or empty string, and that case reaches the fallback at
            // the end; malformed JSON throws and is reported together with the raw text.
            try {
                value = GSON.fromJson(json, object : TypeToken<DrasaRioSettingsData?>() {}.type)
            } catch (e: Exception) {
                value = InstanceCache.a(
                    DrasaRioSettingsFactory::class.java,
                    mInstanceCreator
                ).createDefault()
                iEnsure?.ensureNotReachHere(
                    e,
                    "gson from json error" + json
                )
                e.printStackTrace()
            }
        } else {
            value = InstanceCache.a(
                DrasaRioSettingsFactory::class.java,
                mInstanceCreator
            ).createDefault()
        }

        // A parsed value, or the default used when there is no storage or no key, is cached. The
        // fallback default below is not cached, so the next call reads storage again.
        if (value != null) {
            mCachedSettings[key] = value
        } else {
            value = InstanceCache.a(
                DrasaRioSettingsFactory::class.java,
                mInstanceCreator
            ).createDefault()
            iEnsure?.ensureNotReachHere("value == null key = " + key)
        }

        return (value as DrasaRioSettingsData)
    }


    override fun updateSettings(newSettings: SettingsUpdate?) {
        var newSettings2 = newSettings
        var newSettings3: SettingsUpdate?

        val isOnceFlagPersistStatic: Boolean
        val settingsMeta = SettingsVersionStore.b(com.bytedance.news.common.settings.internal.SettingsContextHolder.b())

        // A non-null argument is applied as given. The remaining branches run only when it is
        // null.
        if (newSettings2 != null) {
            newSettings3 = newSettings2
        } else if (VERSION != settingsMeta.d("link_account_imgs_com.selralin.seller.business.linkaccount.setting.DrasaRioSettingConfig")) {
            val fetcher: LocalSettingsStore = LocalSettingsStore.d(com.bytedance.news.common.settings.internal.SettingsContextHolder.b())
            newSettings3 = fetcher.e("")
            try {
                if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                    if (newSettings3 != null) {
                        settingsMeta.j("link_account_imgs_com.selralin.seller.business.linkaccount.setting.DrasaRioSettingConfig", VERSION)
                    }
                } else {
                    settingsMeta.j("link_account_imgs_com.selralin.seller.business.linkaccount.setting.DrasaRioSettingConfig", VERSION)
                }
            } catch (e: Throwable) {
                if (newSettings3 != null) {
                    settingsMeta.j("link_account_imgs_com.selralin.seller.business.linkaccount.setting.DrasaRioSettingConfig", VERSION)
                }
                iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
            }
        } else if (settingsMeta.g("link_account_imgs_com.selralin.seller.business.linkaccount.setting.DrasaRioSettingConfig", "")) {
            val fetcher: LocalSettingsStore = LocalSettingsStore.d(
                com.bytedance.news.common.settings.internal.SettingsContextHolder.b()
            )
            newSettings3 = fetcher.e("")
        } else {
            // In one-SP mode, an update is fetched, and settingsMeta.i is called, only when
            // settingsMeta.f returns false. Otherwise newSettings3 ends up null and nothing is
            // written.
            try {
                if (newSettings2 == null) {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        isOnceFlagPersistStatic = settingsMeta.f("link_account_imgs_com.selralin.seller.business.linkaccount.setting.DrasaRioSettingConfig")
                        if (!isOnceFlagPersistStatic) {
                            newSettings2 = LocalSettingsStore.d(com.bytedance.news.common.settings.internal.SettingsContextHolder.b()).e("")
                            settingsMeta.i("link_account_imgs_com.selralin.seller.business.linkaccount.setting.DrasaRioSettingConfig")
                        }
                    } else {
                        newSettings3 = newSettings2
                    }
                    newSettings3 = newSettings2
                } else {
                    newSettings3 = newSettings2
                }
            } catch (e2: Throwable) {
                iEnsure?.ensureNotReachHere(e2, "isUseOneSpForAppSettingsStatic error")
                newSettings3 = newSettings2
            }
        }

        // apply() runs and the token goes to settingsMeta.k even when the JSON lacks the key. In
        // that case the cached value stays as it was.
        if (newSettings3 != null && mStorage != null) {
            val json = newSettings3.getAppSettings()
            if (json != null && json.has("link_account_imgs")) {
                mStorage!!.putString("link_account_imgs", json.optString("link_account_imgs"))
                mCachedSettings.remove("link_account_imgs")
            }
            mStorage!!.apply()
            settingsMeta.k("link_account_imgs_com.selralin.seller.business.linkaccount.setting.DrasaRioSettingConfig", newSettings3.getToken())
        }
    }

    private var iEnsure: IEnsure? = null
    /**
     * These initialisers and the init block below run during construction in declaration order, so
     * both fields are set before any method can run.
     */
    private var mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.b())

    init {
        iEnsure = IEnsureWrapper.getInstance()
    }

    companion object {
        private val VERSION: Int = 1411441671
        private val GSON: Gson = Gson()
    }
}
