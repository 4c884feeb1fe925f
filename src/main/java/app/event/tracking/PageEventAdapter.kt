/*
 * Page lifecycle callbacks with empty open hooks, so subclasses override only the events they care
 * about.
 */
package app.event.tracking

import android.view.View

open class PageEventAdapter {
    open fun onPageStarted(view: View?, url: String) {

    }

    open fun onPageFinished(view: View?, url: String) {

    }

    open fun onPageError(view: View?, url: String) {

    }

    open fun onSessionCreated(
        view: View?, url: String?,
        sessionId: String,
        createTime: Long
    ) {

    }
}
