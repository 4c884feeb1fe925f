/*
 * Singleton zero-argument function that returns true on every call.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

internal object TrueSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
