/*
 * Supplies a no-argument function that always returns true.
 */
package com.selralin.seller.business.linkaccount

private object AlwaysTrueProvider : Function0<Boolean> {
    override fun invoke(): Boolean {
        return true
    }
}
