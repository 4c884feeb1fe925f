/*
 * Handles a bridge result for a call; the call and the monitor builder may be null.
 */
package webview.bridge

import bridge2.MonitorBuilder
import bridgecall.BridgeCall
import bridgecall.BridgeResult

interface MethodCallHandler {
    fun handle(result: BridgeResult, call: BridgeCall?, monitorBuilder: MonitorBuilder?)
}
