package com.selralin.seller.business.chatting.search_net

import com.alvabex.lib.track.TrackParams

internal class SearchTrackAction(internal val query: String?) : (TrackParams) -> Unit {

    override fun invoke(params: TrackParams) {
        // source_type is always search_icon here, since only the search button builds this action.
        params.put("source_type", "search_icon")
        // content_type is 1 when the query is missing or blank
        params.put("content_type", if (query == null || query.isBlank()) 1 else 0)
    }
}
