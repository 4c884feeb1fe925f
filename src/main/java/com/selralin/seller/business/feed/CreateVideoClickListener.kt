/*
 * Handles a debounced tap on the create-video button. It records a click event on the activity's
 * root view, then asks the video player router to open the post-video page.
 */
package com.selralin.seller.business.feed

import viewext.trackClick
import app.velvadex.VideoPlayerRouter
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.video.databinding.VideoCenterVideoFeedActivityBinding

class CreateVideoClickListener(
    debounceTime: Long,
    private val binding: VideoCenterVideoFeedActivityBinding,
    private val activity: VideoFeedActivity,
    private val message: String
) : DebouncedClickListener(debounceTime) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return

        binding.root.trackClick("create_video_button")
        // The message is not shown here. It is wrapped in a ShowMessageAction, which opens it
        // through RouteNavigator with the activity whenever the router invokes that action.
        VideoPlayerRouter.openPostVideoPage(ShowMessageAction(activity, message))
    }
}
