/*
 * Defers building the BtmPageClass data-class string until the supplier is invoked.
 */
package app.page

internal class PageClassToStringSupplier internal constructor(
    private val pageClass: BtmPageClass
) : () -> Any {
    override fun invoke(): Any {
        return pageClass.toString()
    }
}
