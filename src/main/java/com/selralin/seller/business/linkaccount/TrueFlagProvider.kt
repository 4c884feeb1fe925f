/*
 * Supplies a Boolean flag that returns true on every call.
 */
package com.selralin.seller.business.linkaccount

internal object TrueFlagProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
