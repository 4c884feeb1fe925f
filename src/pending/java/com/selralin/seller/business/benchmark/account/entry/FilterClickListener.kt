/*
 * For each click with a non-null view, logs an enter_filter button event on that view, then asks
 * the fragment to open its filter.
 */
package com.selralin.seller.business.benchmark.account.entry

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.onButtonClickEvent

class FilterClickListener(
    interval: Long,
    private val fragment: SellerBenchMarkAccountFragment,
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            // The event is sent from the clicked view itself, while the other listeners send it
            // from the fragment's root view.
            view.onButtonClickEvent("enter_filter")
            this.fragment.openFilter()
        }
    }
}
