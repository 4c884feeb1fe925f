package albedor

import analytics.events.onShowEvent
import android.view.View
import error.report.PageError

/** Page events of error pages: the page's show event, with the error that it shows. */
object PageTracker {
    fun trackPage(view: View, pageName: String, error: PageError) {
        onShowEvent(view, "page") {
            put("page_name", pageName)
            put("error_code", error.code)
            put("error_msg", error.message)
        }
    }
}
