package tracking

import analytics.events.EventBuilder
import analytics.events.PageEventTracker

/**
 * A sign-in page's click on [clickFor] ("log_in_tiktok", "continue_with_google", ...): the page's
 * button_click event with the button's BTM params; the caller sends it.
 */
fun trackLogin(tracker: PageEventTracker, clickFor: String, btmParams: Map<String, String?>? = null): EventBuilder =
    tracker.reportButtonClick(clickFor, btmParams)
