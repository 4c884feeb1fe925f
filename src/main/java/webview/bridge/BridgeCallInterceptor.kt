/*
 * Intercepts a bridge call, sends its result through a callback, and offers release for teardown.
 */
package webview.bridge

import bridgecall.BridgeCall
import bridge.context.CallContext as BridgeContext

interface BridgeCallInterceptor {

    /**
     * @param call 调用信息
     * @param callback 结果回调
     */
    fun intercept(bridgeContext: BridgeContext, call: BridgeCall, callback: ResponseCallback)

    /**
     * Defaults to false, so an implementer that never overrides this never reports itself
     * destroyed.
     */
    val isDestroyed: Boolean
        get() = false

    fun release()

}
