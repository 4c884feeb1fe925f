/*
 * Builds a three-line description only when invoked. For example, a page of class com.x.Home with
 * btm "a.b" and auto true gives "page: com.x.Home", "btm: a.b" and "auto: true".
 */
package app.page

internal class PageDescriptionSupplier internal constructor(
    private val page: Any,
    private val btm: String,
    private val auto: Boolean
) : () -> Any {
    override fun invoke(): Any {
        return "page: " + page.javaClass.name + "\nbtm: " + btm + "\nauto: " + auto
    }
}
