/*
 * Calls BtmConfigHolder.warnUnset, then always answers false.
 */
package app.page

internal object DefaultFalseSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        BtmConfigHolder.warnUnset()
        return false
    }
}
