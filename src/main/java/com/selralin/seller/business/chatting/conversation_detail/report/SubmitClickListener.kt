/*
 * Handles debounced taps on the edit-reason submit button, deciding between submitting and showing
 * an empty-input error.
 */
package com.selralin.seller.business.chatting.conversation_detail.report

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import app.res.StringResources
import analytics.events.trackEvent

class SubmitClickListener(
    debounce: Long,
    private val fragment: EditReasonFragment,
    private val anchorView: View
) : DebouncedClickListener(debounce) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        // When needsPrefix is true, submit runs even with empty input. Otherwise empty or null
        // text shows the error and skips submit.
        if (fragment.needsPrefix) {
            fragment.submit()
        } else if (fragment.binding.inputField.getText().isNullOrEmpty()) {
            fragment.binding.inputField.showError(
                anchorView.context.getString(StringResources.edit_reason_empty_hint)
            )
        } else {
            fragment.submit()
        }
        // This event is tracked after every non-null click, including when the error is shown
        // instead of submitting.
        fragment.trackEvent("chat_edit_reason_submit")
    }
}
