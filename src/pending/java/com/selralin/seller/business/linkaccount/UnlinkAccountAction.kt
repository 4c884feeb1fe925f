/*
 * Popup button callback that asks the view model to unlink the shop's first creator, tracks the
 * unlink click as a popup event with the popup name, and returns true.
 */
package com.selralin.seller.business.linkaccount

import analytics.events.onButtonClickEvent
import com.alvabex.lib.track.TrackNode
import seller.GetShopCreatorData

private class UnlinkAccountAction(
    private val shopCreatorData: GetShopCreatorData,
    private val activity: NewOfficialAccountActivity,
    private val popupName: String,
) : () -> Boolean {
    override fun invoke(): Boolean {
        // If the creator list is empty, or the first creator or its id is null, no unlink is
        // requested. The click is still tracked.
        shopCreatorData.shopCreators.firstOrNull()?.creator?.creatorId?.let {
            NewOfficialAccountActivity.getViewModelOf(activity).unlinkCreator(
                it
            )
        }
        (activity as TrackNode).onButtonClickEvent("unlink") {
            put("type", "popup")
            put("popup_name", popupName)
        }
        return true
    }
}
