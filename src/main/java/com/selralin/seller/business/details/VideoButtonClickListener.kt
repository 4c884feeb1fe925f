/*
 * Handles clicks on the create-video button of HashtagDetailActivity. Each click records a
 * tracking event and then asks VideoPlayerRouter to open the post-video page with an
 * OpenHashtagRouteAction.
 */
package com.selralin.seller.business.details

import android.view.View
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.TrackUtils
import app.velvadex.VideoPlayerRouter

class VideoButtonClickListener(delayInterval: Long, private val activity: HashtagDetailActivity) :
    DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            val root = activity.binding.root
            // The event is tagged "create_video_button" with a fixed tracking identifier and the
            // page found from the activity.
            TrackUtils.trackClickWithBtm(
                root,
                "create_video_button",
                "a8116.b1517.c9505.d3026",
                PageFinder.via(activity)
            )
            // The route action reads the activity's view model state when it is invoked, not when
            // the click happens.
            VideoPlayerRouter.openPostVideoPage(OpenHashtagRouteAction(activity))
        }
    }
}
