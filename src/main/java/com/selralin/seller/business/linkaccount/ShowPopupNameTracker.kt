/*
 * Tracking callback that adds only the popup name to the params, with no type field.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

private class ShowPopupNameTracker(
    private val popupName: String,
) : Function1<TrackParams, Unit> {

    override fun invoke(params: TrackParams) {
        params.put("popup_name", popupName)
    }
}
