/*
 * Backs OECSecSignSettings with a key-value store. updateSettings writes the raw JSON for
 * cssdk_sign_setting_android into mStorage, and the signConfig getter parses it with Gson into a
 * SignConfig and caches the result in mCachedSettings. The two meet through that cache: each write
 * removes the cached entry, so the next read parses again. When no stored value exists or parsing
 * fails, a default comes from SignConfigFactory through mInstanceCreator. Problems are reported
 * through iEnsure rather than thrown.
 */
package com.bytedance.i18n.magellan.infra.oecsec

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import app.sign.SignConfig
import app.sign.SignConfigFactory
import java.util.concurrent.ConcurrentHashMap

class `OECSecSignSettings$$Impl`(private var mStorage: SettingsStorage?) : OECSecSignSettings {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Only SignConfigFactory is supported; a request for any other class returns null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(type: Class<T>?): T? {
            var t: T? = null
            if (type === SignConfigFactory::class.java) {
                t = SignConfigFactory() as T?
            }
            return t
        }
    }
    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    companion object {
        private val GSON = Gson()
        // Compared against the value sp.d returns for this class's key; a mismatch is what
        // triggers the reload branch in updateSettings.
        private const val VERSION = 552245331
    }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var settingsUpdate1 = settingsUpdate
        val sp = SettingsVersionStore.b(SettingsContextHolder.b())
        // With no update given, one is loaded through LocalSettingsStore in three cases: the value
        // from sp.d differs from VERSION, sp.g returns true for the key, or one-sp mode is on and
        // sp.f returns false.
        if (settingsUpdate1 == null) {
            if (VERSION != sp.d("cssdk_sign_setting_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSignSettings")) {
                settingsUpdate1 = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                // After that reload, sp.j records VERSION: in one-sp mode only when an update was
                // actually loaded, otherwise always. If the mode check throws, VERSION is recorded
                // only for a loaded update and the error is reported.
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsUpdate1 != null) {
                            sp.j(
                                "cssdk_sign_setting_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSignSettings",
                                VERSION
                            )
                        }
                    } else {
                        sp.j(
                            "cssdk_sign_setting_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSignSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    if (settingsUpdate1 != null) {
                        sp.j(
                            "cssdk_sign_setting_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSignSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (sp.g(
                    "cssdk_sign_setting_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSignSettings",
                    ""
                )
            ) {
                settingsUpdate1 = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
            } else {
                try {
                    if (settingsUpdate1 == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !sp.f(
                            "cssdk_sign_setting_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSignSettings"
                        )
                    ) {
                        // sp.i is called for the key right after the load, and only in this
                        // branch.
                        settingsUpdate1 = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                        sp.i(
                            "cssdk_sign_setting_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSignSettings"
                        )
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        val localStorage = mStorage
        // Nothing is written without both an update and a storage. An update whose JSON lacks the
        // key still gets apply and the token call.
        if (settingsUpdate1 != null && localStorage != null) {
            val rawJson = settingsUpdate1.getSettingsJson()
            if (rawJson != null && rawJson.has("cssdk_sign_setting_android")) {
                localStorage.putString(
                    "cssdk_sign_setting_android",
                    rawJson.optString("cssdk_sign_setting_android")
                )
                // Dropping the cached object forces the getter to parse the new JSON on its next
                // read instead of returning the old config.
                mCachedSettings.remove("cssdk_sign_setting_android")
            }
            localStorage.apply()
            // The token from the update is passed to sp.k under the same class key used for the
            // checks above.
            sp.k(
                "cssdk_sign_setting_android_com.bytedance.i18n.magellan.infra.oecsec.OECSecSignSettings",
                settingsUpdate1.getToken()
            )
        }
    }

    override val signConfig: SignConfig?
        get() {
            // Every read is marked as exposed. If the settings manager asks for access reporting,
            // the key, time and thread name are reported.
            mExposedManager.markExposed("cssdk_sign_setting_android")
            if (ExposedSettingsManager.shouldReportAccess("cssdk_sign_setting_android")) {
                iEnsure?.ensureNotReachHere("get settings key = cssdk_sign_setting_android time = ${ExposedSettingsManager.getTime()} thread name = ${Thread.currentThread().name}")
            }
            var config: SignConfig?
            if (mCachedSettings.containsKey("cssdk_sign_setting_android")) {
                config =
                    mCachedSettings["cssdk_sign_setting_android"] as SignConfig?
                if (config == null) {
                    config =
                        com.bytedance.news.common.settings.internal.InstanceCache.a(
                            SignConfigFactory::class.java,
                            mInstanceCreator
                        ).createDefault()
                    iEnsure?.ensureNotReachHere("value == null cssdk_sign_setting_android")
                }
            } else {
                val storage = mStorage
                // On a cache miss, the stored JSON is parsed with Gson; a parse exception yields
                // the factory default and a report that includes the JSON.
                if (storage != null && storage.contains("cssdk_sign_setting_android")) {
                    val json = storage.getString("cssdk_sign_setting_android")
                    try {
                        config = GSON.fromJson<SignConfig?>(
                            json,
                            object : TypeToken<SignConfig?>() {}.type
                        )
                    } catch (e: Exception) {
                        config =
                            com.bytedance.news.common.settings.internal.InstanceCache.a(
                                SignConfigFactory::class.java,
                                mInstanceCreator
                            ).createDefault()
                        iEnsure?.ensureNotReachHere(e, "gson from json error$json")
                        e.printStackTrace()
                    }
                } else {
                    // No storage or no stored value also yields the factory default, without a
                    // report.
                    config = com.bytedance.news.common.settings.internal.InstanceCache.a(
                        SignConfigFactory::class.java,
                        mInstanceCreator
                    ).createDefault()
                }

                // Any non-null result, defaults included, is cached, so a default keeps being
                // returned until updateSettings removes the entry. A null parse result, such as
                // from JSON null, is replaced by a default that is not cached and is reported.
                if (config != null) {
                    mCachedSettings["cssdk_sign_setting_android"] = config
                } else {
                    config =
                        com.bytedance.news.common.settings.internal.InstanceCache.a(
                            SignConfigFactory::class.java,
                            mInstanceCreator
                        ).createDefault()
                    iEnsure?.ensureNotReachHere("value == null key = cssdk_sign_setting_android")
                }
            }

            return config
        }
}
