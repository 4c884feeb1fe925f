/*
 * Adds a fixed popup_name entry to the tracking params it is given; invoking the object just
 * forwards to fillPopupParams.
 */
package com.selralin.seller.view

import com.alvabex.lib.track.TrackParams

internal object TemplateRemakesPopupTracker : (TrackParams) -> Unit {

    override fun invoke(params: TrackParams) {
        fillPopupParams(params)
    }

    fun fillPopupParams(params: TrackParams) {
        params.put("popup_name", "svc_template_detail_remakes_popup")
    }
}
