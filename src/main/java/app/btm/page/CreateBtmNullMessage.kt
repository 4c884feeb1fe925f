/*
 * Returns a fixed message saying pre_btm was null in createBtmBeforeEnterPage.
 */
package app.btm.page

internal object CreateBtmNullMessage : () -> Any? {

    override fun invoke(): Any? {
        return "createBtmBeforeEnterPage: pre_btm is null"
    }
}
