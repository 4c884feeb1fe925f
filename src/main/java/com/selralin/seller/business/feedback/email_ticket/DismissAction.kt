/*
 * Cancel-button callback with no side effect that always returns true.
 */
package com.selralin.seller.business.feedback.email_ticket

internal object DismissAction : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
