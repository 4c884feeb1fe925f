/*
 * Calls BtmConfigHolder.warnUnset, then always answers false.
 */
package app.page

internal object DisabledFlagSupplier : () -> Boolean {
    override fun invoke(): Boolean {
        BtmConfigHolder.warnUnset()
        return false
    }
}
