/*
 * Debounced click handler that clears the priority field's error and refetches the topic list for
 * the selected region.
 */
package com.selralin.seller.business.feedback.email_ticket

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ResetIdClickListener(
    delay: Long,
    private val fragment: EmailTicketFragment
) : DebouncedClickListener(delay) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            fragment.binding.priorityField.hideErrorAndDivider()
            // Falls back to "ID" when no region is selected yet.
            fragment.vm.fetchTopicList((fragment.selectedRegionFlow.value?.countryCode2) ?: "ID")
        }
    }
}
