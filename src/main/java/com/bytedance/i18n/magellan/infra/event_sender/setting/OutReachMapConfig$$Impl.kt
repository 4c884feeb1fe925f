/*
 * Serves the "outreach_map_config" setting as an OutReachMapData object. getOutReachMapConfig
 * records the key as exposed, may report the access, then answers from the in-memory cache or
 * deserializes the stored JSON with Gson and caches it. It uses
 * OutReachMapDefaults.createDefault() when storage lacks the key or the JSON fails to parse.
 * updateSettings works with the update it receives or, when that is null, may pull one from the
 * local settings store. Any update holding the key overwrites the stored text and drops the cached
 * object, so the next read rebuilds it.
 */
package com.bytedance.i18n.magellan.infra.event_sender.setting

import com.bytedance.news.common.settings.internal.DefaultValueProvider
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.SettingsEnv
import com.bytedance.news.common.settings.internal.LocalSettingsStore as SettingsProvider
import com.bytedance.news.common.settings.internal.SettingsSpStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.outreach2.OutReachMapData
import app.outreach2.OutReachMapDefaults
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class `OutReachMapConfig$$Impl`(private val mStorage: SettingsStorage?) : OutReachMapConfig {
    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * Deserialized objects by key; a ConcurrentHashMap holds no null values, so every entry is a
     * usable OutReachMapData.
     */
    private val mCachedSettings: MutableMap<String, Any?> = ConcurrentHashMap<String, Any?>()
    /**
     * Lets DefaultValueProvider build OutReachMapDefaults; requests for any other class get null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(c: Class<T>?): T? {
            return when (c) {
                OutReachMapDefaults::class.java -> OutReachMapDefaults() as T
                else -> null
            }
        }
    }
    private val mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(SettingsEnv.getContext())
    /**
     * Nullable reporter; each use is null-checked, so reporting is skipped when it is absent.
     */
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    override fun getOutReachMapConfig(): OutReachMapData {
        mExposedManager.markExposed("outreach_map_config")
        var value: OutReachMapData? = null
        // Reports a read under a reporting rule with time and thread, but still returns a value.
        if (ExposedSettingsManager.shouldReportAccess("outreach_map_config")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere(
                    "get settings key = outreach_map_config time = " + ExposedSettingsManager.getTime()
                            + " thread name = " + Thread.currentThread().name
                )
            }
        }
        // The entry can vanish between containsKey and get if updateSettings evicts it
        // concurrently; the null then seen leads to an uncached default.
        if(mCachedSettings.containsKey("outreach_map_config")) {
            value = mCachedSettings.get("outreach_map_config") as OutReachMapData?
            if (value == null) {
                value = DefaultValueProvider.create(
                    OutReachMapDefaults::class.java,
                    mInstanceCreator
                )
                    .createDefault()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null outreach_map_config")
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("outreach_map_config")) {
                val result = mStorage.getString("outreach_map_config")
                try {
                    // TypeToken captures the target type so Gson deserializes straight into
                    // OutReachMapData.
                    val fieldEntityType: Type = object : TypeToken<OutReachMapData?>() {}.getType()
                    value = GSON.fromJson<OutReachMapData?>(result, fieldEntityType)
                } catch (exception: Exception) {
                    // Parse failure: the default object is used and, being non-null, cached below,
                    // so it keeps being served until an update evicts it.
                    value = DefaultValueProvider.create(
                        OutReachMapDefaults::class.java,
                        mInstanceCreator
                    )
                        .createDefault()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(
                            exception, "gson from json error$result"
                        )
                    }
                    exception.printStackTrace()
                }
            } else {
                // With no stored key the default is cached as well, and storage is not read again
                // until an eviction.
                value = DefaultValueProvider.create(
                    OutReachMapDefaults::class.java,
                    mInstanceCreator
                ).createDefault()
            }
            // Example: if storage holds the JSON text null, Gson returns null and this check
            // fails. The default is then returned and reported without being cached, so the next
            // call reads storage again.
            if (value != null) {
                mCachedSettings.put("outreach_map_config", value)
            } else {
                value = DefaultValueProvider.create(
                    OutReachMapDefaults::class.java,
                    mInstanceCreator
                )
                    .createDefault()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = outreach_map_config")
                }
            }
        }
        return value!!
    }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        var update = settingsUpdate
        val settingsSpStore: SettingsSpStore =
            SettingsSpStore.getInstance(SettingsEnv.getContext())
        if (update == null) {
            // A stored version unlike this class's constant triggers a fetch from the local store
            // and records the constant, so the branch runs once. When ExposedSettingsManager is
            // enabled and the fetch returns null, nothing is recorded, and the next null update
            // fetches again.
            if (COM_BYTEDANCE_I18N_MAGELLAN_INFRA_EVENT_SENDER_SETTING_OUTREACHMAPCONFIG_VERSION != settingsSpStore.getVersion(
                    "outreach_map_config_com.bytedance.i18n.magellan.infra.event_sender.setting.OutReachMapConfig"
                )
            ) {
                val fetchSettings = SettingsProvider.getInstance(SettingsEnv.getContext())
                    .fetch("")
                try {
                    if (ExposedSettingsManager.isEnabled()) {
                        if (fetchSettings != null) {
                            settingsSpStore.putVersion(
                                "outreach_map_config_com.bytedance.i18n.magellan.infra.event_sender.setting.OutReachMapConfig",
                                COM_BYTEDANCE_I18N_MAGELLAN_INFRA_EVENT_SENDER_SETTING_OUTREACHMAPCONFIG_VERSION
                            )
                        }
                    } else {
                        settingsSpStore.putVersion(
                            "outreach_map_config_com.bytedance.i18n.magellan.infra.event_sender.setting.OutReachMapConfig",
                            COM_BYTEDANCE_I18N_MAGELLAN_INFRA_EVENT_SENDER_SETTING_OUTREACHMAPCONFIG_VERSION
                        )
                    }
                } catch (throwable: Throwable) {
                    // If the isEnabled check throws, a non-null fetch still gets the version
                    // recorded, and the error is reported.
                    if (fetchSettings != null) {
                        settingsSpStore.putVersion(
                            "outreach_map_config_com.bytedance.i18n.magellan.infra.event_sender.setting.OutReachMapConfig",
                            COM_BYTEDANCE_I18N_MAGELLAN_INFRA_EVENT_SENDER_SETTING_OUTREACHMAPCONFIG_VERSION
                        )
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(
                            throwable,
                            "isUseOneSpForAppSettingsStatic error"
                        )
                    }
                }
                update = fetchSettings
            } else if (settingsSpStore.isEmptyString(
                    "outreach_map_config_com.bytedance.i18n.magellan.infra.event_sender.setting.OutReachMapConfig",
                    ""
                )
            ) {
                // Same version but isEmptyString holds for this key: fetch again, recording
                // nothing.
                update = SettingsProvider.getInstance(SettingsEnv.getContext())
                    .fetch("")
            } else {
                try {
                    // One-time migration: the store is fetched and the key marked only while
                    // ExposedSettingsManager is enabled and the key is unmarked, so later null
                    // updates skip it.
                    if (update == null && ExposedSettingsManager.isEnabled() && !settingsSpStore.isMigrated(
                            "outreach_map_config_com.bytedance.i18n.magellan.infra.event_sender.setting.OutReachMapConfig"
                        )
                    ) {
                        update = SettingsProvider.getInstance(SettingsEnv.getContext())
                            .fetch("")
                        settingsSpStore.markMigrated("outreach_map_config_com.bytedance.i18n.magellan.infra.event_sender.setting.OutReachMapConfig")
                    }
                } catch (throwable: Throwable) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(
                            throwable,
                            "isUseOneSpForAppSettingsStatic error"
                        )
                    }
                }
            }
        }
        // Without storage or an update, nothing is written and no version is recorded.
        if (update != null && mStorage != null) {
            val jsonObject = update.json
            if (jsonObject != null) {
                // An update lacking this key keeps the old stored text and cached object, yet
                // storage is still applied and the update's version recorded.
                var clearCache: Boolean = jsonObject.has("outreach_map_config")
                if (clearCache) {
                    // optString stores the key's value as text, with a nested object becoming its
                    // JSON string, which the next read deserializes.
                    mStorage.putString("outreach_map_config", jsonObject.optString("outreach_map_config"))
                    // Evicting after the write makes the next read deserialize the new text rather
                    // than return the stale object.
                    mCachedSettings.remove("outreach_map_config")
                }
            }
            mStorage.apply()
            settingsSpStore.putSettings(
                "outreach_map_config_com.bytedance.i18n.magellan.infra.event_sender.setting.OutReachMapConfig",
                update.version
            )
        }
    }

    companion object {
        /**
         * updateSettings compares this with the stored version to decide whether the local store
         * must be pulled.
         */
        private const val COM_BYTEDANCE_I18N_MAGELLAN_INFRA_EVENT_SENDER_SETTING_OUTREACHMAPCONFIG_VERSION = -1641032417
        private val GSON: Gson = Gson()
    }
}
