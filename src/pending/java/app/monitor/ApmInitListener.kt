/*
 * Triggers MonitorManager.init from AppLogCallback events, using the context of the registered
 * IAppContextProvider.
 */
package app.monitor

import app.device.AppLogCallback
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import org.json.JSONObject

/**
 * 负责启动 APM
 */
class ApmInitListener : AppLogCallback {
    /**
     * Repeating init here and in onFinished is harmless, because once init succeeds, later calls
     * stop at the flag check.
     */
    override fun onStart() {
        MonitorManager.init(
            ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        )
    }

    /**
     * Runs whatever the success value is, and retries the setup if onStart left it incomplete, for
     * example because of an empty device id.
     */
    override fun onFinished(success: Boolean) {
        MonitorManager.init(
            ServiceRegistry.first(
                AppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        )
    }

    override fun onConfigLoaded(config: JSONObject?) {
        //do nothing
    }
}
