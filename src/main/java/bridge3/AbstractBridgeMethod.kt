/*
 * Base for bridge methods. Access comes from the shared defaults, which give PRIVATE, and
 * compatibility is always Compatible. A context is kept only when it is a BridgeContextImpl.
 */
package bridge3

abstract class AbstractBridgeMethod : BridgeMethod {

  private var bridgeContextImpl: BridgeContextImpl? = null

  override val access: BridgeMethod.BridgeAccess get() = BridgeMethod.BridgeDefaults.getAccess(this)

  override val compatibility: BridgeMethod.BridgeCompatibility
    get() = BridgeMethod.BridgeCompatibility.Compatible

  override fun setBridgeContext(bridgeContext: BridgeContext) {
    this.bridgeContextImpl = bridgeContext as? BridgeContextImpl
  }

  override fun release() {
    // do nothing
  }
}
