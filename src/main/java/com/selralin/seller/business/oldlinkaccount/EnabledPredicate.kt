/*
 * A no-argument predicate that returns true on every call.
 */
package com.selralin.seller.business.oldlinkaccount

internal object EnabledPredicate : () -> Boolean {
    override fun invoke(): Boolean = true
}
