package com.selralin.seller.business.linkaccount

import com.alvabex.lib.track.TrackParams

/**
 * Defines what attributes to attach when the "Get org otp" button module is shown.
 */
internal object GetOrgOtpTrackParams : Function1<TrackParams, Unit> {
    override fun invoke(params: TrackParams) {
        params.put("module_name", "get_org_otp_btn_module")
    }
}
