/*
 * Debounced click handler whose override asks the activity's view model to refresh whenever it
 * gets a non-null view.
 */
package com.selralin.seller.business.feedback.list

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

class RefreshClickListener(
    interval: Long,
    private val activity: FAQListActivity,
) : DebounceOnClickListener(interval) {

    override fun b(view: View?) {
        if (view != null) {
            activity.viewModel.refresh()
        }
    }
}
