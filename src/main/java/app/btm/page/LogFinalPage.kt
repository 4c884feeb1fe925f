/*
 * Builds the final-page log message only when invoked, keeping formatting lazy.
 */
package app.btm.page

internal class LogFinalPage(private val page: String) : () -> Any {
    override fun invoke(): Any {
        return "fina page: $page"
    }
}
