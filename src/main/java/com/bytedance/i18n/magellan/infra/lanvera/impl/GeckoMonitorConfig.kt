/*
 * Supplies fixed Gecko monitoring settings: a constant host, the oversea flag set and no common
 * params, while the channel and update version code are read from the app context provider on each
 * call.
 */
package com.bytedance.i18n.magellan.infra.lanvera.impl

import com.bytedance.lanvera.GeckoGlobalConfig

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
class GeckoMonitorConfig(private val appContextProvider: IAppContextProvider) : GeckoGlobalConfig.IMonitorConfig {
    override fun getMonitorHost(): String {
        return "https://monitor.example"
    }

    override fun isOversea(): Boolean {
        return true
    }

    override fun getCommonParams(): MutableMap<String, String> {
        // A new empty map is built per call, so changes a caller makes never carry over.
        return mutableMapOf()
    }

    override fun getPackageId(): String {
        return ""
    }

    override fun getChannel(): String {
        return appContextProvider.getChannel()
    }

    override fun getUpdateVersionCode(): String {
        return appContextProvider.getUpdateVersionCode()
    }
}
