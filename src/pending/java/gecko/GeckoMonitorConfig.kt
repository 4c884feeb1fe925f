/*
 * Supplies monitoring settings to the Gecko global config: a fixed monitor host, an overseas flag
 * of true, an empty package id, and channel and update version code read from the app context
 * provider on each call.
 */
package gecko

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.lanvera.GeckoGlobalConfig

class GeckoMonitorConfig(private val appContext: AppContextProvider) : GeckoGlobalConfig.IMonitorConfig {
    override fun getMonitorHost() = "https://metrics.example"

    override fun getCommonParams(): MutableMap<String, String> {
        return mutableMapOf()
    }

    override fun isOversea(): Boolean {
        return true
    }

    override fun getChannel(): String {
        return appContext.getChannel()
    }

    override fun getPackageId(): String {
        return ""
    }

    override fun getUpdateVersionCode(): String {
        return appContext.getUpdateVersionCode()
    }
}
