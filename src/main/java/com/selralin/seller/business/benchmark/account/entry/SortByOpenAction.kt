/*
 * Opens the sort-by sheet from a state snapshot: it takes the sort options from the filter config,
 * shows SellerBenchMarkAccountSortByFragment with them, and sends the user's choice back through
 * SortByResultAction.
 */
package com.selralin.seller.business.benchmark.account.entry

import androidx.fragment.app.FragmentManager
import seller.benchmark.SellerBenchmarkTabState
import com.selralin.seller.business.benchmark.account.filter.SellerBenchMarkAccountSortByFragment

internal class SortByOpenAction(
    private val fragmentManager: FragmentManager,
    private val fragment: SellerBenchMarkAccountFragment,
) : (SellerBenchmarkTabState) -> Unit {
    override fun invoke(state: SellerBenchmarkTabState) {
        val getConfigData = state.filterConfig.invoke()
        // If filterConfig gives null or its sortByList is null, the click does nothing.
        if (getConfigData != null) {
            val options = getConfigData.sortByList
            if (options != null) {
                // The same state snapshot goes to SortByResultAction, so the later request is
                // copied from the filterRequest that was current when the sheet opened.
                SellerBenchMarkAccountSortByFragment.createSheet(options, SortByResultAction(state, this.fragment))
                    .show(this.fragmentManager, "SellerBenchMarkAccountSortByFragment")
            }
        }
    }
}
