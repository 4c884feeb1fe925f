/*
 * Adds module_name with the value shopname_conflict to a show event's TrackParams.
 */
package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

internal object ShowEventTrackSetter : (TrackParams) -> Unit {
    override fun invoke(onShowEvent: TrackParams) {
        onShowEvent.put("module_name", "shopname_conflict")
    }
}
