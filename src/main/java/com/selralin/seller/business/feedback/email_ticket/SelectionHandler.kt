/*
 * Handles a region picked in the country picker by deferring showSelection until the fragment is
 * at least resumed.
 */
package com.selralin.seller.business.feedback.email_ticket

import app.account.country.CountryCode
import androidx.lifecycle.lifecycleScope

internal class SelectionHandler(private val fragment: EmailTicketFragment) : (CountryCode) -> Unit {
    override fun invoke(region: CountryCode) {
        fragment.lifecycleScope.launchWhenResumed {
            showSelection(fragment, region)
        }
    }
}
