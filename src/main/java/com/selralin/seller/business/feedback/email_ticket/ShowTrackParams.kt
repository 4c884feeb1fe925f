/*
 * Fills the tracking params for the submit confirm dialog's show event with only its module name,
 * unlike the continue-click params.
 */
package com.selralin.seller.business.feedback.email_ticket

import com.alvabex.lib.track.TrackParams

/*
Event Track params.
 */
internal object ShowTrackParams : (TrackParams) -> Unit {
    private fun fillShowParams(params: TrackParams) {
        params.put("module_name", "submit_email_ticket_confirm_dialog")
    }

    override fun invoke(params: TrackParams) {
        fillShowParams(params)
    }
}
