/*
 * Calls BtmConfigHolder.warnUnset, then always returns an empty string.
 */
package app.page

internal object EmptyNameSupplier : () -> String {
    override fun invoke(): String {
        BtmConfigHolder.warnUnset()
        return ""
    }
}
