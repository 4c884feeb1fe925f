/*
 * Bridge service that logs once at init and overrides event dispatch so that every event it
 * receives is discarded.
 */
package worker

import dalnelio.BridgeContext
import logging.BridgeLogger
import webview.bridge.BridgeService

class WorkerBridge(context: BridgeContext) :
    BridgeService(context) {

    /**
     * Falls back to an empty string when the host or its URL is null.
     */
    private val url: String = context.getHost()?.getUrl() ?: ""

    override fun onInit() {
        BridgeLogger.log(TAG, "init worker bridge protocol")
    }

    override fun dispatchEvent(name: String, params: Any?) {
        // Worker events are ignored.
    }

    companion object {
        private const val TAG = "WorkerBridge"
    }
}
