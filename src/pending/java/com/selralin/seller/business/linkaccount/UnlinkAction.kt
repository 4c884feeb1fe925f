/*
 * Unlinks a shop creator and logs the unlink click from a popup. The invoke method takes the uid
 * of the first entry in shopCreators and asks the activity's LinkAccountViewModel to unlink it. It
 * then logs an unlink button event tagged as a popup click with the popup name.
 */
package com.selralin.seller.business.linkaccount

import analytics.events.onButtonClickEvent
import com.alvabex.lib.track.TrackParams
import seller.GetShopCreatorData

/**
 * Unlinks the first creator of [data] and reports the click; always lets the sheet go on.
 */
internal class UnlinkAction(
    private val data: GetShopCreatorData,
    private val activity: OfficialAccountActivity,
    private val popupName: String,
) : () -> Boolean {
    private class PopupUnlinkClickTrack(private val popupName: String) :
        (TrackParams) -> Unit {
        override fun invoke(trackParams: TrackParams) {
            trackParams.put("type", "popup")
            trackParams.put("popup_name", popupName)
        }
    }

    override fun invoke(): Boolean {
        // If shopCreators is empty, or the creator or its uid is null, nothing is unlinked, but
        // the click is still logged below.
        data.shopCreators.firstOrNull()?.creator?.uid?.let { uid ->
            activity.linkAccountViewModel.unlink(uid)
        }
        activity.onButtonClickEvent("unlink", PopupUnlinkClickTrack(popupName))
        return true
    }
}
