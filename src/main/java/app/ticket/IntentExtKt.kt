/*
 * Reads query parameters from the data URI of an Activity's intent; any other context gets the
 * default.
 */
package app.ticket

import android.app.Activity
import android.content.Context

fun Context.getFaqAnchorId(): String {
    return (this as? Activity)?.intent?.data?.getQueryParameter("faq_anchor_id") ?: ""
}

fun Context.isTicketEntranceShown(): Boolean {
    // True only when the value parses to exactly 1; missing or non-numeric values give false.
    return (this as? Activity)?.intent?.data?.getQueryParameter("show_ticket_entrance")
        ?.toIntOrNull() == 1
}
