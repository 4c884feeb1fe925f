/*
 * Backs the shop closure settings with an in-memory cache over a SettingsStorage. The getter
 * records each access, then returns the cached config, or parses the stored JSON string with Gson,
 * or falls back to the provider's default config. When no update is passed, updateSettings uses
 * the stored version number and meta info to decide whether to pull local settings. It then writes
 * the key's JSON string into storage and drops the cached entry, so the next read reparses it.
 * Both methods share mCachedSettings, and only an update that contains the key invalidates it.
 */
package com.selralin.seller.business.account_delete

import app.accountdelete.AccountDeleteSettingConfig
import app.accountdelete.AccountDeleteSettingConfigProvider
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalSettingsCache
import com.bytedance.news.common.settings.internal.SettingsMetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate
import settingsexposure.ExposedSettingsManager

class `AccountDeleteSettings$$Impl`(private val mStorage: SettingsStorage?) : AccountDeleteSettings {
    companion object {
        /**
         * Compared with the version kept in meta info; any mismatch makes updateSettings reload
         * local settings and record this value.
         */
        private const val VERSION: Int = -1541683248
        private val GSON: Gson = Gson();
    }
    
    
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Filled by the getter with a parsed or fallback config and cleared for the key by
     * updateSettings.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Lets InstanceCache build the default-config provider; a request for any other class yields
     * null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            if (c == AccountDeleteSettingConfigProvider::class.java) {
                return AccountDeleteSettingConfigProvider() as T?
            }
            return null
        }
    }
    private val mExposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())
    /**
     * May be null, so every report below is behind a null check.
     */
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override val accountDeleteSettings: AccountDeleteSettingConfig
        get(){
            // Access is recorded before the report check, so every read is counted even when it
            // is reported.
            mExposedManager.recordAccess("shop_closure_settings")
            // When the manager asks for this access to be reported, a report with time and thread
            // name is sent, and the read still goes on.
            if (ExposedSettingsManager.shouldReportAccess("shop_closure_settings")) {
                if (iEnsure != null) {
                    iEnsure .ensureNotReachHere("get settings key = shop_closure_settings time = " + ExposedSettingsManager.getNowTimeString() + " thread name = " + Thread.currentThread().name)
                }
            }
            var value: AccountDeleteSettingConfig? = null
            
            if (mCachedSettings.containsKey("shop_closure_settings")) {
                value = mCachedSettings.get("shop_closure_settings") as AccountDeleteSettingConfig?

                if(value == null){
                    value = InstanceCache.obtain(AccountDeleteSettingConfigProvider::class.java, mInstanceCreator)
                        .createDefaultConfig()

                    if (iEnsure != null) {
                        iEnsure .ensureNotReachHere("value == null shop_closure_settings")
                    }
                }
            }else{
                // Storage is read only when it exists and contains the key; otherwise the default
                // config is used.
                var mStorageed = false
                if (mStorage != null && mStorage.contains("shop_closure_settings")) {
                    mStorageed = true
                }
                if (mStorageed) {
                    val page_string: String = mStorage!!.getString("shop_closure_settings")
                    try {
                        // A JSON null parses to null, which is handled by the non-null check
                        // further down.
                        value =
                                GSON.fromJson<AccountDeleteSettingConfig>(page_string,
                                        object : TypeToken<AccountDeleteSettingConfig?>() {}
                                                .getType()
                                ) as AccountDeleteSettingConfig?
                    } catch (e: Exception) {
                        // Malformed JSON falls back to the default and reports the raw string;
                        // that default is then cached, so it stays until an update evicts it.
                        value =
                                InstanceCache.obtain(AccountDeleteSettingConfigProvider::class.java, mInstanceCreator)
                                    .createDefaultConfig()

                        if (iEnsure != null) {
                            iEnsure .ensureNotReachHere(e, "gson from json error" + page_string)
                        }
                        e.printStackTrace()
                    }
                } else {

                    value =
                            InstanceCache.obtain(AccountDeleteSettingConfigProvider::class.java, mInstanceCreator)
                                .createDefaultConfig()

                }
                // Only non-null values are cached; a null result gets an uncached default, so the
                // next read repeats the storage lookup.
                if (value != null) {
                    mCachedSettings.put("shop_closure_settings", value)
                } else {
                    value =
                            InstanceCache.obtain(AccountDeleteSettingConfigProvider::class.java, mInstanceCreator)
                                .createDefaultConfig()
                    if (iEnsure != null) {
                        iEnsure .ensureNotReachHere("value == null key = shop_closure_settings")
                    }
                }
            }
            // Relies on createDefaultConfig not returning null.
            return value!!
        }

    /**
     * A non-null update skips the version and migration logic and is applied directly.
     */
    override fun updateSettings(update: SettingsUpdate?) {
        var settingsUpdate: SettingsUpdate? = update

        val metaInfo: SettingsMetaInfo = SettingsMetaInfo.getInstance(SettingsContextHolder.getContext())

        if (settingsUpdate == null) {
            // Same version: local settings are loaded only if meta info reports a pending update,
            // or, in one-sp mode, once for the first migration, which is then marked done.
            if (VERSION == metaInfo.getSettingsVersion("shop_closure_settings_com.selralin.seller.business.account_delete.AccountDeleteSettings")) {
                if (metaInfo.needsUpdate("shop_closure_settings_com.selralin.seller.business.account_delete.AccountDeleteSettings", "")) {
                    settingsUpdate = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getLocalSettings("")
                } else {
                    try {
                        if (settingsUpdate == null && ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                            if (!metaInfo.isOneSpMigrated("shop_closure_settings_com.selralin.seller.business.account_delete.AccountDeleteSettings")) {
                                settingsUpdate = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getLocalSettings("")
                                metaInfo.markOneSpMigrated("shop_closure_settings_com.selralin.seller.business.account_delete.AccountDeleteSettings")
                            }
                        }
                    } catch (e: Throwable) {
                        if (iEnsure != null) {
                            iEnsure .ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                        }
                    }
                }
            } else {
                // Version mismatch: local settings are always loaded. In one-sp mode the version
                // is recorded only if they exist, and otherwise it is always recorded. If the mode
                // check throws, it is still recorded when settings were found.
                settingsUpdate = LocalSettingsCache.getInstance(SettingsContextHolder.getContext()).getLocalSettings("")
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingsUpdate != null) {
                            metaInfo.setSettingsVersion("shop_closure_settings_com.selralin.seller.business.account_delete.AccountDeleteSettings", VERSION)
                        }
                    } else {
                        metaInfo.setSettingsVersion("shop_closure_settings_com.selralin.seller.business.account_delete.AccountDeleteSettings", VERSION)
                    }
                } catch (e2: Throwable) {
                    if (settingsUpdate != null) {
                        metaInfo.setSettingsVersion("shop_closure_settings_com.selralin.seller.business.account_delete.AccountDeleteSettings", VERSION)
                    }
                    if (iEnsure != null) {
                        iEnsure .ensureNotReachHere(e2, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }

        val settingsStorage: SettingsStorage? = mStorage

        // Nothing is written unless both an update and a storage are present.
        if (settingsUpdate == null || settingsStorage == null) {
            return
        }

        val json = settingsUpdate.jsonObject
        if (json != null) {
            // Only an update containing the key rewrites storage; without it, storage is still
            // applied and the update version saved.
            if (json.has("shop_closure_settings")) {
                settingsStorage.putString(
                    "shop_closure_settings",
                    json.optString("shop_closure_settings")
                )
                // Eviction makes the next getter read parse the new string instead of returning
                // the old config.
                mCachedSettings.remove("shop_closure_settings")
            }
        }
        settingsStorage.apply()
        metaInfo.saveUpdateVersion("shop_closure_settings_com.selralin.seller.business.account_delete.AccountDeleteSettings", settingsUpdate!!.version
        )
        return
    }
}
