/*
 * Handlers receive a bridge call and answer it through a ReasonCallback.
 */
package bridge.call

import bridgecall.BridgeCall
import org.json.JSONException

/**
 * @Description BridgeCall handler
 */
interface BridgeCallHandler {
    @Throws(JSONException::class)
    fun handleCall(call: BridgeCall, callback: ReasonCallback)
}
