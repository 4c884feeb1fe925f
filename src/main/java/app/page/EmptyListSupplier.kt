/*
 * Calls BtmConfigHolder.warnUnset, then always returns an empty list.
 */
package app.page

internal object EmptyListSupplier : () -> List<String> {
    override fun invoke(): List<String> {
        BtmConfigHolder.warnUnset()
        return emptyList()
    }
}
