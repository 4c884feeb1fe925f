package com.bytedance.lynx.hybrid.service.impl

import baseservice.HybridBaseService

/**
 * A service that only keeps the bid it was registered with.
 */
open class InnerHybridService : HybridBaseService {
    /**
     * Same string as HybridService's default bid until onRegister replaces it.
     */
    private var bid: String = "hybridkit_default_bid"

    override fun onRegister(bid: String) {
        this.bid = bid
    }

    override fun onUnRegister() {
    }

    companion object
}
