/*
 * Dialog button callback that does nothing and always returns true.
 */
package com.selralin.seller.business.feedback.email_ticket

internal object AlwaysTrueAction : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
