/*
 * Adds a login-click report to PageEventTracker that tags its parameters with the login method.
 */
package app.login

import analytics.events.PageEventTracker

fun PageEventTracker.trackLogin(
    clickFor: String,
    extraParams: Map<String, String>? = null
) = reportButtonClick(clickFor, extraParams)
    .put {
        put("login_method", clickFor)
    }
