/*
 * Returns the same fixed init-parameter error text as InitErrorMessageSupplier.
 */
package app.page

internal object InitErrorMessageSupplierB : () -> Any {
    override fun invoke(): Any {
        return "BtmSDK init parameter error"
    }
}
