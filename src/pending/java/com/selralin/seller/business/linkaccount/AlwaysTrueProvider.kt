package com.selralin.seller.business.linkaccount

/**
 * Provider that always returns true
 */
internal object AlwaysTrueProvider : () -> Boolean {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    override fun invoke(): Boolean {
        return true
    }
}
