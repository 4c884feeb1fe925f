/*
 * Adds the popup name supplied at construction to a tracking event's parameters and sets nothing
 * else.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

internal class PopupShowTrackFunction(private val popupName: String) :
    (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put("popup_name", popupName)
    }
}
