// Stand-in for the xbridge SDK's call monitor: the inner code that a closed call's report carries.
package com.bytedance.sdk.xbridge.protocol.impl.monitor

object BDXBridgeSDKMonitor {
    object CallReport {
        data class Info(val code: Int)
    }
}
