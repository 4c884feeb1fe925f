/*
 * Sends "button_click" events through one shared PageEventTracker, each tagged with either a
 * module name or a page name plus what the click was for.
 */
package app.analytics

import analytics.events.PageEventTracker

object ClickTracker {
    private val tracker = PageEventTracker()

    fun reportModuleClick(moduleName: String, clickFor: String) {
        tracker.newEvent("button_click")
            .put("module_name", moduleName)
            .put("click_for", clickFor)
            .send()
    }

    fun reportPageClick(pageName: String, clickFor: String) {
        tracker.newEvent("button_click")
            .put("page_name", pageName)
            .put("click_for", clickFor)
            .send()
    }
}
