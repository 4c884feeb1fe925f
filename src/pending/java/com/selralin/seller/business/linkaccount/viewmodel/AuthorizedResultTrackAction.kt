/*
 * Writes tracking parameters for an authorization result, taking the code and message from the
 * link params' authorization result.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.alvabex.lib.track.TrackParams

internal class AuthorizedResultTrackAction(private val params: AccountLinkParams) : (TrackParams) -> Unit {
    override fun invoke(trackParams: TrackParams) {
        putAuthorizedResultParams(trackParams)
    }

    fun putAuthorizedResultParams(trackParams: TrackParams) {
        trackParams.put("type", "module")
        trackParams.put("module_name", "tt_authorized")
        // A missing result or a non-numeric code is reported as -1.
        trackParams.put("code", params.authResult()?.c?.toIntOrNull() ?: -1)
        trackParams.put("message", params.authResult()?.d ?: "")
    }
}
