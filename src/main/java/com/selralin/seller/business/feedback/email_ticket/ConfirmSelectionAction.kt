/*
 * Dialog callback that applies a region change on the fragment. It marks input unsaved, drops the
 * selected FAQs, stores the region and shows its name.
 */
package com.selralin.seller.business.feedback.email_ticket

import app.account.country.CountryCode

internal class ConfirmSelectionAction(
    private val fragment: EmailTicketFragment,
    private val item: CountryCode,
) : () -> Boolean {
    override fun invoke(): Boolean {
        with(fragment) {
            hasUnsavedInput = true
            selectedFaqs = null
            selectedRegionFlow.value = item
            binding.typeField.binding.editText.setText(item.nameRes)
            // The priority field is emptied together with the FAQ selection.
            binding.priorityField.input.setText("")
        }
        return true
    }
}
