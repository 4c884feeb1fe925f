/*
 * Handles the chosen sort: it copies the filter request with the new sortBy and sortType, applies
 * it to the fragment's vm, asks for seller info again and updates the sort button.
 */
package com.selralin.seller.business.benchmark.account.entry

import seller.benchmark.SellerBenchmarkTabState

internal class SortByResultAction(
    private val state: SellerBenchmarkTabState,
    private val fragment: SellerBenchMarkAccountFragment,
) : (Int?, Int?) -> Unit {
    override fun invoke(sortBy: Int?, sortType: Int?) {
        // copy keeps every other filter field, and a null argument clears that sort value.
        val copy = state.filterRequest.copy(sortBy = sortBy, sortType = sortType)
        this.fragment.vm.applyFilter(copy)
        // Called only after applyFilter has been given the new request.
        this.fragment.vm.getSellerInfoData(true)
        // The sort button is highlighted only when both values are chosen.
        val selected = sortBy != null && sortType != null
        // For example, sortBy 2 with sortType null leaves the button unselected.
        this.fragment.updateFavoriteButton(selected, this.fragment.binding.sortByBtn)
    }
}
