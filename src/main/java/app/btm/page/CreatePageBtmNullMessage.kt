/*
 * Supplies, each time it is invoked, the fixed message that createPageBtm's pre_btm is null.
 */
package app.btm.page

internal object CreatePageBtmNullMessage : () -> Any? {

    override fun invoke(): Any? {
        return "createPageBtm: pre_btm is null"
    }
}
