package com.selralin.seller.business.benchmark.account.entry

import com.alvabex.lib.track.TrackParams

// Reports the favorite state after toggling, i.e. the opposite of the previous one.
internal class FavoriteTrackParamsAction(
    private val wasFavorite: Boolean,
) : (TrackParams) -> Unit {
    /**
     * Example: wasFavorite false reports 1, true reports 0.
     */
    override fun invoke(params: TrackParams) {
        params.put("is_favorite", if (!wasFavorite) 1 else 0)
    }
}
