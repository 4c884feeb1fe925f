/*
 * For each click with a non-null view, logs enter_sort_by on the fragment's root view; if the
 * fragment has a fragmentManager, it passes a SortByOpenAction to selectState.
 */
package com.selralin.seller.business.benchmark.account.entry

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.onButtonClickEvent

class SortByClickListener(
    interval: Long,
    private val fragment: SellerBenchMarkAccountFragment,
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            // This is logged before the manager check, so the event is sent even when no sheet can
            // open.
            this.fragment.binding.root.onButtonClickEvent("enter_sort_by")
            val fragmentManager = this.fragment.fragmentManager
            // With a null fragmentManager, the click ends here and no sort sheet is shown.
            if (fragmentManager != null) {
                val fragment = this.fragment
                fragment.selectState(fragment.viewModel, SortByOpenAction(fragmentManager, this.fragment))
            }
        }
    }
}
