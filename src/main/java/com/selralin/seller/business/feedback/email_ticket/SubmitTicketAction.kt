/*
 * Submits the ticket through the fragment's view model using the selected region, the selected
 * FAQs and the email, name and description texts.
 */
package com.selralin.seller.business.feedback.email_ticket

internal class SubmitTicketAction(private val fragment: EmailTicketFragment) : () -> Unit {

    fun submitTicket() {
        // Returns without submitting if no region or no FAQs are selected. The user gets no
        // feedback here.
        val selectedRegion = fragment.selectedRegionFlow.value ?: return
        val selectedFaqs = fragment.selectedFaqs ?: return
        fragment.vm.submitTicket(
            countryCode = selectedRegion,
            topic = selectedFaqs,
            email = fragment.binding.emailField.getText().toString(),
            name = fragment.binding.nameField.getText().toString(),
            content = fragment.binding.descriptionField.getText().toString()
        )
    }

    override fun invoke() {
        this.submitTicket()
    }
}
