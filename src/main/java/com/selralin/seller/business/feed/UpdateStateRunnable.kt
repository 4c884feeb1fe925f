/*
 * A Runnable that, when run, passes the given items through VideoFeedActivity.appendLoadingItem
 * and submits the result to the video list's state, so the update can be posted and applied later.
 */
package com.selralin.seller.business.feed

import com.bytedance.i18n.magellan.business.video_center.video.databinding.VideoCenterVideoFeedActivityBinding
import com.bytedance.ies.powerlist.submit
import diff.DiffableItem

class UpdateStateRunnable(
    private val binding: VideoCenterVideoFeedActivityBinding,
    private val list: List<DiffableItem>,
) : Runnable {
    override fun run() {
        submit(binding.videoList.state, VideoFeedActivity.appendLoadingItem(list))
    }
}
