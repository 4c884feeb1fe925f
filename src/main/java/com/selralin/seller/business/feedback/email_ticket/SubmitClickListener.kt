/*
 * On a debounced click, logs a submit event and validates the five input fields. Only if all pass
 * does it show a confirmation dialog. Its continue button submits through SubmitTicketAction and
 * logs the click, while cancel does nothing. The show event is tracked right after the dialog is
 * displayed.
 */
package com.selralin.seller.business.feedback.email_ticket

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import kotlin.collections.listOf
import analytics.events.trackEvent
import analytics.events.onShowEvent as trackShow
import res.StringRes

/**
 * Validates all input fields and asks for confirmation before the ticket is submitted.
 */
class SubmitClickListener(
    delay: Long,
    private val fragment: EmailTicketFragment
) : DebouncedClickListener(delay) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            val binding = fragment.binding
            // The submit event is logged before validation, so it is recorded even when fields are
            // invalid.
            fragment.trackEvent("submit_email_ticket")
            // The list is built eagerly, so every field's validateInput runs even after one fails,
            // unlike a short-circuiting && chain.
            val allComponentsValid = listOf(
                binding.nameField.validateInput(),
                binding.emailField.validateInput(),
                binding.typeField.validateInput(),
                binding.priorityField.validateInput(),
                binding.descriptionField.validateInput(),
            ).all { it }
            if (allComponentsValid) {
                // The action is created now but only runs when continue is tapped. It reads the
                // field texts at that moment, not at this click.
                val action = SubmitTicketAction(fragment)
                MuxAlertDialog(
                    title = fragment.getString(StringRes.submitConfirmTitle),
                    content = fragment.getString(StringRes.submitConfirmMessage),
                    actionButtonModels = listOf(
                        ActionButtonModel.SimpleActionButtonModel(
                            fragment.getString(StringRes.continueButton),
                            callback = ConfirmContinueAction(action, fragment),
                            isHighlight = true
                        ),
                        ActionButtonModel.SimpleActionButtonModel(
                            fragment.getString(StringRes.cancelButton),
                            callback = DismissAction,
                        )
                    ),
                ).show(fragment.childFragmentManager, "")
                // Tracked only on the valid path, so the show event matches an actual dialog.
                fragment.trackShow("popup", ShowTrackParams)
            }
        }
    }
}
