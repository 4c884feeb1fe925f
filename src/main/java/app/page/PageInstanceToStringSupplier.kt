/*
 * Produces the BtmPageInstance data-class string only when the supplier is invoked.
 */
package app.page

internal class PageInstanceToStringSupplier internal constructor(
    private val pageInstance: BtmPageInstance
) : () -> Any {
    override fun invoke(): Any {
        return pageInstance.toString()
    }
}
