package com.bytedance.i18n.magellan.infra.account_wrapper.zti

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import app.passport.guard.TokenGuardConfigModel
import java.util.concurrent.ConcurrentHashMap

/**
 * token guard配置的settings实现
 */
class `TokenGuardConfigSettings$$Impl`(private val mStorage: SettingsStorage?) : TokenGuardConfigSettings {
    private val mStickySettings = ConcurrentHashMap<String?, Any?>()

    private val mTransientSettings = ConcurrentHashMap<String?, Any?>()

    private val mCachedSettings = ConcurrentHashMap<String?, Any?>()

    /**
     * Only knows how to build DefaultConfigFactory; any other class yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(clazz: Class<T>?): T? {
            if (clazz == TokenGuardConfigSettings.DefaultConfigFactory::class.java) {
                return TokenGuardConfigSettings.DefaultConfigFactory() as T
            }
            return null
        }
    }

    private val mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(com.bytedance.news.common.settings.internal.SettingsContextHolder.b())

    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    /**
     * With a null update, the stored version marker decides whether to reload the settings
     * snapshot locally; a non-null update skips straight to persisting.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        var update = update
        val spStorage = SettingsVersionStore.b(com.bytedance.news.common.settings.internal.SettingsContextHolder.b())
        if (update == null) {
            // Stored version equals VERSION, so this settings class was already registered; only
            // reload when the store's check on the key succeeds.
            if (VERSION == spStorage.d(
                    "key_zti_token_guard_config_com.bytedance.i18n.magellan.infra.account_wrapper.zti.TokenGuardConfigSettings"
                )
            ) {
                if (spStorage.g("key_zti_token_guard_config_com.bytedance.i18n.magellan.infra.account_wrapper.zti.TokenGuardConfigSettings", "")) {
                    update = com.bytedance.news.common.settings.internal.LocalSettingsStore.d(com.bytedance.news.common.settings.internal.SettingsContextHolder.b())
                        .e("")
                } else {
                    try {
                        // When one shared store is in use and the key is not yet flagged, reload
                        // once and then flag the key so this branch does not repeat.
                        if (update == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic() && !spStorage.f(
                                "key_zti_token_guard_config_com.bytedance.i18n.magellan.infra.account_wrapper.zti.TokenGuardConfigSettings"
                            )
                        ) {
                            update = com.bytedance.news.common.settings.internal.LocalSettingsStore.d(com.bytedance.news.common.settings.internal.SettingsContextHolder.b())
                                .e("")
                            spStorage.i("key_zti_token_guard_config_com.bytedance.i18n.magellan.infra.account_wrapper.zti.TokenGuardConfigSettings")
                        }
                    } catch (e: Throwable) {
                        // Failures here are only reported; update stays as it was and the method
                        // continues.
                        if (iEnsure != null) iEnsure!!.ensureNotReachHere(
                            e,
                            "isUseOneSpForAppSettingsStatic error"
                        )
                    }
                }
            } else {
                // Version differs or is absent: always reload, then record VERSION so the next
                // call takes the branch above.
                update = com.bytedance.news.common.settings.internal.LocalSettingsStore.d(com.bytedance.news.common.settings.internal.SettingsContextHolder.b())
                    .e("")
                try {
                    // In shared-store mode the version is recorded only if a snapshot was actually
                    // obtained, so a failed load is retried next time.
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (update != null) {
                            spStorage.j(
                                "key_zti_token_guard_config_com.bytedance.i18n.magellan.infra.account_wrapper.zti.TokenGuardConfigSettings",
                                VERSION
                            )
                        }
                    } else {
                        spStorage.j(
                            "key_zti_token_guard_config_com.bytedance.i18n.magellan.infra.account_wrapper.zti.TokenGuardConfigSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // Even when the mode check throws, a loaded snapshot still gets its version
                    // recorded before the error is reported.
                    if (update != null) {
                        spStorage.j(
                            "key_zti_token_guard_config_com.bytedance.i18n.magellan.infra.account_wrapper.zti.TokenGuardConfigSettings",
                            VERSION
                        )
                    }
                    if (iEnsure != null) iEnsure!!.ensureNotReachHere(
                        e,
                        "isUseOneSpForAppSettingsStatic error"
                    )
                }
            }
        }
        if (update != null && mStorage != null) {
            val json = update.getSettingsJson()
            // Only overwrite when the key is present; dropping the cache entry forces the next
            // getConfig to re-parse the new string.
            if (json != null && json.has("zti_token_guard_config")) {
                mStorage.putString("zti_token_guard_config", json.optString("zti_token_guard_config"))
                mCachedSettings.remove("zti_token_guard_config")
            }
            // apply runs even when the key was absent, and the update token is stored in either
            // case.
            mStorage.apply()
            spStorage.k(
                "key_zti_token_guard_config_com.bytedance.i18n.magellan.infra.account_wrapper.zti.TokenGuardConfigSettings",
                update.getToken()
            )
        }
    }

    /**
     * 获取settings配置
     */
    override fun getConfig(): TokenGuardConfigModel {
        // Every read is recorded for exposure; if reporting is requested, the access time and
        // thread are sent as a diagnostic.
        mExposedManager.recordExposure("zti_token_guard_config")
        if (ExposedSettingsManager.shouldReport("zti_token_guard_config")) {
            if (iEnsure != null) {
                iEnsure!!.ensureNotReachHere(
                    "get settings key = zti_token_guard_config time = " + ExposedSettingsManager.getTime() +
                        " thread name = " + Thread.currentThread().name
                )
            }
        }
        var value: TokenGuardConfigModel?
        if (mCachedSettings.containsKey("zti_token_guard_config")) {
            value = mCachedSettings["zti_token_guard_config"] as TokenGuardConfigModel?
            if (value == null) {
                value = InstanceCache.a(
                    TokenGuardConfigSettings.DefaultConfigFactory::class.java,
                    mInstanceCreator
                ).createDefaultConfig()
                if (iEnsure != null) iEnsure!!.ensureNotReachHere("value == null zti_token_guard_config")
            }
        } else {
            if (mStorage != null && mStorage.contains("zti_token_guard_config")) {
                val val_sp = mStorage.getString("zti_token_guard_config")
                try {
                    // Malformed JSON falls back to the default config; the default is not cached,
                    // so parsing is retried on the next read.
                    value = GSON.fromJson<TokenGuardConfigModel?>(
                        val_sp,
                        object : TypeToken<TokenGuardConfigModel?>() {}.type
                    )
                } catch (e: Exception) {
                    value = InstanceCache.a(
                        TokenGuardConfigSettings.DefaultConfigFactory::class.java,
                        mInstanceCreator
                    ).createDefaultConfig()
                    if (iEnsure != null) iEnsure!!.ensureNotReachHere(
                        e,
                        "gson from json error$val_sp"
                    )
                    e.printStackTrace()
                }
            } else {
                value = InstanceCache.a(
                    TokenGuardConfigSettings.DefaultConfigFactory::class.java,
                    mInstanceCreator
                ).createDefaultConfig()
            }
            // Gson can return null (for example on the string "null"); only non-null results are
            // cached.
            if (value != null) {
                mCachedSettings["zti_token_guard_config"] = value
            } else {
                value = InstanceCache.a(
                    TokenGuardConfigSettings.DefaultConfigFactory::class.java,
                    mInstanceCreator
                ).createDefaultConfig()
                if (iEnsure != null) iEnsure!!.ensureNotReachHere(
                    "value == null key = zti_token_guard_config"
                )
            }
        }
        // Every branch assigns a value, so the non-null assertion holds as long as the factory
        // returns non-null.
        return value!!
    }

    companion object {
        /**
         * Stored as the settings version marker; changing it makes updateSettings treat the class
         * as new and reload once.
         */
        private const val VERSION = 466443378

        private val GSON = Gson()
    }
}
