/*
 * Handles a debounced submit click: it submits at once when the fragment allows an empty reason,
 * and otherwise checks the reason input text first.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.infra.event_sender.EventSender

class SubmitClickListener(
        interval: Long, private val fragment: EditReasonFragmentV2, private val anchor: View,
) : DebounceClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        view?.run {
            if (fragment.canSubmitWithoutReason()) {
                fragment.submitReason()
            } else {
                // A reason text is required here; show an error when it is empty.
                val text = fragment.binding.reasonInput.text?.toString()
                // Null or empty text sets an error on the input and skips submitReason; text made
                // only of spaces counts as non-empty and is submitted.
                if (text.isNullOrEmpty()) {
                    // The error string is read from the anchor view's context, not from the
                    // clicked view's context.
                    val resources = anchor.context
                    fragment.binding.reasonInput.setErrorMessage(resources.getString(R.string.chat_edit_reason_empty_error))
                } else {
                    fragment.submitReason()
                }
            }
            // Sent for every click with a non-null view, including clicks stopped by the
            // empty-text error.
            EventSender.sendEvent(fragment, "chat_edit_reason_submit")
        }
    }
}
