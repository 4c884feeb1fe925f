/*
 * Builds, on invoke, a message marking the given page as the first BTM page.
 */
package app.btm.lifecycle

internal class FirstBtmPageMessage(
    private val page: String,
) : Function0<Any?> {
    override fun invoke(): Any? = "$page is the first btmPage"
}
