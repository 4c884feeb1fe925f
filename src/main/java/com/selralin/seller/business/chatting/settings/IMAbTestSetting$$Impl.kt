/*
 * Holds the tts_im_ab_config value as an ImAbConfigModel, read through a per-instance cache, then
 * the JSON in mStorage, then a default from ImAbConfigProvider. updateSettings either uses the
 * update it is handed or, when given null, decides from the version store whether to fetch a local
 * one. Any update carrying the key rewrites the stored JSON and evicts the cached model, so the
 * next getIMAbConfig parses afresh.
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
import app.imconfig.IMAbConfigModel as ImAbConfigModel
import app.imconfig.ImAbConfigProvider
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

class `IMAbTestSetting$$Impl`(
    private var mStorage: SettingsStorage?
) : IMAbTestSetting {

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Holds the parsed model per key. It is filled on a successful read and evicted when
     * updateSettings stores new JSON for the key.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    /**
     * Lets InstanceCache build ImAbConfigProvider directly; every other class gets null.
     */
    private val mInstanceCreator : InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>): T? {
            if (c == ImAbConfigProvider::class.java) {
                return (ImAbConfigProvider()) as T
            }
            return null
        }
    }

    private var mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun getIMAbConfig(): ImAbConfigModel {
        // Exposure is recorded before the cache check, so every read counts, hit or miss.
        mExposedManager.recordExposure("tts_im_ab_config")
        if (ExposedSettingsManager.isMainThreadAccess("tts_im_ab_config")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = tts_im_ab_config time = " + ExposedSettingsManager.lastAccessTime() +
                    " thread name = " + Thread.currentThread().name
            )
        }

        var res: ImAbConfigModel?
        if (mCachedSettings.containsKey("tts_im_ab_config")) {
            // A null here means the entry vanished after containsKey, since ConcurrentHashMap
            // stores no nulls. The fallback default is returned but not put back.
            res = mCachedSettings["tts_im_ab_config"] as ImAbConfigModel?
            if (res == null) {
                res = InstanceCache.a(ImAbConfigProvider::class.java,mInstanceCreator).createDefault()
                iEnsure?.ensureNotReachHere("value == null tts_im_ab_config")
            }
            return res!!
        }

        val storage = mStorage
        // Example: with no stored key, the first call caches the provider's default, so later
        // reads skip storage until an update evicts it.
        if (storage == null || !storage.contains("tts_im_ab_config")) {
            res = InstanceCache.a(ImAbConfigProvider::class.java,mInstanceCreator).createDefault()
        } else {
            val json = storage.getString("tts_im_ab_config")
            try {
                res = GSON.fromJson(
                    json,
                    object : TypeToken<ImAbConfigModel>() {}.type
                ) as ImAbConfigModel?
            } catch (e: Exception) {
                // A parse failure caches the default below and reports the offending JSON text.
                res = InstanceCache.a(ImAbConfigProvider::class.java,mInstanceCreator).createDefault()
                iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                e.printStackTrace()
            }
        }

        // Only non-null results are cached. A null parse result gets an uncached default, so the
        // next call reads storage again.
        if (res != null) {
            mCachedSettings.put("tts_im_ab_config", res!!)
        } else {
            res = InstanceCache.a(ImAbConfigProvider::class.java,mInstanceCreator).createDefault()
            iEnsure?.ensureNotReachHere("value == null key = tts_im_ab_config")
        }
        return res!!
    }

    /**
     * A non-null argument skips the version logic and goes straight to writing. A null one may be
     * replaced by a locally fetched update, depending on the version, the one-sp flag and the
     * marker. It can also stay null, in which case nothing is written.
     */
    override fun updateSettings(s: SettingsUpdate?) {
        var update = s;
        val prefs = SettingsVersionStore.b(SettingsContextHolder.b())
        if (update == null) {
            // A VERSION mismatch fetches locally. Whether VERSION is then passed to prefs.j
            // depends on the one-sp flag and on the fetch having returned something.
            if (VERSION != prefs.d(
                    "tts_im_ab_config_com.selralin.seller.business.chatting.settings.IMAbTestSetting"
                )
            ) {
                // Only fetch when update version
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isOneSpEnabled()) {
                        if (update != null) {
                            prefs.j(
                                "tts_im_ab_config_com.selralin.seller.business.chatting.settings.IMAbTestSetting",
                                VERSION
                            )
                        }
                    } else {
                        // handle one sp off case
                        prefs.j(
                            "tts_im_ab_config_com.selralin.seller.business.chatting.settings.IMAbTestSetting",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    if (update != null) {
                        prefs.j(
                            "tts_im_ab_config_com.selralin.seller.business.chatting.settings.IMAbTestSetting",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (prefs.g(
                    "tts_im_ab_config_com.selralin.seller.business.chatting.settings.IMAbTestSetting",
                    ""
                )
            ) {
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    // The fetch and the prefs.i call on the same key happen together, and only
                    // when one-sp is on and prefs.f is false for the key.
                    if (update == null && ExposedSettingsManager.isOneSpEnabled() &&
                        !prefs.f("tts_im_ab_config_com.selralin.seller.business.chatting.settings.IMAbTestSetting")
                    ) {
                        update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        prefs.i("tts_im_ab_config_com.selralin.seller.business.chatting.settings.IMAbTestSetting")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        val storage = mStorage
        if (update != null && storage != null) {
            val data: JSONObject? = update.getSettingsJson()
            if (data != null && data.has("tts_im_ab_config")) {
                // optString turns the key's value, object or not, into the text that getIMAbConfig
                // later parses. The eviction right after makes that text the next value read.
                storage.putString("tts_im_ab_config", data.optString("tts_im_ab_config"))
                mCachedSettings.remove("tts_im_ab_config")
            }
            // prefs.k receives the update's info for every non-null update with storage present,
            // whether or not it carried this key.
            storage.apply()
            prefs.k(
                "tts_im_ab_config_com.selralin.seller.business.chatting.settings.IMAbTestSetting",
                update.getUpdateInfo()
            )

        }
    }

    companion object {
        private val GSON: Gson = Gson()

        /**
         * Changing this constant makes the next null-argument update compare unequal and take the
         * fetch path.
         */
        private const val VERSION: Int = 1578390161
    }
}
