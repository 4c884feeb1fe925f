/*
 * Forwards each AppLogCallback event to every implementation found in ServiceRegistry under the
 * listener key, looking them up again for each event. Unlike DeviceConfigUpdateDispatcher, it
 * keeps no run-time listener list.
 */
package app.applog

import app.device.AppLogCallback
import app.registry.ServiceRegistry
import org.json.JSONObject

object AppLogListenerDispatcher : AppLogCallback {

    /**
     * A null config is passed on unchanged.
     */
    override fun onConfigUpdate(config: JSONObject?) {
        ServiceRegistry.iterator(AppLogCallback::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IAppLogListener").forEach {
            it.onConfigUpdate(config)
        }
    }

    override fun onStarted() {
        ServiceRegistry.iterator(AppLogCallback::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IAppLogListener").forEach {
            it.onStarted()
        }
    }

    override fun onSendResult(success: Boolean) {
        ServiceRegistry.iterator(AppLogCallback::class.java, "com/bytedance/i18n/magellan/infra/applog/api/IAppLogListener").forEach {
            it.onSendResult(success)
        }
    }
}
