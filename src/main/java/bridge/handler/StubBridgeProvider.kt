/*
 * Implements BridgeCallInterceptor with members that each throw NullPointerException when called,
 * so no call is intercepted, no bridge returned and nothing released.
 */
package bridge.handler

import bridge.context.CallContext
import bridgecall.BridgeCall
import bridge3.BridgeMethod
import webview.bridge.BridgeCallInterceptor
import webview.bridge.ResponseCallback

class StubBridgeProvider: BridgeCallInterceptor {
    override fun intercept(bridgeContext: CallContext, call: BridgeCall, callback: ResponseCallback) {
        throw NullPointerException()
    }

    fun getBridge(bridgeContext: CallContext, bridgeName: String): BridgeMethod? {
        throw NullPointerException()
    }

    /**
     * Throws on every read, like the other members.
     */
    val name: String
        get() = throw NullPointerException()

    override fun release() {
        throw NullPointerException()
    }
}
