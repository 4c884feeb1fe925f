/*
 * Returns a fixed log message saying that pre_btm is null.
 */
package app.btm.page

internal object PreBtmNullMessage : () -> Any? {

    override fun invoke(): Any? {
        return "pre_btm is null"
    }
}
