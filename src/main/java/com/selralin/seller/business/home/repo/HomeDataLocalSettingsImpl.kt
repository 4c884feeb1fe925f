/*
 * Keeps one JSON string in a SettingsStorage under "home_data_cache". The getter reads it back and
 * the setter writes it and calls apply(), with no in-memory cache in between.
 */
package com.selralin.seller.business.home.repo

import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import settingsstore.SettingsStorage
import java.util.concurrent.ConcurrentHashMap

class `HomeDataLocalSettings$$Impl`(private var mStorage: SettingsStorage?) : com.selralin.seller.business.home.repo.HomeDataLocalSettings {

    companion object {
        private val GSON = Gson()
    }

    private var iEnsure: IEnsure? = null
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mInstanceCreator: com.bytedance.news.common.settings.internal.InstanceCreator = object : com.bytedance.news.common.settings.internal.InstanceCreator {
        override fun <T> create(cls: Class<T>?): T? {
            return null
        }
    }

    /**
     * Returns "" when storage is null, when the key is absent, or when getString yields null, so
     * callers never receive null.
     */
    override fun getHomeDataJsonString(): String {
        return if (mStorage?.contains("home_data_cache") == true) {
            mStorage?.getString("home_data_cache") ?: ""
        } else {
            ""
        }
    }

    override fun setHomeDataJsonString(value: String?) {
        // With a null storage nothing is written; a null value is passed to putString as it is.
        mStorage?.let {
            it.putString("home_data_cache", value)
            it.apply()
        }
    }
}
