/*
 * Fills tracking parameters for a successful authorization: invoking the object writes a fixed
 * module type, a fixed module name, code 0 and an empty message.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.alvabex.lib.track.TrackParams

internal object SuccessResultTrackAction : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        putSuccessResultParams(trackParams)
    }

    fun putSuccessResultParams(trackParams: TrackParams) {
        trackParams.put("type", "module")
        trackParams.put("module_name", "tt_authorized")
        trackParams.put("code", 0)
        trackParams.put("message", "")
    }
}
