/*
 * Tracking callback that marks the params as a popup event and records the popup name given at
 * construction.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

private class PopupClickTracker(
    private val popupName: String,
) : Function1<TrackParams, Unit> {
    override fun invoke(params: TrackParams) {
        params.put("type", "popup")
        params.put("popup_name", popupName)
    }
}
