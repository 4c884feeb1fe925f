/*
 * Abstract service bound to one bridge context, with hooks for init and event dispatch.
 */
package webview.bridge

import bridge.context.CallContext as BridgeContext

/**
 * 绑定BridgeContext的服务
 */
internal abstract class BridgeService(val context: BridgeContext) {
    abstract fun onInit()

    abstract fun dispatchEvent(name: String, params: Any?)
}
