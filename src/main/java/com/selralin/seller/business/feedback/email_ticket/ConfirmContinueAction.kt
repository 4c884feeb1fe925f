/*
 * Confirm-button callback that runs the wrapped action, then logs a "continue" click with
 * ContinueTrackParams, and returns true.
 */
package com.selralin.seller.business.feedback.email_ticket

import analytics.events.onButtonClickEvent as trackClick

internal class ConfirmContinueAction(
    private val action: () -> Unit,
    private val fragment: EmailTicketFragment
) : () -> Boolean {
    override fun invoke(): Boolean {
        // The action runs before the click is tracked.
        action()
        fragment.trackClick("continue", ContinueTrackParams)
        return true
    }
}
