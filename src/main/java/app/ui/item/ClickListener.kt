/*
 * Click callback that the item builders implement with small adapters wrapping plain lambdas.
 */
package app.ui.item

interface ClickListener {
    fun onClick()
}
