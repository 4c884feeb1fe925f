/*
 * Routes bridge logging calls. Error and info reports use interface defaults, and ad log requests
 * are accepted with an empty body. V3 events are built and sent on a background coroutine. Common
 * parameters gain an "iid" entry.
 */
package app.dalnelio.host

import analytics.events.EventBuilder
import dalnelio.BridgeType
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.IReportADLogResultCallback
import deviceid.DeviceIdHelper as PayloadProvider
import executor.ExecutorDispatchers
import hostapi.JsbInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.locator2.ServiceLocator
import app.payload.AdLogEvent

class HostLogDepend : IHostLogDepend {

    override fun reportJSBError(contextProviderFactory: ServiceLocator?, data: Map<String, Any?>) {
        super.reportJSBError(contextProviderFactory, data)
    }

    override fun reportJSBFetchError(contextProviderFactory: ServiceLocator?, data: Map<String, Any?>) {
        super.reportJSBFetchError(contextProviderFactory, data)
    }

    override fun customReportJSBInfo(bridgeActiveEvent: JsbInfo) {
        super.customReportJSBInfo(bridgeActiveEvent)
    }

    override fun handleReportADLog(
        contextProviderFactory: ServiceLocator?,
        name: String,
        params: AdLogEvent,
        callback: IReportADLogResultCallback,
        type: BridgeType
    ) {
    }

    override fun onEventV3Map(
        contextProviderFactory: ServiceLocator?,
        eventName: String,
        params: Map<String, String>?
    ) {
        // Each call starts a new scope on the background dispatcher, so this method returns before
        // the event is built or sent.
        CoroutineScope(ExecutorDispatchers.backgroundDispatcher).launch {
            val builder = EventBuilder(eventName)
            // With null params the event is sent with only its name.
            if (params != null) {
                for ((key, value) in params) {
                    builder.addParam(key, value)
                }
            }
            builder.sendEvent()
        }
    }

    override fun putCommonParams(params: Map<String, String>, isApi: Boolean) {
        // Hanya map yang bisa diubah (HashMap) yang diisi "iid".
        val map = params as? HashMap<String, String> ?: return
        // A null device ID is stored as an empty string, so any HashMap that reaches here always
        // gets the "iid" key.
        map["iid"] = PayloadProvider.getDeviceId() ?: ""
    }
}
