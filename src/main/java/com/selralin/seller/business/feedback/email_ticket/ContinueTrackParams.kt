/*
 * Fills the tracking params for the confirm dialog's continue click with its module name and a
 * popup type.
 */
package com.selralin.seller.business.feedback.email_ticket

import com.alvabex.lib.track.TrackParams

/*
Event Track params.
 */
internal object ContinueTrackParams : (TrackParams) -> Unit {
    private fun fillPopupParams(params: TrackParams) {
        params.put("module_name", "submit_email_ticket_confirm_dialog")
        params.put("type", "popup")
    }

    override fun invoke(params: TrackParams) {
        fillPopupParams(params)
    }
}
