/*
 * Posts bridge-call start and end callbacks to the main thread through a handler. Both runnables
 * invoke the supplied block with true, so the block runs later on the main thread rather than
 * inline. The call argument is not read by either method.
 */
package dalnora

import android.os.Handler
import android.os.Looper
import bridgecall.BridgeCall
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

open class MainThreadCallbackDispatcher {
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread in posting order.
     */
    private val mainHandler: Handler = BPEATransmitHandler(Looper.getMainLooper())

    open fun postStart(call: BridgeCall, jsbRealCallBlock: (Boolean) -> Unit) {
        mainHandler.post(StartCallbackRunnable(jsbRealCallBlock))
    }

    open fun postEnd(call: BridgeCall, jsbRealCallBlock: (Boolean) -> Unit) {
        mainHandler.post(EndCallbackRunnable(jsbRealCallBlock))
    }

    private class StartCallbackRunnable(
        private val jsbRealCallBlock: (Boolean) -> Unit
    ) : Runnable {
        override fun run() {
            jsbRealCallBlock(true)
        }
    }

    private class EndCallbackRunnable(
        private val jsbRealCallBlock: (Boolean) -> Unit
    ) : Runnable {
        override fun run() {
            jsbRealCallBlock(true)
        }
    }
}
