/*
 * Serves the BraviFenConfig stored under router_security_config and writes newer values into
 * storage when settings are updated. The config getter checks mCachedSettings first, then parses
 * the stored JSON string with the shared Gson, and falls back to a default built through
 * BraviFenConfigProvider. When no update is passed in, updateSettings picks a source itself,
 * copies the key into mStorage, and drops the cached entry. The next config read then parses the
 * new value.
 */
package com.bytedance.i18n.magellan

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import bravifen.BraviFenConfig
import bravifen.BraviFenConfigProvider
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

open class `BraviFenConfigSettings$$Impl` constructor(storage: SettingsStorage?) : BraviFenConfigSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any?>()
    private val mTransientSettings = ConcurrentHashMap<String, Any?>()
    /**
     * Holds the parsed config per key. An entry stays until updateSettings removes it, so repeated
     * reads return the same instance.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any?>()

    /**
     * Set from the constructor argument in init. When it is null, config only returns defaults and
     * updateSettings writes nothing to storage.
     */
    private var mStorage: SettingsStorage? = null

    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override val config: BraviFenConfig
        get() {
            // Every read is recorded; a read under a reporting rule is also reported, but the value
            // is still returned.
            mExposedManager.recordAccess("router_security_config")
            val isCheckFile = ExposedSettingsManager.shouldReportAccess("router_security_config")
            if (isCheckFile && iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = " +
                    "router_security_config time = " +
                    ExposedSettingsManager.getCurrentTime() +
                    " thread name = " +
                    Thread.currentThread().name)
            }
            // Example: on a first read with nothing stored, a default is created and cached by the
            // put below. Later reads return that same default until updateSettings drops it.
            val key = "router_security_config"
            var d: BraviFenConfig? = null
            if (mCachedSettings.containsKey(key)) {
                d = mCachedSettings[key] as BraviFenConfig?
                if (d == null) {
                    d = InstanceCache.a(BraviFenConfigProvider::class.java, mInstanceCreator).createDefaultConfig()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null $key")
                    }
                }
            } else {
                val storage = mStorage
                // A present key is parsed from its JSON string. A parse exception yields a
                // default, reports the raw value, and that default is still cached below.
                if (storage != null && storage.contains(key)) {
                    val value = storage.getString(key)
                    try {
                        val localValue = value
                        d = GSON.fromJson<BraviFenConfig>(
                            localValue,
                            object : TypeToken<BraviFenConfig>() {}.type,
                        )
                    } catch (e: Exception) {
                        d = InstanceCache.a(
                            BraviFenConfigProvider::class.java, mInstanceCreator,
                        ).createDefaultConfig()
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "gson from json error$value")
                        }
                        e.printStackTrace()
                    }
                } else {
                    d = InstanceCache.a(BraviFenConfigProvider::class.java, mInstanceCreator).createDefaultConfig()
                }
                // A null result, such as a stored value that Gson parses to null, is replaced by a
                // default that is not cached, so the next read tries storage again.
                if (d != null) {
                    mCachedSettings[key] = d
                } else {
                    d = InstanceCache.a(BraviFenConfigProvider::class.java, mInstanceCreator).createDefaultConfig()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null key = $key")
                    }
                }
            }
            // Every branch above assigns either a parsed value or a default, so this holds as long
            // as createDefaultConfig returns non-null.
            return d!!
        }

    /**
     * Creates only BraviFenConfigProvider; any other requested class yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return if (c == BraviFenConfigProvider::class.java) BraviFenConfigProvider() as T else null
        }
    }

    init {
        mStorage = storage
    }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        val metaStore = SettingsVersionStore.b(SettingsContextHolder.b())
        val mKey = "router_security_config_com.bytedance.i18n.magellan.BraviFenConfigSettings"
        // A differing value from metaStore.d triggers a reload.
        val sINTERFACEVersion = VERSION
        var settings = settingsUpdate
        // With no update passed in, three cases pick a source. A version mismatch loads local
        // settings and records VERSION. A true metaStore.g loads them. Otherwise, in one-SP mode,
        // they are loaded when metaStore.f is false, followed by metaStore.i.
        if (settings == null) {
            if (sINTERFACEVersion != metaStore.d(
                    mKey,
                )
            ) {
                val sf = LocalSettingsStore.d(SettingsContextHolder.b())
                settings = sf.e("")
                try {
                    // In one-SP mode, VERSION is recorded through metaStore.j only when local
                    // settings were found; in the other mode it is recorded regardless.
                    if (ExposedSettingsManager.isUseOneSp()) {
                        if (settings != null) {
                            metaStore.j(mKey, sINTERFACEVersion)
                        }
                    } else {
                        metaStore.j(mKey, sINTERFACEVersion)
                    }
                } catch (t: Throwable) {
                    if (settings != null) {
                        metaStore.j(mKey, sINTERFACEVersion)
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else if (metaStore.g(mKey, "")) {
                val sf = LocalSettingsStore.d(SettingsContextHolder.b())
                settings = sf.e("")
            } else {
                try {
                    if (settings == null && ExposedSettingsManager.isUseOneSp() && !metaStore.f(mKey)) {
                        val sf = LocalSettingsStore.d(SettingsContextHolder.b())
                        settings = sf.e("")
                        metaStore.i(mKey)
                    }
                } catch (t: Throwable) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        // Nothing is written when mStorage is null or no settings were found. Otherwise the key is
        // copied only if the JSON holds it, but apply and the token record via metaStore.k run
        // either way.
        mStorage?.run {
            val localSettings = settings ?: return@run
            val editor = this
            val json: JSONObject? = localSettings.getSettingsJson()
            val key = "router_security_config"
            if (json != null && json.has(key)) {
                editor.putString(key, json.optString(key))
                // Dropping the cached entry makes the next config read parse the newly written
                // string instead of returning the old instance.
                mCachedSettings.remove(key)
            }
            editor.apply()
            metaStore.k(mKey, localSettings.getToken())
        }
    }

    companion object {
        /**
         * Compared with the result of metaStore.d for mKey, and written back with metaStore.j in
         * the version-mismatch branch.
         */
        private const val VERSION = -295461845
        /**
         * One Gson shared by every instance for parsing stored JSON.
         */
        private val GSON = Gson()
    }
}
