/*
 * Sends a push to the receivers looked up in the service registry. The receivers are loaded again
 * on every dispatch, and each one gets the same context, type and body.
 */
package app.push.dispatch

import android.content.Context
import app.registry.ServiceRegistry
import app.push2.PushReceiver
import org.json.JSONObject

object PushReceiverDispatcher {

    private fun loadReceivers() = ServiceRegistry.iterator(
        PushReceiver::class.java,
        "com/bytedance/i18n/magellan/infra/push/api/IPushMsgReceiveListener"
    )

    fun dispatchPush(context: Context, pushType: Int, body: JSONObject) {
        loadReceivers().forEach { receiver ->
            receiver.onPush(context, pushType, body)
        }
    }
}
