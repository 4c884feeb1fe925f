/*
 * On a debounced tap, asks the fragment's view model to flip the favorite flag and then logs an
 * event for the action.
 */
package com.selralin.seller.business.benchmark.account.detail

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.logEvent

class FavoriteClickListener(delayInterval: Long, private val fragment: SellerBenchMarkAccountDetailFragment) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        // A null view skips both the update and the log.
        view?.let {
            // Passes the negated current flag, plus the creator's name, or an empty string when
            // creator info or its name is null.
            fragment.viewModel.updateFavorite(
                !fragment.isFavorite,
                fragment.stateHolder.creatorInfo?.name ?: ""
            )
            // isFavorite is read again after updateFavorite returns; false selects
            // "add_to_favorite".
            fragment.logEvent(if (!fragment.isFavorite) "add_to_favorite" else "cancel_favorite")
        }
    }
}
