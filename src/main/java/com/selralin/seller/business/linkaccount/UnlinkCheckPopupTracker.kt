/*
 * Applies UnlinkCheckTracker's extension, so it writes the same type and popup_name entries as
 * that object.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.linkaccount.UnlinkCheckTracker.trackUnlinkCheckPopup

object UnlinkCheckPopupTracker : (TrackParams) -> Unit {
    override operator fun invoke(params: TrackParams) {
        params.trackUnlinkCheckPopup()
    }
}
