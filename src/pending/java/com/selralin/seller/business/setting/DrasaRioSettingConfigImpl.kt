package com.selralin.seller.business.setting

import com.bytedance.services.apm.api.IEnsure
import com.bytedance.news.common.settings.api.b.a_2
import com.bytedance.news.common.settings.api.i_2
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.b_2
import com.bytedance.news.common.settings.internal.d_2
import com.bytedance.news.common.settings.internal.e_2
import com.bytedance.news.common.settings.internal.g_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

class `DrasaRioSettingConfig$$Impl`(
        private var mStorage: i_2?,
) : DrasaRioSettingConfig {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mInstanceCreator: e_2 = object : e_2 {
        override fun <T> a(c: Class<T>): T? {
            if (c === DefaultDrasaRioData::class.java) {
                return DefaultDrasaRioData() as T
            }
            return null
        }
    }
    private var mExposedManager: a_2
    private var iEnsure: IEnsure? = null

    init {
        mExposedManager = a_2.a(b_2.b())
        iEnsure = IEnsureWrapper.getInstance()
    }

    /**
     * Returns the cached value when present, otherwise parses the stored JSON once and caches it;
     * an absent, unparseable or null result falls back to a new DefaultDrasaRioData.
     */
    override fun getDrasaRioData(): DrasaRioData? {
        val checkExpose = "link_account_imgs"
        mExposedManager.a(checkExpose)
        // The read still proceeds after this report, so the check only records a read at an
        // unexpected time.
        if (a_2.f(checkExpose)) {
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere("get settings key = $checkExpose time = ${a_2.c()} thread name = ${Thread.currentThread().name}")
            }
        }
        var value: DrasaRioData?
        if (mCachedSettings.containsKey("link_account_imgs")) {
            value = mCachedSettings["link_account_imgs"] as DrasaRioData?
            if (value == null) {
                value = d_2.a(DefaultDrasaRioData::class.java, mInstanceCreator).a()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null link_account_imgs")
                }
            }
        } else {
            var json: String? = null
            if (mStorage == null) {
                value = d_2.a(DefaultDrasaRioData::class.java, mInstanceCreator).a()
            } else {
                if (mStorage!!.e("link_account_imgs")) {
                    json = mStorage!!.a("link_account_imgs")
                    try {
                        // A missing or malformed field throws here; the catch turns any Exception
                        // into a default and logs the offending JSON.
                        value = GSON.fromJson<DrasaRioData>(json, object : TypeToken<DrasaRioData>() {}.type)
                    } catch (throwable: Exception) {
                        value = d_2.a(DefaultDrasaRioData::class.java, mInstanceCreator).a()
                        if (iEnsure != null) {
                            iEnsure!!.ensureNotReachHere(throwable, "gson from json error$json")
                        }
                        throwable.printStackTrace()
                    }

                } else {
                    value = d_2.a(DefaultDrasaRioData::class.java, mInstanceCreator).a()
                }
            }
            // Only a non-null value is cached, and defaults from a missing storage or key are
            // cached too, so later reads skip storage until updateSettings removes the entry.
            if (value != null) {
                mCachedSettings["link_account_imgs"] = value
            } else {
                value = d_2.a(DefaultDrasaRioData::class.java, mInstanceCreator).a()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null key = link_account_imgs")
                }
            }
        }
        return value }

    /**
     * With no settings passed in, decides from the stored version marker whether to load settings
     * locally, then copies the key into mStorage.
     */
    override fun updateSettings(settings: com.bytedance.news.common.settings.api.e_2?) {
        val tag = DrasaRioSettingConfig::class.java.name
        val storage = com.bytedance.news.common.settings.internal.i_2.a(b_2.b())
        var settingObject = settings
        val tryUpdateUseOneSpForAppSettings: Boolean

        // Without passed settings, decide from the stored version whether to load them locally
        if (settingObject == null) {
            // A marker that differs from VERSION means this class changed since the last update,
            // so settings are reloaded and the marker is rewritten.
            if (VERSION != storage.c("link_account_imgs_$tag")) {
                settingObject = g_2.a(b_2.b()).a("")
                try {
                    // When a_2.b() holds, the marker is written only if loading returned settings,
                    // so a failed load is retried on the next call.
                    tryUpdateUseOneSpForAppSettings = if (a_2.b()) {
                        settingObject != null
                    } else {
                        true
                    }
                    if (tryUpdateUseOneSpForAppSettings) {
                        storage.a("link_account_imgs_$tag", VERSION)
                    }
                } catch (throwable: Throwable) {
                    if (settingObject != null) {
                        storage.a("link_account_imgs_$tag", VERSION)
                    }
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(
                            throwable,
                            "isUseOneSpForAppSettingsStatic error"
                        )
                    }
                }

            } else if (storage.c("link_account_imgs_$tag", "")) {
                settingObject = g_2.a(b_2.b()).a("")
            } else {
                try {
                    // Loads at most once: storage.d sets the flag that e checks, which stops later
                    // calls from reloading.
                    tryUpdateUseOneSpForAppSettings = (settingObject == null
                            && a_2.b() && !storage.e("link_account_imgs_$tag"))
                    if (tryUpdateUseOneSpForAppSettings) {
                        settingObject = g_2.a(b_2.b()).a("")
                        storage.d("link_account_imgs_$tag")
                    }
                } catch (throwable: Throwable) {
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(
                            throwable,
                            "isUseOneSpForAppSettingsStatic error"
                        )
                    }
                }

            }
        }
        if (settingObject != null && mStorage != null) {
            val js = settingObject.a()
            if (js != null) {
                val stickyKey = "link_account_imgs"
                if (js.has(stickyKey)) {
                    // Stores the raw JSON string and drops the cached object so the next
                    // getDrasaRioData parses the new value.
                    mStorage!!.a(stickyKey, js.optString(stickyKey))
                    mCachedSettings.remove(stickyKey)
                }
            }
            // Runs whether or not the key was present, then records settingObject.c() for this
            // tag.
            mStorage!!.a()
            storage.b("link_account_imgs_$tag", settingObject.c())
        }
    }

    companion object {
        private val VERSION = 1411441671
        private val GSON = Gson()
    }
}
