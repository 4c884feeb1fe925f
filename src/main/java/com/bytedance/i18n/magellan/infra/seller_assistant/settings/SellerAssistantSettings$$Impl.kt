/*
 * Serves the seller_assistant_config setting as AssistantSettings, the object loadPagesForRegion
 * reads for supported regions and per-region page lists. getAssistantSettings checks an in-memory
 * cache, then parses the JSON string kept in mStorage with Gson, and uses
 * AssistantSettingsProvider's defaults when storage has nothing or parsing fails. updateSettings
 * copies this key's JSON from an incoming or locally stored update into mStorage and evicts the
 * cached object, so the next read parses the new value. With no update passed, it chooses between
 * a version check, a reload flag and a one-time migration to decide whether local data is loaded.
 */
package com.bytedance.i18n.magellan.infra.seller_assistant.settings

import assistant.AssistantSettings
import assistant.AssistantSettingsProvider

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

class `SellerAssistantSettings$$Impl`(private val mStorage: SettingsStorage?) : SellerAssistantSettings {
    companion object {
        private val GSON: Gson = Gson()
        private const val VERSION: Int = -1062741885
    }

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Hands InstanceCache an AssistantSettingsProvider, whose getDefaultSettings is the fallback
     * everywhere below; any other class gives null.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            return if(c == AssistantSettingsProvider::class.java) {
                c.cast(AssistantSettingsProvider())
            } else {
                null
            }
        }
    }
    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
    private val iEnsure = IEnsureWrapper.getInstance()

    override fun getAssistantSettings(): AssistantSettings {
        // Each read is marked as exposed, and a report with elapsed time and thread name is raised
        // only when access reporting is on for this key.
        mExposedManager.markExposed("seller_assistant_config");
        if (ExposedSettingsManager.shouldReportAccess("seller_assistant_config")) {
            iEnsure?.ensureNotReachHere(
                "get settings key = seller_assistant_config time = " + ExposedSettingsManager.getElapsedTime() + " thread name = " + Thread.currentThread().getName()
            )
        }
        var value: AssistantSettings? = null;
        if (mCachedSettings.containsKey("seller_assistant_config")) {
            value = (mCachedSettings.get("seller_assistant_config") as AssistantSettings?)
            if (value == null) {
                value = InstanceCache.get(AssistantSettingsProvider::class.java, mInstanceCreator).getDefaultSettings();
                iEnsure?.ensureNotReachHere("value == null seller_assistant_config")
            }
        } else {
            // A missing storage or an absent key goes straight to the defaults, which are then
            // cached like a parsed value.
            if (mStorage != null && mStorage.contains("seller_assistant_config")) {
                val json = mStorage.getString("seller_assistant_config")
                try {
                    value = GSON.fromJson(json, object: TypeToken<AssistantSettings>() {}.getType())
                } catch (e: Exception) {
                    // Bad JSON falls back to the defaults and reports the offending string.
                    // Because the defaults get cached, the bad string is not parsed again until
                    // updateSettings evicts the entry.
                    value = InstanceCache.get(AssistantSettingsProvider::class.java, mInstanceCreator).getDefaultSettings();
                    iEnsure?.ensureNotReachHere(e, "gson from json error" + json)
                    e.printStackTrace()
                }
            } else {
                value = InstanceCache.get(AssistantSettingsProvider::class.java, mInstanceCreator).getDefaultSettings();
            }
            // A null parse result, such as a stored JSON null, is replaced by uncached defaults,
            // so later calls parse storage again rather than keeping the defaults.
            if (value != null) {
                mCachedSettings.put("seller_assistant_config", value);
            } else {
                value = InstanceCache.get(AssistantSettingsProvider::class.java, mInstanceCreator).getDefaultSettings();
                iEnsure?.ensureNotReachHere("value == null key = seller_assistant_config")
            }
        }
        return value!!;
    }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var settingsUpdate = settingsUpdate;
        val spWrapper = SettingsSpWrapper.getInstance(SettingsContextHolder.getContext())
        if (settingsUpdate == null) {
            // A changed version reloads the locally stored settings data
            if (VERSION != spWrapper.getVersion("seller_assistant_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantSettings")) {
                // On a version mismatch the locally stored data is loaded. The version is saved
                // unconditionally unless isUseOneSpForAppSettingsStatic is true, in which case it
                // is saved only when data was found.
                settingsUpdate = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsUpdate != null) {
                            spWrapper.setVersion("seller_assistant_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantSettings", VERSION)
                        }
                    } else {
                        spWrapper.setVersion("seller_assistant_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantSettings", VERSION)
                    }
                } catch (t: Throwable) {
                    // If the mode check throws, the version is saved only when data was found, and
                    // the error is reported.
                    if (settingsUpdate != null) {
                        spWrapper.setVersion("seller_assistant_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantSettings", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // With a matching version, a pending reload for this key still pulls the local
                // data.
                if (spWrapper.needsReload("seller_assistant_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantSettings", "")) {
                    settingsUpdate = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("")
                } else {
                    try {
                        if (settingsUpdate == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                            // The local data is pulled at most once per key under the
                            // single-storage mode, guarded by the migrated mark.
                            if (!spWrapper.isOneSpMigrated("seller_assistant_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantSettings")) {
                                settingsUpdate = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).getSettingsData("")
                                spWrapper.markOneSpMigrated("seller_assistant_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantSettings")
                            }
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        if (settingsUpdate != null && mStorage != null) {
            val json = settingsUpdate.getSettingsJson()
            // Only an update that contains this key overwrites the stored string and evicts the
            // cache; otherwise the cached AssistantSettings stay.
            if (json != null && json.has("seller_assistant_config")) {
                mStorage.putString("seller_assistant_config", json.optString("seller_assistant_config"))
                mCachedSettings.remove("seller_assistant_config")
            }
            // Storage is applied and the token saved for every non-null update, whether or not it
            // carried this key.
            mStorage.apply()

            spWrapper.saveUpdateToken("seller_assistant_config_com.bytedance.i18n.magellan.infra.seller_assistant.settings.SellerAssistantSettings", settingsUpdate.getToken())
        }
    }
}
