/*
 * Debounces submit clicks; each accepted click with a non-null view logs a tracking event, then
 * hands the edit field's current text to the fragment's view model.
 */
package com.selralin.seller.business.feedback.suggestion

import android.view.View
import analytics.events.TrackUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class SubmitClickListener(interval: Long, internal val fragment: SuggestionFragment) :
    DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            TrackUtils.trackClick(fragment, "faq_suggestion_submit")
            fragment.viewModel.submit(fragment.binding.feedbackMuxedittext.text.toString())
        }
    }
}
