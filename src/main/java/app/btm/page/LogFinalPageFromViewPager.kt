/*
 * Lazily builds the view-pager final-page message; a null page prints as null.
 */
package app.btm.page

internal class LogFinalPageFromViewPager(private val page: String?) : () -> Any {
    override fun invoke(): Any {
        return "fina page from viewPager: $page"
    }
}
