/*
 * Supplies a constant flag, and every call returns true.
 */
package com.selralin.seller.business.linkaccount

internal object TrueFlagProviderAlt : () -> Boolean {
    override fun invoke(): Boolean = true
}
