/*
 * Calls BtmConfigHolder.warnUnset, then always returns null instead of a PageHolder.
 */
package app.page

import config.PageHolder

internal object NullHolderSupplier : () -> PageHolder? {
    override fun invoke(): PageHolder? {
        BtmConfigHolder.warnUnset()
        return null
    }
}
