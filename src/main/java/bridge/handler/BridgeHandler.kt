package bridge.handler

import dalnora.MainThreadCallbackDispatcher

/**
 * The bridge's call handling shared by every page. A call taken by a page's dispatcher starts
 * through [mainDispatcher]: the dispatcher registered there (app.bridge3.BridgeDispatcher registers
 * one when the hybrid settings carry a dispatch config) picks the thread the call runs on; with none
 * registered the call runs where it was made.
 */
open class BridgeHandler {

    class MainDispatcher {
        @Volatile
        var dispatcher: MainThreadCallbackDispatcher? = null
            private set

        fun register(dispatcher: MainThreadCallbackDispatcher) {
            this.dispatcher = dispatcher
        }
    }

    companion object {
        @JvmField
        val mainDispatcher = MainDispatcher()
    }
}
