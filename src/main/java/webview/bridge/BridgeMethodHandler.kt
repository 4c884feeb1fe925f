/*
 * Base class for a named bridge method handler. Each lifecycle and event hook does nothing by
 * default, so a subclass overrides only the stages it needs. The abstract name supplies the bid of
 * the result that createResult builds by default.
 */
package webview.bridge

import bridgecall.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import host.BridgeLifeClient
import bridge.context.CallContext as BridgeContext
import org.json.JSONException

abstract class BridgeMethodHandler : BridgeLifeClient {
    abstract val name: String

    open fun onPrepare(result: BridgeResult, call: BridgeCall, mContext: BridgeContext) {}
    @Throws(JSONException::class)
    open fun onCallFinish(result: BridgeResult, call: BridgeCall) {}

    open fun onAttach(call: BridgeCall?, bridgeContext: BridgeContext) {}

    open fun onDetach(call: BridgeCall?, bridgeContext: BridgeContext) {}

    open fun onCallStart(call: BridgeCall, bridgeContext: BridgeContext) {}

    @Throws(JSONException::class)
    open fun onCallEnd(call: BridgeCall, bridgeContext: BridgeContext) {}

    /**
     * 主动向前端通信
     */
    override fun onEventSend(eventName: String, data: Any?) {}

    /**
     * 接收前端通信
     */
    open fun onEventReceive(eventName: String, data: Any?) {}

    /**
     * By default accepts every call, gives no reason, and uses this handler's name as the bid.
     */
    open fun createResult(call: BridgeCall, bridgeContext: BridgeContext): BridgeCallResult = BridgeCallResult(true, null, name)
}
