// Stand-in for the xbridge SDK's thread dispatcher: calls run on the thread the app's own dispatcher (bridge.handler.BridgeHandler.mainDispatcher) picks.
package dispatch

class BridgeThreadDispatcher
