/*
 * Implements ImageLoadSetting on top of a key-value store. getImageLoadConfig reads the JSON under
 * tts_image_config, parses it with Gson and keeps the result in mCachedSettings. It falls back to
 * a factory-made default when the store or key is missing or parsing fails. updateSettings decides
 * from a per-class version stamp and flags in SettingsVersionStore whether to pull a payload from
 * LocalSettingsStore when none is passed in. It then writes the new JSON into storage and evicts
 * the cached value so the next read parses it again. Unexpected states are reported through the
 * optional IEnsure hook instead of being thrown.
 */
package com.bytedance.i18n.magellan.infra.frescosdk

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.image5.ImageLoadConfigFactory
import app.image5.ImageLoadConfig as ImageOptions
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null; then the first read caches the default config, and updateSettings writes
 * nothing.
 */
class `ImageLoadSetting$$Impl`(private var mStorage: SettingsStorage?) :
    ImageLoadSetting {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds parsed values by settings key; only getImageLoadConfig fills it, and updateSettings
     * removes the entry whenever new JSON is written.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Creates only ImageLoadConfigFactory and returns null for any other class, so the
     * InstanceCache lookups below are only valid for that factory.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: Class<T>): T? {
            if (c == ImageLoadConfigFactory::class.java) {
                return ImageLoadConfigFactory() as T
            }
            return null
        }
    }
    private var mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(SettingsContextHolder.b())
    /**
     * May be null; every report is guarded, so without the hook the diagnostic is simply dropped.
     */
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun getImageLoadConfig(): ImageOptions {
        // Every read marks the key as exposed and, when shouldReportAccess agrees, files a
        // non-fatal report with the time and thread name.
        mExposedManager.markExposed("tts_image_config")
        if (ExposedSettingsManager.shouldReportAccess("tts_image_config")) {
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere("get settings key = tts_image_config time = " + ExposedSettingsManager.getTime() + " thread name = " + Thread.currentThread().name)
            }
        }
        var value: ImageOptions?
        if (mCachedSettings.containsKey("tts_image_config")) {
            value = mCachedSettings["tts_image_config"] as ImageOptions?
            if (value == null) {
                // The fallback is built from ImageLoadConfigFactory through mInstanceCreator, which only knows
                // how to create ImageLoadConfigFactory.
                value = InstanceCache.a(
                    ImageLoadConfigFactory::class.java,
                    mInstanceCreator
                ).createDefaultConfig()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null tts_image_config")
                }
            }
        } else {
            // On a cache miss, a stored JSON string is parsed with Gson; a missing store or key
            // yields the factory default instead.
            val sp = mStorage
            if (sp != null && sp.contains("tts_image_config")) {
                val json = sp.getString("tts_image_config")
                try {
                    value = GSON.fromJson(
                        json,
                        object : TypeToken<ImageOptions>() {}.type
                    )
                } catch (e: Exception) {
                    value = InstanceCache.a(
                        ImageLoadConfigFactory::class.java,
                        mInstanceCreator
                    ).createDefaultConfig()
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(e, "gson from json error$json")
                    }
                    e.printStackTrace()
                }
            } else {
                value = InstanceCache.a(
                    ImageLoadConfigFactory::class.java,
                    mInstanceCreator
                ).createDefaultConfig()
            }
            // Gson returns null for empty input or a JSON null literal; such a result is replaced
            // by the default but not cached, so each later read goes back to storage.
            if (value != null) {
                mCachedSettings["tts_image_config"] = value
            } else {
                value = InstanceCache.a(
                    ImageLoadConfigFactory::class.java,
                    mInstanceCreator
                ).createDefaultConfig()
                if (iEnsure != null) {
                    iEnsure!!.ensureNotReachHere("value == null key = tts_image_config")
                }
            }
        }
        // value is assigned on every branch, but the default is cast from ImageLoadConfigFactory; this line
        // throws if that produces null.
        return value!!
    }

    /**
     * A null argument means no fresh payload was supplied; the checks below decide whether to load
     * one from LocalSettingsStore before writing.
     */
    override fun updateSettings(_settings: SettingsUpdate?) {
        var settings = _settings
        var useOneSpForAppSettingsStatic2: Boolean
        val sSpHelper = SettingsVersionStore.b(SettingsContextHolder.b())
        if (settings == null) {
            // When the stamp stored for this class differs from VERSION, the local payload is
            // loaded and the stamp is set to VERSION; in one-sp mode this happens only if a
            // payload was found, so a later call can try again.
            if (VERSION != sSpHelper.d("tts_image_config_com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting")) {
                settings = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (settings != null) {
                            sSpHelper.j(
                                "tts_image_config_com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting",
                                VERSION
                            )
                        }
                    } else {
                        sSpHelper.j(
                            "tts_image_config_com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    if (settings != null) {
                        sSpHelper.j(
                            "tts_image_config_com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting",
                            VERSION
                        )
                    }
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else {
                // With a matching stamp, a true result from g for this key makes every such call
                // reload the local payload.
                useOneSpForAppSettingsStatic2 = sSpHelper.g(
                    "tts_image_config_com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting",
                    ""
                )
                if (useOneSpForAppSettingsStatic2) {
                    settings = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                } else {
                    try {
                        // In one-sp mode, the payload is loaded only when f reports false for this
                        // key, and i is called on the key right after loading.
                        if (settings == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !sSpHelper.f("tts_image_config_com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting")) {
                            settings = LocalSettingsStore.d(SettingsContextHolder.b()).e("")
                            sSpHelper.i("tts_image_config_com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting")
                        }
                    } catch (e: Throwable) {
                        if (iEnsure != null) {
                            iEnsure!!.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                        }
                    }
                }
            }
        }
        val sp = mStorage
        // Only a payload containing tts_image_config overwrites storage and evicts the cache;
        // apply and the token write still run for any non-null payload.
        if (settings != null && sp != null) {
            val appSettings = settings.getAppSettings()
            if (appSettings != null && appSettings.has("tts_image_config")) {
                sp.putString("tts_image_config", appSettings.optString("tts_image_config"))
                // Eviction after the write makes the next getImageLoadConfig parse the new JSON
                // instead of returning the old object.
                mCachedSettings.remove("tts_image_config")
            }
            sp.apply()
            sSpHelper.k(
                "tts_image_config_com.bytedance.i18n.magellan.infra.frescosdk.ImageLoadSetting",
                settings.getToken()
            )
        }
    }

    companion object {
        /**
         * Compared with the stamp stored per class in updateSettings; a different value makes the
         * next null-payload update reload from the local store.
         */
        private const val VERSION = -135965326
        private val GSON = Gson()
    }
}
