/*
 * Serves the "gecko_update_block_list" setting as an UpdateBlockList that Gson parses from a JSON
 * string in the injected SettingsStorage. get() parses on first use and keeps the result in
 * mCachedSettings. updateSettings writes a new string to storage and drops that cache entry, so
 * the next get() parses the new data. When there is no stored value, the stored JSON cannot be
 * parsed, or parsing yields null, get() falls back to DefaultBlockListFactory.createDefault() via
 * InstanceCache. When no update is passed in, updateSettings uses the version store to decide
 * whether to load one from LocalSettingsStore.
 */
package com.bytedance.i18n.magellan.infra.lanvera.impl.settings

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settingsexposure.ExposedSettingsManager
import rendavex.UpdateBlockList
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class `LanroVanBlockListSettings$$Impl`(storage: SettingsStorage?) :
    LanroVanBlockListSettings {

    private val mStickySettings = ConcurrentHashMap<String, Any>()

    private val mTransientSettings = ConcurrentHashMap<String, Any>()

    /**
     * Holds the parsed list under "gecko_update_block_list"; get() fills it and updateSettings
     * removes it when a new value is written.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    /**
     * When this is null, get() caches the default and updateSettings writes nothing to storage.
     */
    private var mStorage: SettingsStorage?

    // Creates the default-value provider for this settings key
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        // Only DefaultBlockListFactory is built; any other class yields null.
        override fun <T : Any?> create(c: Class<T>?): T? {
            var instance: Any? = null
            when (c) {
                LanroVanBlockListSettings.DefaultBlockListFactory::
                class.java -> {
                    instance = LanroVanBlockListSettings.DefaultBlockListFactory()
                }
            }
            return instance as T?
        }
    }

    private val mExposedManager =
        ExposedSettingsManager.getInstance(SettingsContextHolder.context())

    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun get(): UpdateBlockList {
        val key =
            "gecko_update_block_list"
        // Every call is counted; over-access only files a report and the lookup continues.
        mExposedManager.recordAccess(key)
        if (ExposedSettingsManager.isOverAccessed(key)) {
            iEnsure?.ensureNotReachHere("get settings key = $key time = ${ExposedSettingsManager.lastAccessTime()} thread name = ${Thread.currentThread().name}")
        }
        var value: UpdateBlockList?
        if (mCachedSettings.containsKey(key)) {
            // ConcurrentHashMap holds no null values, so null here means the entry was removed,
            // for example by updateSettings, between containsKey and this read; the default is
            // then returned without being cached.
            value = mCachedSettings[key] as UpdateBlockList?
            if (value == null) {
                value = InstanceCache.newInstance<LanroVanBlockListSettings.DefaultBlockListFactory>(
                    LanroVanBlockListSettings.DefaultBlockListFactory::class.java,
                    mInstanceCreator
                ).createDefault()
                iEnsure?.ensureNotReachHere("value == null $key")
            }
        } else {
            if (mStorage != null && (mStorage!!.contains(key))) {
                val tempValue: String? = mStorage!!.getString(key)
                try {
                    val type = object :
                        TypeToken<UpdateBlockList>() {}.type
                    // If tempValue is null or empty, Gson returns null, which falls through to the
                    // null branch below; malformed JSON throws and lands in the catch.
                    value = GSON.fromJson(
                        tempValue,
                        type
                    )
                } catch (e: Exception) {
                    // A parse failure yields the default, which is then cached like any other
                    // value until updateSettings clears it.
                    value = InstanceCache.newInstance<LanroVanBlockListSettings.DefaultBlockListFactory>(
                        LanroVanBlockListSettings.DefaultBlockListFactory::class.java,
                        mInstanceCreator
                    ).createDefault()
                    iEnsure?.ensureNotReachHere(e, "gson from json error$tempValue")
                    e.printStackTrace()
                }
            } else {
                // No stored key: the default is cached, so storage is not checked again until the
                // cache entry is removed.
                value = InstanceCache.newInstance<LanroVanBlockListSettings.DefaultBlockListFactory>(
                    LanroVanBlockListSettings.DefaultBlockListFactory::class.java,
                    mInstanceCreator
                ).createDefault()
            }
            if (value != null) {
                mCachedSettings[key] = value
            } else {
                // Only reached if parsing produced null; this default is returned but not cached,
                // so the next call reads storage again.
                value = InstanceCache.newInstance<LanroVanBlockListSettings.DefaultBlockListFactory>(
                    LanroVanBlockListSettings.DefaultBlockListFactory::class.java,
                    mInstanceCreator
                ).createDefault()
                iEnsure?.ensureNotReachHere("value == null key = $key")
            }
        }
        return value
    }

    /**
     * Uses the same version decision as the boolean setting. A passed-in update is applied
     * directly. With null, the stored version of "gecko_update_block_list_" plus the interface
     * name is compared with VERSION, and a mismatch loads local settings and records VERSION.
     */
    override fun updateSettings(settings: SettingsUpdate?) {
        var update: SettingsUpdate? = settings
        val appContext =
            SettingsContextHolder.context()
        val client = SettingsVersionStore.getInstance(appContext)
        if (update == null) {
            val oldVersion =
                client.getVersion("${"gecko_update_block_list"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.LanroVanBlockListSettings"}")
            // Refetch when the stored version for this key differs from VERSION
            if (VERSION != oldVersion) {
                update = LocalSettingsStore.getInstance(appContext)
                    .fetch("")
                // In one-sp mode VERSION is stored only for a non-null fetch; the catch does the
                // same if the mode check throws.
                try {
                    if (ExposedSettingsManager.isUseOneSp()) {
                        if (update != null) {
                            client.putVersion(
                                "${"gecko_update_block_list"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.LanroVanBlockListSettings"}",
                                VERSION
                            )
                        }
                    } else {
                        client.putVersion(
                            "${"gecko_update_block_list"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.LanroVanBlockListSettings"}",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    if (update != null) {
                        client.putVersion(
                            "${"gecko_update_block_list"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.LanroVanBlockListSettings"}",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // Versions match: reload if hasValue reports one, otherwise in one-sp mode load
                // once per key and mark it migrated.
                if (client.hasValue(
                        "${"gecko_update_block_list"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.LanroVanBlockListSettings"}",
                        ""
                    )
                ) {
                    update = LocalSettingsStore.getInstance(appContext).fetch("")
                } else {
                    try {
                        if (update == null) {
                            if (ExposedSettingsManager.isUseOneSp()) {
                                if (!client.isMigrated("${"gecko_update_block_list"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.LanroVanBlockListSettings"}")) {
                                    update =
                                        LocalSettingsStore.getInstance(appContext)
                                            .fetch(
                                                ""
                                            )
                                    client.markMigrated("${"gecko_update_block_list"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.LanroVanBlockListSettings"}")
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        val storage: SettingsStorage? = mStorage
        if (update != null && storage != null) {
            val jo: JSONObject? = update.json
            if (jo != null) {
                if (jo.has("gecko_update_block_list")) {
                    // optString stores the value as text; the cache entry is removed right after
                    // so get() re-parses it instead of returning the old object.
                    storage.putString("gecko_update_block_list", jo.optString("gecko_update_block_list"))
                    mCachedSettings.remove("gecko_update_block_list")
                }
            }
            storage.apply()
            // Saves the update's own version even when the JSON held no value for this key.
            client.saveVersion(
                "${"gecko_update_block_list"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.LanroVanBlockListSettings"}",
                update.version
            )
        }
    }

    companion object {
        private val GSON: Gson = Gson()
        private const val VERSION: Int = -1581806864
    }

    init {
        mStorage = storage
    }
}
