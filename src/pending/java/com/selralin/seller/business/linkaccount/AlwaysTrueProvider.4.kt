/*
 * Returns true on every invocation, for callers that take a Boolean supplier.
 */
package com.selralin.seller.business.linkaccount

internal object AlwaysTrueProvider : () -> Boolean {
    override fun invoke(): Boolean = true
}
