/*
 * Serves one boolean setting, stored under "gecko_ttp_validation", and refreshes it from incoming
 * settings updates. Reads go through the sandboxRulesConfig getter. It logs each access, prefers
 * the value in the injected SettingsStorage, and otherwise falls back to a default produced by
 * DefaultSandboxRules through InstanceCache and mInstanceCreator. updateSettings writes new values
 * into that same storage, so a read after an applied update sees the new value. When
 * updateSettings gets no update, it uses the version store to decide whether to load one from
 * LocalSettingsStore, keyed by the setting name joined to the interface's full name.
 */
package com.bytedance.i18n.magellan.infra.lanvera.impl.settings

import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import com.bytedance.news.common.settings.internal.SettingsVersionStore
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.SettingsJsonUtils
import com.bytedance.news.common.settings.internal.LocalSettingsStore
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsexposure.ExposedSettingsManager
import rendavex.DefaultSandboxRules
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class `GeckoResourceValidationExp$$Impl`(storage: SettingsStorage?) : GeckoResourceValidationExp {
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private var mStorage: SettingsStorage?
    // Creates the default-value provider for this settings key
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        // Only DefaultSandboxRules is built here; any other class, or null, yields null, and the
        // unchecked cast hands that back to InstanceCache.
        override fun <T : Any?> create(c: Class<T>?): T? {
            var instance: Any? = null
            when (c) {
                DefaultSandboxRules::class.java -> {
                    instance = DefaultSandboxRules()
                }
            }
            return instance as T?
        }
    }
    private val mExposedManager =
        ExposedSettingsManager.getInstance(SettingsContextHolder.context())
    /**
     * When no IEnsure instance is available, every report below is skipped and the code carries on
     * unchanged.
     */
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    companion object {
        private const val VERSION: Int = 1078457790
        private val GSON: Gson = Gson()
    }
    init {
        mStorage = storage
    }
    override val sandboxRulesConfig: Boolean
        get() {
            val key =
                "gecko_ttp_validation"
            // Each read is counted; going over the access limit only files a report with time and
            // thread name, and the value is still returned.
            mExposedManager.recordAccess(key)
            if (ExposedSettingsManager.isOverAccessed(key)) {
                iEnsure?.ensureNotReachHere("get settings key = $key time = ${ExposedSettingsManager.lastAccessTime()} thread name = ${Thread.currentThread().name}")
            }

            val storage = mStorage
            // Nothing is cached here, so each read goes to storage; a stored value wins, and only
            // a missing key falls back to the default.
            if (storage != null && storage.contains(key)) {
                return storage.getBoolean(key)
            }
            return InstanceCache.newInstance<DefaultSandboxRules>(
                DefaultSandboxRules::class.java,
                mInstanceCreator
            ).createDefault()
        }

    /**
     * Applies an update to storage and records its version. A non-null argument skips the version
     * checks and is applied directly. With null, the stored version of the composite key
     * "gecko_ttp_validation_com.bytedance.i18n.magellan.infra.lanvera.impl.settings.GeckoResourceValidationExp"
     * is compared with VERSION to decide whether to load from LocalSettingsStore.
     */
    override fun updateSettings(settings: SettingsUpdate?) {
        var update: SettingsUpdate? = settings
        val appContext =
            SettingsContextHolder.context()
        val client = SettingsVersionStore.getInstance(appContext)
        if (update == null) {
            val oldVersion =
                client.getVersion("${"gecko_ttp_validation"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.GeckoResourceValidationExp"}")
            // Refetch when the stored version for this key differs from VERSION
            if (VERSION != oldVersion) {
                update = LocalSettingsStore.getInstance(appContext)
                    .fetch("")
                // In one-sp mode VERSION is recorded only if the fetch returned something, so an
                // empty fetch is retried on the next call; otherwise it is recorded regardless. If
                // the mode check throws, the catch still records it for a non-null fetch.
                try {
                    if (ExposedSettingsManager.isUseOneSp()) {
                        if (update != null) {
                            client.putVersion(
                                "${"gecko_ttp_validation"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.GeckoResourceValidationExp"}",
                                VERSION
                            )
                        }
                    } else {
                        client.putVersion(
                            "${"gecko_ttp_validation"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.GeckoResourceValidationExp"}",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    if (update != null) {
                        client.putVersion(
                            "${"gecko_ttp_validation"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.GeckoResourceValidationExp"}",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                // Versions match: reload local settings only if hasValue reports one for this key;
                // otherwise, in one-sp mode, load once and mark the key migrated so later calls
                // skip the load.
                if (client.hasValue(
                        "${"gecko_ttp_validation"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.GeckoResourceValidationExp"}",
                        ""
                    )
                ) {
                    update = LocalSettingsStore.getInstance(appContext).fetch("")
                } else {
                    try {
                        if (update == null) {
                            if (ExposedSettingsManager.isUseOneSp()) {
                                if (!client.isMigrated("${"gecko_ttp_validation"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.GeckoResourceValidationExp"}")) {
                                    update =
                                        LocalSettingsStore.getInstance(appContext)
                                            .fetch(
                                                ""
                                            )
                                    client.markMigrated("${"gecko_ttp_validation"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.GeckoResourceValidationExp"}")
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
                // A missing key leaves the stored boolean as it was, while apply and the version
                // save below still run.
                if (jo.has("gecko_ttp_validation")) {
                    storage.putBoolean("gecko_ttp_validation", SettingsJsonUtils.getBoolean(jo, "gecko_ttp_validation"))
                }
            }
            storage.apply()
            // Records the update's own version, separate from the VERSION constant recorded by
            // putVersion above.
            client.saveVersion(
                "${"gecko_ttp_validation"}_${"com.bytedance.i18n.magellan.infra.lanvera.impl.settings.GeckoResourceValidationExp"}",
                update.version
            )
        }
    }


}
