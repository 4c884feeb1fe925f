package com.selralin.seller.business.feedback.email_ticket

internal class SubmitTicketAction(private val fragment: EmailTicketFragment) : () -> Unit {

    /**
     * Returns silently when no region or no topics are selected, so a ticket is never sent without
     * both.
     */
    fun submitTicket() {
        val selectedRegion = fragment.selectedRegionFlow.value ?: return
        val selectedFaqs = fragment.selectedFaqs ?: return
        // Field text is read at confirm time, so edits made while the dialog was open are
        // included.
        fragment.vm.submitTicket(
            region = selectedRegion,
            faqs = selectedFaqs,
            emailInput = fragment.binding.emailField.text.toString(),
            accountInput = fragment.binding.nameField.text.toString(),
            digInput = fragment.binding.descriptionField.text.toString()
        )
    }

    override fun invoke() {
        this.submitTicket()
    }
}
