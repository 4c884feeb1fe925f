// Stand-in for the xbridge SDK's downgrader service: answers a call that no registered IDL method takes, if it can.
package com.bytedance.sdk.xbridge.services

import bridge.context.CallContext
import bridgecall.BridgeCall
import webview.bridge.ResponseCallback

interface IXBridgeDowngraderService {
    /** Whether the service took the call; it then answers through [callback]. */
    fun startDalneLioDownGrade(bridgeContext: CallContext, call: BridgeCall, callback: ResponseCallback): Boolean

    fun release()
}
