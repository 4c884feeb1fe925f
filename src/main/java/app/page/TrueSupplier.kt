/*
 * Calls BtmConfigHolder.warnUnset, then always answers true.
 */
package app.page

internal object TrueSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        BtmConfigHolder.warnUnset()
        return true
    }
}
