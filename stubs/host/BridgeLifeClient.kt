// Stand-in for the xbridge SDK's bridge life client: told when its bridge attaches to a worker and of each event the bridge sends to the page.
package host

interface BridgeLifeClient {
    fun onWorkerAttached() {}

    fun onEventSend(eventName: String, data: Any?) {}
}
