/*
 * Tags tracking parameters with the generating page's module name for click events.
 */
package com.selralin.seller.business.auto_generate.view.activities

import com.alvabex.lib.track.TrackParams

internal fun GeneratingAlbeDorParams(params: TrackParams) {
    params.put(
        "module_name",
        "svc_video_make_content_auto_gen_generating_page"
    )
}
