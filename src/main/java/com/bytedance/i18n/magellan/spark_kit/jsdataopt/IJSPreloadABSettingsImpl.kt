/*
 * Backs IJSPreloadABSettings with a SettingsStorage. enablePreload records an exposure, then
 * returns the stored js_preload_ab boolean or, if storage lacks it, the DefaultSettings value.
 * updateSettings writes the field from a SettingsUpdate into storage. Given a null update, it may
 * load one from LocalSettingsStore, depending on this key's SettingsVersionStore entry, the
 * VERSION constant and the isUseOneSpForAppSettings switch. enablePreload reads mStorage on every
 * call, with no cache between the two methods.
 */
package com.bytedance.i18n.magellan.spark_kit.jsdataopt

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsJsonUtils
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsexposure.ExposedSettingsManager
import java.util.concurrent.ConcurrentHashMap

class `IJSPreloadABSettings$$Impl`(private var mStorage: SettingsStorage?) :
    IJSPreloadABSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Builds DefaultSettings when InstanceCache asks for that class and returns null for any other
     * class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>?): T? {
            if (c == IJSPreloadABSettings.DefaultSettings::class.java) {
                return IJSPreloadABSettings.DefaultSettings() as T
            }
            return null
        }
    }
    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    companion object {
        private const val VERSION = 1852746445
        private val GSON = Gson()
    }

    override fun enablePreload(): Boolean {
        // Every read is recorded as an exposure; a read under a reporting rule is reported through
        // iEnsure but still returns a value.
        mExposedManager.expose("js_preload_ab")
        if (ExposedSettingsManager.shouldReportAccess("js_preload_ab")) {
            iEnsure?.ensureNotReachHere("get settings key = js_preload_ab time = " + ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().name)
        }
        // contains is checked first, so a missing key falls back to the default instead of
        // whatever getBoolean gives for an absent key; a null mStorage also takes the default
        // path.
        if (mStorage?.contains("js_preload_ab") == true) {
            return mStorage!!.getBoolean("js_preload_ab")
        } else {
            return InstanceCache.a(
                IJSPreloadABSettings.DefaultSettings::class.java,
                mInstanceCreator
            ).getDefault()
        }
    }

    /**
     * A non-null update skips straight to the write step; a null update goes through three
     * recovery branches that may load one from LocalSettingsStore.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        var storage: SettingsStorage?
        var innerValue = update
        storage = mStorage
        val preference = SettingsVersionStore.b(SettingsContextHolder.b())
        if (innerValue == null) {
            // First branch: this key's SettingsVersionStore entry from d differs from VERSION. An
            // update is loaded, and VERSION is passed to j unconditionally when the switch is off,
            // but only if an update was found when the switch is on.
            if (VERSION != preference.d("js_preload_ab_key_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadABSettings")) {
                innerValue = com.bytedance.news.common.settings.internal.LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        if (innerValue != null) {
                            preference.j(
                                "js_preload_ab_key_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadABSettings",
                                VERSION
                            )
                        }
                    } else {
                        preference.j(
                            "js_preload_ab_key_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadABSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the switch itself throws, VERSION goes to j only when an update was
                    // found, and the error is reported through iEnsure without ending the method.
                    if (innerValue != null) {
                        preference.j(
                            "js_preload_ab_key_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadABSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (preference.g(
                    "js_preload_ab_key_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadABSettings",
                    ""
                )
            ) {
                innerValue = com.bytedance.news.common.settings.internal.LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                // Third branch: only with the switch on and f false for the key is an update
                // loaded, followed by a call to i for the key; a throwing switch is reported and
                // leaves the update null.
                try {
                    if (innerValue == null && ExposedSettingsManager.isUseOneSpForAppSettings()
                        && !preference.f("js_preload_ab_key_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadABSettings")
                    ) {
                        innerValue =
                            com.bytedance.news.common.settings.internal.LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        preference.i("js_preload_ab_key_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadABSettings")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Nothing is written without both an update and a storage; e.g. a null update with
        // matching version, g false and the switch off returns here.
        if (innerValue == null || storage == null) {
            return
        }
        val json = innerValue.jsonObject
        // Only a present js_preload_ab field is written; an update without it keeps the stored
        // value, yet apply and the version call below still run.
        if (json != null && json.has("js_preload_ab")) {
            var value = SettingsJsonUtils.a(json, "js_preload_ab")
            storage.putBoolean("js_preload_ab", value)
        }
        storage.apply()
        // The update's own version is passed to k for this key after apply, whether or not the
        // field was present.
        preference.k(
            "js_preload_ab_key_com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadABSettings",
            innerValue.version
        )
    }
}
