package app.service2

import callbacks.RegistrationListener

/**
 * Default implementation of `RegistrationListener` that tracks the business identifier (bid).
 */
open class DefaultBidService : RegistrationListener {

    /**
     * Business id when this service was registered */
    private var bid: String = "hybridkit_default_bid"

    override fun onUnRegister() {
      return
    }

    /**
     * Holds the bid of the bundle this service was registered into; until then it is the default
     * bid.
     */
    override fun onRegister(bid: String) {
        this.bid = bid
    }

    companion object DefaultBidCompanion {}
}
