package com.selralin.seller.business.feed

import com.bytedance.i18n.magellan.business.video_center.video.databinding.VideoCenterVideoFeedActivityBinding
import liststate.updateState
import video.feed.VideoFeedItem

class UpdateStateRunnable(
    private val binding: VideoCenterVideoFeedActivityBinding,
    private val list: List<VideoFeedItem>,
) : Runnable {
    override fun run() {
        // The list is pushed through appendLoading before reaching the list state.
        updateState(binding.videoList.state, VideoFeedActivity.appendLoading(list))
    }
}
