/*
 * Keeps one setting-data JSON string under the key "setting_data_cache" in the SettingsStorage
 * passed to the constructor; reads return an empty string when storage is null or the key is
 * absent.
 */
package com.selralin.seller.business.setting.setting

import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsstore.SettingsStorage
import java.util.concurrent.ConcurrentHashMap

class `SettingDataLocalSettings$$Impl`(storage: SettingsStorage?) : SettingDataLocalSettings {

    private var mStorage = storage
    private var iEnsure: IEnsure? = null

    @Suppress("ObjectLiteralToLambda")
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            return null
        }
    }
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    companion object {
        private val GSON = Gson()
    }

    /**
     * A present key returns storage's value as-is, even if null, so callers can get null or an
     * empty string.
     */
    override fun getSettingDataJsonString(): String? {
        mStorage?.let { storage ->
            if (storage.contains("setting_data_cache")) {
                val json = storage.getString("setting_data_cache")
                return json
            } else {
                return ""
            }
        }
        return ""
    }

    override fun setSettingDataJsonString(settingData: String?) {
        mStorage?.let { storage ->
            storage.putString("setting_data_cache", settingData)
            // apply() follows each putString; a null storage makes this method a no-op.
            storage.apply()
        }
    }
}
