package bridges

import bridge3.BridgeMethod

/** The bridge methods a page context's page may call, as its container registers them. */
abstract class BridgeMethodProvider {
    abstract fun getBridgeMethods(): List<Class<out BridgeMethod>>
}
