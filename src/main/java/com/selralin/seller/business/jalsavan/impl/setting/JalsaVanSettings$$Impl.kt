/*
 * Serves the jalsavan_settings value as a JalsaVanConfig. A read checks an in-memory cache first,
 * then parses the JSON string held in the injected SettingsStorage, and finally falls back to
 * JalsaVanSettingsDefaults. updateSettings is the write path: it takes the given update or, when
 * passed null, may load one from LocalSettingsStore depending on the module's version record. It
 * then writes the key's string into storage and evicts the cache entry, so the next
 * enableNewJalsaVan call parses the new value. Both methods share mCachedSettings and mStorage,
 * and a read made before any update sees whatever storage already holds.
 */
package com.selralin.seller.business.jalsavan.impl.setting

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
import config.JalsaVanConfig
import com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings.JalsaVanSettingsDefaults
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null. In that case every read yields a default, and updateSettings neither
 * writes to storage nor calls sp.k.
 */
class `JalsaVanSettings$$Impl`(
    private var mStorage: SettingsStorage?
) : JalsaVanSettings {

    private val mStickySettings: ConcurrentHashMap<String?, Any?>
    private val mTransientSettings: ConcurrentHashMap<String?, Any?>

    /**
     * Holds the parsed config under jalsavan_settings. A read fills it whenever it produces a
     * non-null value, defaults included. Only updateSettings clears it, and only when the update's
     * JSON carries the key.
     */
    private val mCachedSettings: ConcurrentHashMap<String?, Any?>

    private val mInstanceCreator: InstanceCreator

    private val mExposedManager: ExposedSettingsManager

    private val iEnsure: IEnsure?

    init {
        this.mStickySettings = ConcurrentHashMap()
        this.mTransientSettings = ConcurrentHashMap()
        this.mCachedSettings = ConcurrentHashMap()
        // Knows only JalsaVanSettingsDefaults and returns null for any other class. Every fallback
        // below passes it to InstanceCache.a together with that class and then calls createDefault
        // on the result.
        this.mInstanceCreator = object: InstanceCreator {
            override fun <T> create(c: Class<T>): T? {
                if (c === JalsaVanSettingsDefaults::class.java) {
                    return JalsaVanSettingsDefaults() as? T
                }
                return null
            }
        }
        this.mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
        this.iEnsure = IEnsureWrapper.getInstance()
    }

    override fun enableNewJalsaVan(): JalsaVanConfig {
        mExposedManager.recordAccess("jalsavan_settings")
        // When isStale reports this key, the read is flagged through iEnsure with the last access
        // time and the thread name. The read still goes ahead.
        if (ExposedSettingsManager.isStale("jalsavan_settings")) {
            iEnsure?.ensureNotReachHere("get settings key = jalsavan_settings" + " time = " + ExposedSettingsManager.lastAccessTime() + " thread name = " + Thread.currentThread().name)
        }
        var value: JalsaVanConfig? = null
        // ConcurrentHashMap holds no null values, so a null from get means updateSettings removed
        // the entry between containsKey and get. In that case a default serves this one call and
        // is not cached.
        if (mCachedSettings.containsKey("jalsavan_settings")) {
            value = mCachedSettings.get("jalsavan_settings") as JalsaVanConfig?
            if (value == null) {
                value = InstanceCache.a(JalsaVanSettingsDefaults::class.java, mInstanceCreator).createDefault()
                iEnsure?.ensureNotReachHere("value == null jalsavan_settings")
            }
        } else {
            val storage = mStorage
            // Example: storage holds the key with malformed JSON. fromJson throws, and the default
            // is used instead. Because the default is non-null it gets cached, so later reads
            // return it until updateSettings evicts the entry.
            if (storage != null && storage.contains("jalsavan_settings")) {
                val str = storage.getString("jalsavan_settings")
                try {
                    value =
                        GSON.fromJson(
                            str,
                            object: TypeToken<JalsaVanConfig?>() {
                            }.type
                        )
                } catch (e: Exception) {
                    value = InstanceCache.a(JalsaVanSettingsDefaults::class.java, mInstanceCreator).createDefault()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$str")
                    e.printStackTrace()
                }
            } else {
                value = InstanceCache.a(JalsaVanSettingsDefaults::class.java, mInstanceCreator).createDefault()
            }
            // If the parse yields null (Gson returns null for null input), the default is returned
            // but not cached. The next call therefore reads storage again.
            if (value != null) {
                mCachedSettings.put("jalsavan_settings", value)
            } else {
                value = InstanceCache.a(JalsaVanSettingsDefaults::class.java, mInstanceCreator).createDefault()
                iEnsure?.ensureNotReachHere("value == null key = jalsavan_settings")
            }
        }
        return value!!
    }

    /**
     * Update module config in storage.
     *
     * @param update the setting update information.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        // With a null update, the stored module version decides whether a local update is loaded
        // from LocalSettingsStore before writing.
        var update = update
        // Every version check below uses one key: the storage key, an underscore, then this
        // interface's fully qualified name.
        val sp = SettingsVersionStore.b(SettingsContextHolder.b())
        val tmpStorage = mStorage
        // A non-null update skips this whole block and goes straight to the write. Only a null
        // update consults sp.
        if (update == null) {
            // When VERSION equals sp.d for the key, a local update is loaded in two cases. The
            // first is when sp.g returns true. The second is in one-sp mode when sp.f returns
            // false, and in that case sp.i is then called for the key.
            if (VERSION == sp.d("jalsavan_settings_com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings")) {
                if (sp.g("jalsavan_settings_com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings", "")) {
                    update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                } else {
                    try {
                        if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                            if (!sp.f("jalsavan_settings_com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings")) {
                                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                                sp.i("jalsavan_settings_com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings")
                            }
                        }
                    } catch (throwable: Throwable) {
                        iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else {
                // When the versions differ, a local update is always requested. Outside one-sp
                // mode, sp.j receives VERSION unconditionally. In one-sp mode, or when the mode
                // check throws, it receives VERSION only if a local update was found.
                update = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (update != null) {
                            sp.j("jalsavan_settings_com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings", VERSION)
                        }
                    } else {
                        sp.j("jalsavan_settings_com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings", VERSION)
                    }
                } catch (throwable: Throwable) {
                    if (update != null) {
                        sp.j("jalsavan_settings_com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Nothing is written unless both an update and storage exist. Once inside, apply and sp.k
        // with update.version run even when the JSON is null or lacks the key.
        if (update != null && tmpStorage != null) {
            val setting = update.json
            if (setting != null) {
                if (setting.has("jalsavan_settings")) {
                    tmpStorage.putString(
                        "jalsavan_settings",
                        setting.optString("jalsavan_settings")
                    )
                    // Evicting after the write makes the next read miss the cache and parse the
                    // newly stored string instead of returning the old object.
                    mCachedSettings.remove("jalsavan_settings")
                }
            }
            tmpStorage.apply()
            sp.k(
                "jalsavan_settings_com.selralin.seller.business.jalsavan.impl.setting.JalsaVanSettings",
                update.version
            )
        }
    }

    /**
     * updateSettings compares VERSION with sp.d for the module key, and passes it to sp.j when the
     * two differ. GSON is one parser shared by every instance of this class.
     */
    private companion object {
        /* Version of this settings module, stored to detect changes. */
        internal val VERSION = -2099451521

        internal val GSON: Gson = Gson()
    }
}
