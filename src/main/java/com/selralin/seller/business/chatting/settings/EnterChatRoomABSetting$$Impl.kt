/*
 * Serves the im_push_click_process_ab value as an EnterChatRoomConfig. getEnterChatRoomConfig
 * checks mCachedSettings first. On a miss it parses the JSON held in mStorage with Gson. It falls
 * back to the default from EnterChatRoomConfigProvider when storage, the key or the parse result
 * is missing. updateSettings writes the raw JSON for the key into mStorage and removes the cached
 * object, so a read sees new data only after that removal.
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
import app.imconfig.EnterChatRoomConfig
import app.imconfig.EnterChatRoomConfigProvider
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

class `EnterChatRoomABSetting$$Impl`(
    private var mStorage: SettingsStorage?,
) : EnterChatRoomABSetting {

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Maps the key to its parsed config, so a hit skips storage and Gson. Only
     * getEnterChatRoomConfig fills it and only updateSettings empties it.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    /**
     * Gives InstanceCache a way to build EnterChatRoomConfigProvider without reflection; any other class
     * yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>): T? {
            if (c == EnterChatRoomConfigProvider::class.java) {
                return (EnterChatRoomConfigProvider()) as T
            }
            return null
        }
    }

    private var mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun getEnterChatRoomConfig(): EnterChatRoomConfig {
        // Exposure is recorded on every call, cache hits included. The main-thread check that
        // follows sends a report carrying the last access time and the thread name.
        mExposedManager.recordExposure("im_push_click_process_ab")
        if (ExposedSettingsManager.isMainThreadAccess("im_push_click_process_ab")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = im_push_click_process_ab time = " + ExposedSettingsManager.lastAccessTime() +
                        " thread name = " + Thread.currentThread().name
            )
        }

        var res: EnterChatRoomConfig?
        if (mCachedSettings.containsKey("im_push_click_process_ab")) {
            res = mCachedSettings["im_push_click_process_ab"] as EnterChatRoomConfig?
            if (res == null) {
                res = InstanceCache.a(
                    EnterChatRoomConfigProvider::class.java,
                    mInstanceCreator
                ).createDefault()
                iEnsure?.ensureNotReachHere("value == null im_push_click_process_ab")
            }
            return res!!
        }

        val storage = mStorage
        // A missing storage or key yields the default, which is cached below. With mStorage null,
        // nothing in updateSettings ever removes it.
        if (storage == null || !storage.contains("im_push_click_process_ab")) {
            res =
                InstanceCache.a(EnterChatRoomConfigProvider::class.java, mInstanceCreator)
                    .createDefault()
        } else {
            val json = storage.getString("im_push_click_process_ab")
            try {
                // Gson returns null rather than throwing for an empty or null JSON string. That
                // case reaches the null branch below, which returns the default uncached, so every
                // later call parses again.
                res = GSON.fromJson(
                    json,
                    object : TypeToken<EnterChatRoomConfig>() {}.type
                ) as EnterChatRoomConfig?
            } catch (e: Exception) {
                // Malformed JSON is replaced by the default. Being non-null, the default is cached
                // below, so the bad string is not parsed again until an update clears the entry.
                res = InstanceCache.a(
                    EnterChatRoomConfigProvider::class.java,
                    mInstanceCreator
                ).createDefault()
                iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                e.printStackTrace()
            }
        }

        if (res != null) {
            mCachedSettings.put("im_push_click_process_ab", res!!)
        } else {
            res = InstanceCache.a(EnterChatRoomConfigProvider::class.java, mInstanceCreator)
                .createDefault()
            iEnsure?.ensureNotReachHere("value == null key = im_push_click_process_ab")
        }
        return res!!
    }


    /**
     * With a null update, the version, a flag and a one-time marker decide whether to fetch one
     * through LocalSettingsStore; otherwise the given update is used as is.
     */
    override fun updateSettings(s: SettingsUpdate?) {
        var update = s
        val prefs = SettingsVersionStore.b(SettingsContextHolder.b())
        if (update == null) {
            if (VERSION != prefs.d(
                    "im_push_click_process_ab_com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting"
                )
            ) {
                // Only fetch when update version
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    // With one-sp on, VERSION goes to prefs.j only when the fetch returned an
                    // update, so a null fetch makes the next null-argument call try again. With
                    // one-sp off, VERSION goes to prefs.j regardless.
                    if (ExposedSettingsManager.isOneSpEnabled()) {
                        if (update != null) {
                            prefs.j(
                                "im_push_click_process_ab_com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting",
                                VERSION
                            )
                        }
                    } else {
                        // handle one sp off case
                        prefs.j(
                            "im_push_click_process_ab_com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    if (update != null) {
                        prefs.j(
                            "im_push_click_process_ab_com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (prefs.g(
                    "im_push_click_process_ab_com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting",
                    ""
                )
            ) {
                // Reached when the version matches and prefs.g(key, "") is true. The local update
                // is then fetched on every such call, with no marker written.
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    // The local update is fetched, and prefs.i is called on the same key, only
                    // when one-sp is on and prefs.f is false for the key; this pair is the
                    // one-time marker described above.
                    if (update == null && ExposedSettingsManager.isOneSpEnabled() &&
                        !prefs.f("im_push_click_process_ab_com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting")
                    ) {
                        update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        prefs.i("im_push_click_process_ab_com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        val storage = mStorage
        if (update != null && storage != null) {
            val data: JSONObject? = update.getSettingsJson()
            // Example: settings JSON {"im_push_click_process_ab": {...}} makes optString store the
            // inner object's JSON text, which getEnterChatRoomConfig later parses with Gson. When
            // the key is absent, storage keeps its old value and the cached object stays.
            if (data != null && data.has("im_push_click_process_ab")) {
                storage.putString(
                    "im_push_click_process_ab",
                    data.optString("im_push_click_process_ab")
                )
                // Without this removal, getEnterChatRoomConfig would keep returning the object
                // parsed before the update.
                mCachedSettings.remove("im_push_click_process_ab")
            }
            // apply and prefs.k run for every non-null update, even one that lacks this key.
            storage.apply()
            prefs.k(
                "im_push_click_process_ab_com.selralin.seller.business.chatting.settings.EnterChatRoomABSetting",
                update.getUpdateInfo()
            )
        }
    }

    companion object {
        private val GSON: Gson = Gson()

        /**
         * Compared with what prefs.d returns for the composite key. A different value sends the
         * next null-argument updateSettings call down the fetch branch.
         */
        private const val VERSION: Int = 50395314
    }
}
