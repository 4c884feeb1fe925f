/*
 * Serves the seller_assistant_ab_config setting as an ABConfig and stores server updates for it.
 * enableAssistant reads first from an in-memory cache, then from the JSON string in mStorage
 * parsed with Gson, and falls back to DefaultConfigFactory's config whenever nothing usable is
 * found. updateSettings writes a new JSON string into mStorage and drops the cached object, so the
 * next enableAssistant call parses the fresh value. When no update is passed, a stored version, a
 * reload flag and a migration flag decide whether to pull the locally stored settings data
 * instead.
 */
package com.bytedance.i18n.magellan.infra.seller_assistant.settings

import assistant.ABConfig

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.SettingsSpWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import settingsexposure.ExposedSettingsManager

import java.util.concurrent.ConcurrentHashMap

class `SellerAssistantABConfig$$Impl`(private val mStorage: SettingsStorage?) : SellerAssistantABConfig {
    companion object {
        private val GSON: Gson = Gson()
        private const val VERSION: Int = -14035905
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Passed to InstanceCache to build DefaultConfigFactory; any other requested class yields
     * null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return if (c == SellerAssistantABConfig.DefaultConfigFactory::class.java) {
                c.cast(SellerAssistantABConfig.DefaultConfigFactory())
            } else {
                null
            }
        }
    }
    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
    private val iEnsure = IEnsureWrapper.getInstance()

    override fun enableAssistant(): ABConfig {
        // Records every read of the key, and reports it with elapsed time and thread name when the
        // exposure manager asks for access reporting.
        mExposedManager.markExposed("seller_assistant_ab_config");
        if (ExposedSettingsManager.shouldReportAccess("seller_assistant_ab_config")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = seller_assistant_ab_config time = " + ExposedSettingsManager.getElapsedTime() + " thread name = " + Thread.currentThread().getName()
            )
        }
        var value: ABConfig? = null
        if (mCachedSettings.containsKey("seller_assistant_ab_config")) {
            value = mCachedSettings.get("seller_assistant_ab_config") as ABConfig?
            if (value == null) {
                value = InstanceCache.get(
                    SellerAssistantABConfig.DefaultConfigFactory::class.java,
                    mInstanceCreator
                ).createDefaultConfig();
                iEnsure?.ensureNotReachHere("value == null seller_assistant_ab_config")
            }
        } else {
            // On a cache miss, parse the stored JSON, or use the default when storage is absent or
            // lacks the key.
            if (mStorage != null && mStorage.contains("seller_assistant_ab_config")) {
                val json = mStorage.getString("seller_assistant_ab_config")
                try {
                    value = GSON.fromJson(
                        json, object :
                            TypeToken<ABConfig>() {
                        }.getType()
                    )
                } catch (e: Exception) {
                    value = InstanceCache.get(
                        SellerAssistantABConfig.DefaultConfigFactory::class.java,
                        mInstanceCreator
                    ).createDefaultConfig()
                    // A parse failure returns the default and reports the bad JSON. That default
                    // is then cached below, so the stored string is not parsed again until an
                    // update clears the cache.
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                value = InstanceCache.get(
                    SellerAssistantABConfig.DefaultConfigFactory::class.java,
                    mInstanceCreator
                ).createDefaultConfig()
            }
            // Only non-null values are cached. Gson can yield null, for example for a stored JSON
            // null; the default is then returned uncached and reported, so the next call reads
            // storage again.
            if (value != null) {
                mCachedSettings.put("seller_assistant_ab_config", value)
            } else {
                value = InstanceCache.get(
                    SellerAssistantABConfig.DefaultConfigFactory::class.java,
                    mInstanceCreator
                ).createDefaultConfig()
                iEnsure?.ensureNotReachHere("value == null key = seller_assistant_ab_config")
            }
        }
        // Every branch above assigns a value, so this assertion holds as long as the default
        // factory returns one.
        return value!!
    }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var settingsUpdate = settingsUpdate
        val spWrapper = SettingsSpWrapper.getInstance(SettingsContextHolder.getContext())
        if (settingsUpdate == null) {
            // A changed version reloads the locally stored settings data
            if (VERSION != spWrapper.getVersion("seller_assistant_ab_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig")) {
                // On a version mismatch the local settings data is loaded and the version is
                // recorded. When isUseOneSpForAppSettingsStatic is true, the version is recorded
                // only if data was found, so a failed load is retried on the next call that passes
                // no update.
                settingsUpdate = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsUpdate != null) {
                            spWrapper.setVersion(
                                "seller_assistant_ab_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig",
                                VERSION
                            )
                        }
                    } else {
                        spWrapper.setVersion(
                            "seller_assistant_ab_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig",
                            VERSION
                        )
                    }
                } catch (t: Throwable) {
                    // If the mode check throws, the version is still recorded when data was found,
                    // matching the rule above.
                    if (settingsUpdate != null) {
                        spWrapper.setVersion(
                            "seller_assistant_ab_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // With a matching version, a reload flag set on this key also loads the local
                // data.
                if (spWrapper.needsReload(
                        "seller_assistant_ab_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig",
                        ""
                    )
                ) {
                    settingsUpdate = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("")
                } else {
                    try {
                        if (settingsUpdate == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                            // When isUseOneSpForAppSettingsStatic is true, the local data is
                            // loaded once per key and the key is marked migrated, so later calls
                            // skip this step.
                            if (!spWrapper.isOneSpMigrated("seller_assistant_ab_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig")) {
                                settingsUpdate = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("")
                                spWrapper.markOneSpMigrated("seller_assistant_ab_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig")
                            }
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        // Without storage nothing is written and the token is not saved.
        if (settingsUpdate != null && mStorage != null) {
            val json = settingsUpdate.getSettingsJson()
            if (json != null && json.has("seller_assistant_ab_config")) {
                mStorage.putString(
                    "seller_assistant_ab_config",
                    json.optString("seller_assistant_ab_config")
                )
                // The cache is cleared only when the update carries this key; an update holding
                // only other keys leaves the cached ABConfig in place.
                mCachedSettings.remove("seller_assistant_ab_config")
            }
            // apply runs and the update token is saved even when the JSON lacked this key.
            mStorage.apply()

            spWrapper.saveUpdateToken(
                "seller_assistant_ab_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantABConfig",
                settingsUpdate.getToken()
            )
        }
    }
}
