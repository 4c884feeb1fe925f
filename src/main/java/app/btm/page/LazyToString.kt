/*
 * Defers converting the item to a string until the function is invoked.
 */
package app.btm.page

import btm.model.BtmItem

internal class LazyToString(private val item: BtmItem) : () -> Any {
    override fun invoke(): Any {
        return item.toString()
    }
}
