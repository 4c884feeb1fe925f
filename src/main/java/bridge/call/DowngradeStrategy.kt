package bridge.call

import bridgecall.BridgeCall

/** A fallback that may answer a call no registered method takes; it fails with NOT_FOUND otherwise. */
interface DowngradeStrategy {
    fun handleCall(call: BridgeCall, callback: ReasonCallback)
}
