/*
 * Lazily builds a message saying the given page lacks page info.
 */
package app.btm.page

internal class LogNoPageInfo(private val page: String) : () -> Any {
    override fun invoke(): Any {
        return "$page has no pageInfo"
    }
}
