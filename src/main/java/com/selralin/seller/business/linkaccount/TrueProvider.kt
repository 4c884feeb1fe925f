/*
 * A no-argument function that returns true on every call.
 */
package com.selralin.seller.business.linkaccount

internal object TrueProvider : Function0<Boolean> {
    override fun invoke(): Boolean = true
}
