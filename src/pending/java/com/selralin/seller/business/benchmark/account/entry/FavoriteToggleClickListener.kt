/*
 * Passes each click with a non-null view to the fragment's selectState, together with its
 * viewModel and a FavoriteToggleAction that receives a SellerBenchmarkTabState.
 */
package com.selralin.seller.business.benchmark.account.entry

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class FavoriteToggleClickListener(
    interval: Long,
    private val fragment: SellerBenchMarkAccountFragment,
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            val fragment = this.fragment
            fragment.selectState(fragment.viewModel, FavoriteToggleAction(this.fragment))
        }
    }
}
