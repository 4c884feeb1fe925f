/*
 * Backs the "btm_event_map" setting as a string-to-string map. A read marks the key exposed, may
 * report the access, then serves the in-memory cache or parses the stored JSON with Gson and
 * caches it. It falls back to EmptyTrafficMapProvider's default map when the key is absent or the
 * text is malformed. updateSettings takes the given update or, if that is null, may pull one from
 * the local settings store; an update carrying the key rewrites the stored text and evicts the
 * cached map.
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
import app.outreach2.EmptyTrafficMapProvider
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class `BtmEventMapConfig$$Impl`(private val mStorage: SettingsStorage?) : BtmEventMapConfig {
    private val mStickySettings: MutableMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * Parsed maps by setting key; ConcurrentHashMap rejects null values, so only non-null results
     * are stored here.
     */
    private val mCachedSettings: MutableMap<String, Any?> = ConcurrentHashMap<String, Any?>()
    /**
     * Default-value factory given to DefaultValueProvider: it builds an EmptyTrafficMapProvider
     * and returns null for any other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(c: Class<T>?): T? {
            return when (c) {
                EmptyTrafficMapProvider::class.java -> EmptyTrafficMapProvider() as T
                else -> null
            }
        }
    }
    private val mExposedManager: ExposedSettingsManager =
        ExposedSettingsManager.getInstance(SettingsEnv.getContext())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    override fun getBtmEventMapConfig(): Map<String, String> {
        mExposedManager.markExposed("btm_event_map")
        var value: Map<String, String>? = null
        // Reports a read under a reporting rule with time and thread, but still returns a value.
        if (ExposedSettingsManager.shouldReportAccess("btm_event_map")) {
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere(
                    "get settings key = btm_event_map time = " + ExposedSettingsManager.getTime()
                            + " thread name = " + Thread.currentThread().name
                )
            }
        }
        // containsKey and get are separate steps, so an updateSettings eviction in between makes
        // get return null; that case returns the default map without caching it.
        if(mCachedSettings.containsKey("btm_event_map")) {
            value = mCachedSettings.get("btm_event_map") as Map<String, String>?
            if (value == null) {
                value = DefaultValueProvider.create(
                    EmptyTrafficMapProvider::class.java,
                    mInstanceCreator
                )
                    .getDefaultTrafficMap()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null btm_event_map")
                }
            }
        } else {
            if (mStorage != null && mStorage.contains("btm_event_map")) {
                val result = mStorage.getString("btm_event_map")
                try {
                    val fieldEntityType: Type =
                        object : TypeToken<Map<String, String>?>() {}.getType()
                    value = GSON.fromJson<Map<String, String>?>(result, fieldEntityType)
                } catch (exception: Exception) {
                    value = DefaultValueProvider.create(
                        EmptyTrafficMapProvider::class.java,
                        mInstanceCreator
                    )
                        .getDefaultTrafficMap()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(
                            exception, "gson from json error$result"
                        )
                    }
                    exception.printStackTrace()
                }
            } else {
                // The default for a missing key is cached too, so storage is not checked again
                // until updateSettings evicts it.
                value = DefaultValueProvider.create(
                    EmptyTrafficMapProvider::class.java,
                    mInstanceCreator
                ).getDefaultTrafficMap()
            }
            // Example: stored text {"a":"b"} parses to a one-entry map and is cached here, so a
            // second call returns that same map from the cache.
            if (value != null) {
                mCachedSettings.put("btm_event_map", value)
            } else {
                // Reached when Gson returns null, as for the JSON text null; the default is
                // returned and reported but not cached, so the next read parses storage again.
                value = DefaultValueProvider.create(
                    EmptyTrafficMapProvider::class.java,
                    mInstanceCreator
                )
                    .getDefaultTrafficMap()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = btm_event_map")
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
            // When the stored version differs from this class's constant, the store is fetched and
            // the constant recorded, so later calls skip this branch. If ExposedSettingsManager is
            // enabled and the fetch returns null, nothing is recorded, so the next null update
            // fetches again.
            if (COM_BYTEDANCE_I18N_MAGELLAN_INFRA_EVENT_SENDER_SETTING_BTMEVENTMAPCONFIG_VERSION != settingsSpStore.getVersion(
                    "btm_event_map_com.bytedance.i18n.magellan.infra.event_sender.setting.BtmEventMapConfig"
                )
            ) {
                val fetchSettings = SettingsProvider.getInstance(SettingsEnv.getContext())
                    .fetch("")
                try {
                    if (ExposedSettingsManager.isEnabled()) {
                        if (fetchSettings != null) {
                            settingsSpStore.putVersion(
                                "btm_event_map_com.bytedance.i18n.magellan.infra.event_sender.setting.BtmEventMapConfig",
                                COM_BYTEDANCE_I18N_MAGELLAN_INFRA_EVENT_SENDER_SETTING_BTMEVENTMAPCONFIG_VERSION
                            )
                        }
                    } else {
                        settingsSpStore.putVersion(
                            "btm_event_map_com.bytedance.i18n.magellan.infra.event_sender.setting.BtmEventMapConfig",
                            COM_BYTEDANCE_I18N_MAGELLAN_INFRA_EVENT_SENDER_SETTING_BTMEVENTMAPCONFIG_VERSION
                        )
                    }
                } catch (throwable: Throwable) {
                    // If the isEnabled check throws, the version is still recorded when the fetch
                    // returned something, and the error is reported.
                    if (fetchSettings != null) {
                        settingsSpStore.putVersion(
                            "btm_event_map_com.bytedance.i18n.magellan.infra.event_sender.setting.BtmEventMapConfig",
                            COM_BYTEDANCE_I18N_MAGELLAN_INFRA_EVENT_SENDER_SETTING_BTMEVENTMAPCONFIG_VERSION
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
                    "btm_event_map_com.bytedance.i18n.magellan.infra.event_sender.setting.BtmEventMapConfig",
                    ""
                )
            ) {
                // The version is already recorded but isEmptyString holds for this class's key, so
                // the store is fetched again without recording anything.
                update = SettingsProvider.getInstance(SettingsEnv.getContext())
                    .fetch("")
            } else {
                try {
                    // With ExposedSettingsManager enabled and the key not yet marked migrated, the
                    // store is fetched once and the key marked, so later null updates fetch
                    // nothing here.
                    if (update == null && ExposedSettingsManager.isEnabled() && !settingsSpStore.isMigrated(
                            "btm_event_map_com.bytedance.i18n.magellan.infra.event_sender.setting.BtmEventMapConfig"
                        )
                    ) {
                        update = SettingsProvider.getInstance(SettingsEnv.getContext())
                            .fetch("")
                        settingsSpStore.markMigrated("btm_event_map_com.bytedance.i18n.magellan.infra.event_sender.setting.BtmEventMapConfig")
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
        // Writing needs both an update and storage; if either is missing, nothing is stored and no
        // version is recorded.
        if (update != null && mStorage != null) {
            val jsonObject = update.json
            if (jsonObject != null) {
                // Only JSON that carries this key replaces the stored text and evicts the cached
                // map; other updates leave both as they were, though storage is still applied and
                // the version recorded.
                var clearCache: Boolean = jsonObject.has("btm_event_map")
                if (clearCache) {
                    // optString turns the value into text, so a nested object {"a":"b"} is saved
                    // as that JSON string, which the next read parses back into a map.
                    mStorage.putString("btm_event_map", jsonObject.optString("btm_event_map"))
                    mCachedSettings.remove("btm_event_map")
                }
            }
            mStorage.apply()
            settingsSpStore.putSettings(
                "btm_event_map_com.bytedance.i18n.magellan.infra.event_sender.setting.BtmEventMapConfig",
                update.version
            )
        }
    }

    companion object {
        /**
         * Compared with the stored version in updateSettings to decide whether a pull from the
         * local store is needed.
         */
        private const val COM_BYTEDANCE_I18N_MAGELLAN_INFRA_EVENT_SENDER_SETTING_BTMEVENTMAPCONFIG_VERSION = -651367085

        private val GSON: Gson = Gson()
    }
}
