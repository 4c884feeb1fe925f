/*
 * Routes each debounced click to the FAQ list activity's view model, whose updateStatus is called
 * with no argument.
 */
package com.selralin.seller.business.feedback.list

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

/**
 * Debounced click that opens or closes the topics' drop-down.
 */
class DropdownButtonClickListener(
    interval: Long,
    private val activity: FAQListActivity,
) : DebounceOnClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // A click with no view does nothing.
        if (view != null) {
            activity.viewModel.updateStatus()
        }
    }
}
