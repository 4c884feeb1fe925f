/*
 * Log message lambda that formats the given page btm string when invoked.
 */
package app.btm.page

internal class PageBtmLog(private val pageBtm: String?) : () -> Any {
    override fun invoke(): Any {
        return "pageBtm: $pageBtm"
    }

}
