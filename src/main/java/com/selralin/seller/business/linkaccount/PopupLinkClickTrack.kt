/*
 * Marks a tracking event as a popup interaction and records which popup it was, using the name
 * given at construction.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

internal class PopupLinkClickTrack(private val popupName: String) :
    (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        trackParams.put("type", "popup")
        trackParams.put("popup_name", popupName)
    }
}
