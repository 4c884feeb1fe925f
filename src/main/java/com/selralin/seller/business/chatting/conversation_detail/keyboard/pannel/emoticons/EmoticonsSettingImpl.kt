/*
 * Serves the emoticon group list for the tts_im_emoticons key from three layers: an in-memory map,
 * JSON in SettingsStorage parsed with Gson, and EmoticonsSettingDefaults obtained through
 * InstanceCache. The getter fills the map from the first layer that yields a list, so later reads
 * skip parsing until updateSettings writes new JSON for the key and removes the map entry.
 * updateSettings applies a given SettingsUpdate, or when none is given, may fetch one from
 * LocalSettingsStore depending on VERSION and SettingsVersionStore. Accesses and failures are
 * reported through IEnsure when it is available.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import settingsdefaults.EmoticonsSettingDefaults
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

/**
 * With mStorage null, every read falls back to the defaults and updateSettings writes nothing.
 */
class `EmoticonsSetting$$Impl`(private var mStorage: SettingsStorage?) : EmoticonsSetting {

    companion object {
        private val GSON = Gson()
        /**
         * updateSettings compares this with the result of versionStore.d for the combined key and
         * passes it to versionStore.j.
         */
        private val VERSION = -1864390626
    }

    private val mStickySettings: ConcurrentHashMap<String?, Any?> = ConcurrentHashMap<String?, Any?>()
    private val mTransientSettings: ConcurrentHashMap<String?, Any?> = ConcurrentHashMap<String?, Any?>()
    /**
     * Holds the parsed list per key, so a present entry skips storage and Gson; ConcurrentHashMap
     * rejects null values, so only non-null lists are put here.
     */
    private val mCachedSettings: ConcurrentHashMap<String?, Any?> = ConcurrentHashMap<String?, Any?>()
    /**
     * Returns a new EmoticonsSettingDefaults for that class and null for any other; passed to
     * InstanceCache.a on every default fallback.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(clazz: Class<T?>?): T? {
            return if (clazz == EmoticonsSettingDefaults::class.java) {
                EmoticonsSettingDefaults() as T?
            } else {
                null
            }
        }
    }

    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.of(SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override val emoticonsConfig: List<EmoticonsGroup>
        get() {
            // Each read is recorded first, and when shouldReportAccess allows it, the key, current
            // time and thread name are reported.
            mExposedManager.recordAccess("tts_im_emoticons")
            if (ExposedSettingsManager.shouldReportAccess("tts_im_emoticons")) {
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(
                        "get settings key = tts_im_emoticons time = " + ExposedSettingsManager.currentTime() + " thread name = " + Thread.currentThread().name
                    )
                }
            }
            // Cached value first, then the stored JSON, then the defaults
            var value: List<EmoticonsGroup>?
            if (mCachedSettings.containsKey("tts_im_emoticons")) {
                value = mCachedSettings.get("tts_im_emoticons") as List<EmoticonsGroup>?
                if (value == null) {
                    value = InstanceCache.a(EmoticonsSettingDefaults::class.java, mInstanceCreator).value()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null tts_im_emoticons")
                    }
                }
            } else {
                val storage = mStorage
                if (storage != null && storage.contains("tts_im_emoticons")) {
                    val json = storage.getString("tts_im_emoticons")
                    try {
                        // The anonymous TypeToken subclass keeps the element type, so Gson builds
                        // EmoticonsGroup objects rather than untyped maps.
                        value = GSON.fromJson<MutableList<EmoticonsGroup>>(json, object : TypeToken<MutableList<EmoticonsGroup>>() {}.type)
                    } catch (e: java.lang.Exception) {
                        // Malformed JSON does not fail the read: the defaults are returned and
                        // cached, so the bad JSON is not parsed again until updateSettings
                        // replaces it.
                        value = InstanceCache.a(EmoticonsSettingDefaults::class.java, mInstanceCreator).value()
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "gson from json error" + json)
                        }
                        e.printStackTrace()
                    }
                } else {
                    // No storage or no stored key: the defaults are used and, if non-null, cached
                    // like a parsed value.
                    value = InstanceCache.a(EmoticonsSettingDefaults::class.java, mInstanceCreator).value()
                }
                if (value != null) {
                    // Trace: the first read parses stored JSON and caches the list, the second
                    // returns it without parsing, and after updateSettings writes new JSON the
                    // entry is gone, so the third parses again.
                    mCachedSettings.put("tts_im_emoticons", value)
                } else {
                    // Reached only when parsing or the defaults gave null; nothing is cached, so
                    // the next read tries storage again.
                    value = InstanceCache.a(EmoticonsSettingDefaults::class.java, mInstanceCreator).value()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null key = tts_im_emoticons")
                    }
                }
            }
            return value
        }

    /**
     * A non-null argument is applied directly; with null, the version checks below decide whether
     * to fetch one, and if nothing is fetched or storage is null, nothing changes.
     */
    override fun updateSettings(settings: SettingsUpdate?) {
        val versionStore = SettingsVersionStore.b(SettingsContextHolder.b())

        var fetchedSettings = settings

        // Without given settings, load them when the stored version differs from VERSION
        if (null == fetchedSettings) {
            if (VERSION != versionStore.d("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonsSetting")) {
                fetchedSettings = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    val oneSpEnabled = ExposedSettingsManager.isOneSpEnabled()

                    // With isOneSpEnabled true, j gets VERSION only when the fetch returned
                    // something; otherwise it is called either way.
                    if (oneSpEnabled) {
                        if (fetchedSettings != null) {
                            versionStore.j(
                                "tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonsSetting",
                                VERSION
                            )
                        }
                    } else {
                        versionStore.j(
                            "tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonsSetting",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    // If the isOneSpEnabled check throws, j is still called when something was
                    // fetched, and the error is reported.
                    if (fetchedSettings != null) {
                        versionStore.j(
                            "tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonsSetting",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // Version matches: when g returns false, a fetch happens only with isOneSpEnabled
                // true and f returning false, followed by i; when g returns true, a fetch always
                // happens.
                if (!versionStore.g(
                        "tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonsSetting",
                        ""
                    )
                ) {
                    try {
                        if (null == fetchedSettings) {
                            if (ExposedSettingsManager.isOneSpEnabled() && !versionStore.f("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonsSetting")) {
                                fetchedSettings = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                                versionStore.i("tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonsSetting")
                            }
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                } else {
                    fetchedSettings = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                }
            }
        }

        val storage = mStorage
        if (null != fetchedSettings && null != storage) {
            val jsonObject = fetchedSettings.json()
            if (null != jsonObject) {
                if (jsonObject.has("tts_im_emoticons")) {
                    // optString stores the key's raw value as text, which the getter later parses
                    // as JSON.
                    storage.putString("tts_im_emoticons", jsonObject.optString("tts_im_emoticons"))
                    // Dropping the cached list makes the next read parse the new JSON instead of
                    // returning the old list.
                    mCachedSettings.remove("tts_im_emoticons")
                }
            }
            // apply and the k call with the update's token run even when the JSON is null or lacks
            // the key.
            storage.apply()
            versionStore.k(
                "tts_im_emoticons_com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.EmoticonsSetting",
                fetchedSettings.token()
            )
        }
    }
}
