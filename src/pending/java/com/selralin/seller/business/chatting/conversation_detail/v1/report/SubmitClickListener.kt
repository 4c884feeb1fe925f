/*
 * Handles a debounced submit click on the edit-reason screen. It checks the reason input before
 * submitting, then logs a submit event.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent

class SubmitClickListener(
    debounceInterval: Long,
    private val fragment: EditReasonFragment,
    private val anchor: View
) : DebouncedClickListener(debounceInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            // While an upload is in progress, the reason check is skipped and submit runs
            // directly.
            if (fragment.isUploading) {
                fragment.submit()
            } else {
                val reason: CharSequence? = fragment.binding.reasonInput.text
                // A null or empty reason shows an error on the input instead of submitting.
                if (reason.isNullOrEmpty()) {
                    fragment.binding.reasonInput.showError(anchor.context.getString(ChatResources.ChatStringKeys.reasonRequired))
                } else {
                    fragment.submit()
                }
            }
            // This event is sent for every non-null click, whether or not submit ran.
            fragment.sendEvent("chat_edit_reason_submit")
        }
    }
}
