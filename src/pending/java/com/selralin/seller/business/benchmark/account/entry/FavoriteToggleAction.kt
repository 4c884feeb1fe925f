/*
 * Flips the favorites-only filter for a state snapshot: it updates the favorite button, applies
 * the changed request, loads seller info again and logs the click with the new value.
 */
package com.selralin.seller.business.benchmark.account.entry

import seller.benchmark.SellerBenchmarkTabState
import analytics.events.onButtonClickEvent

internal class FavoriteToggleAction(
    private val fragment: SellerBenchMarkAccountFragment,
) : (SellerBenchmarkTabState) -> Unit {
    override fun invoke(state: SellerBenchmarkTabState) {
        // A null needFavorites counts as false, so the first toggle turns favorites on.
        val z = state.filterRequest.needFavorites ?: false
        val copy = state.filterRequest.copy(needFavorites = !z)
        this.fragment.updateButtonState(!z, this.fragment.binding.favoriteBtn)
        this.fragment.viewModel.applyFilter(copy)
        this.fragment.viewModel.loadSellerInfo(true)
        // FavoriteTrackParamsAction gets the old value z and reports its opposite; for example, z
        // false gives needFavorites true, the button selected and is_favorite 1.
        this.fragment.binding.root.onButtonClickEvent("my_favorite_filter", FavoriteTrackParamsAction(z))
    }
}
