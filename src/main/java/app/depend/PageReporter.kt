/*
 * Turns each report into a page-error event and sends it at once.
 */
package app.depend

import analytics.events.PageEventTracker
import error.report.ErrorReporter

/**
 * A helper page error framework.
 * */
class PageReporter : ErrorReporter {
    /**
     * Created once per reporter and reused for every report.
     */
    private val eventBuilder = PageEventTracker()

    override fun report(pageName: String, extraParams: Map<String, String>?) {
        eventBuilder.reportErrorPage(pageName, extraParams).send()
    }

    companion object {
    }
}
