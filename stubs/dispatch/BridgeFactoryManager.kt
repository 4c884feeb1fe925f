// Stand-in for the xbridge SDK's bridge factory manager: the bridge keeps none (its setting is read back as null).
package dispatch

class BridgeFactoryManager
