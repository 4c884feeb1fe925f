package com.selralin.seller.depends.routemap

import com.google.gson.Gson
import route.rewrite.DefaultInterceptConfigProvider
import route.rewrite.InterceptConfig
import settingsstore.SettingsStorage
import settingsstore.SettingsUpdate

/**
 * Settings implementation of RouteInterceptSettings: the "router_Intercept" JSON from storage, or
 * DefaultInterceptConfigProvider's empty rule list when none is stored or it doesn't parse.
 */
class `RouteInterceptSettings$$Impl`(private val mStorage: SettingsStorage?) : RouteInterceptSettings {
    @Volatile
    private var cached: InterceptConfig? = null

    override fun getInterceptConfig(): InterceptConfig {
        cached?.let { return it }
        val json = mStorage?.takeIf { it.contains(KEY) }?.getString(KEY)
        val value = json?.let { runCatching { Gson().fromJson(it, InterceptConfig::class.java) }.getOrNull() }
            ?: DefaultInterceptConfigProvider().defaultConfig()
        cached = value
        return value
    }

    override fun updateSettings(settingsUpdate: SettingsUpdate?) {
        val json = settingsUpdate?.getSettingsJson() ?: return
        val storage = mStorage ?: return
        if (json.has(KEY)) {
            storage.putString(KEY, json.optString(KEY))
            cached = null
        }
        storage.apply()
    }

    private companion object {
        const val KEY = "router_Intercept"
    }
}
