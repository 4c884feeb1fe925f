/*
 * Applies a newly picked region to the fragment. When FAQs are already selected and the region
 * actually changes, it asks for confirmation first.
 */
package com.selralin.seller.business.feedback.email_ticket

import app.account.country.CountryCode
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import kotlin.collections.listOf
import res.StringRes

internal fun showSelection(fragment: EmailTicketFragment, item: CountryCode) {
    with(fragment) {
        // Copied to a local so the null and empty checks can smart-cast.
        val selectedFaqs = selectedFaqs
        // Example: if FAQs were chosen under one region and another region is picked, the dialog
        // opens. Picking the same region, or having no FAQs, applies the region directly.
        if (selectedFaqs != null && selectedFaqs.isNotEmpty() && selectedRegionFlow.value != item) {
            MuxAlertDialog(
                title = getString(StringRes.changeRegionTitle),
                content = getString(StringRes.changeRegionMessage),
                actionButtonModels = listOf(
                    ActionButtonModel.SimpleActionButtonModel(
                        getString(StringRes.changeRegionConfirm),
                        callback = ConfirmSelectionAction(fragment, item),
                        isHighlight = true
                    ),
                    ActionButtonModel.SimpleActionButtonModel(
                        getString(StringRes.cancelButton),
                        callback = AlwaysTrueAction,
                    )
                )
            ).show(childFragmentManager, "")
        } else {
            // Only a real change marks the input unsaved. Reselecting the same region leaves the
            // flag as it was.
            if (selectedRegionFlow.value != item) {
                hasUnsavedInput = true
            }
            selectedRegionFlow.value = item
            binding.typeField.binding.editText.setText(item.nameRes)
        }
    }
}
