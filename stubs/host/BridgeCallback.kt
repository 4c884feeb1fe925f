// Stand-in for the xbridge SDK's host callback: hears a dispatched bridge call close with its result.
package host

import bridgecall.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor

interface BridgeCallback {
    fun onClose(result: BridgeResult, resultCall: BridgeCall?, innerCode: BDXBridgeSDKMonitor.CallReport.Info?)
}
