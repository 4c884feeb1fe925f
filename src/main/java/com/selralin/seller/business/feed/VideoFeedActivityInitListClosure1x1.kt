/*
 * Sets the grid span width of each list position from its adapter view type.
 */
package com.selralin.seller.business.feed

import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.i18n.magellan.business.video_center.video.databinding.VideoCenterVideoFeedActivityBinding
import logging.logDebug

class VideoFeedActivityInitListClosure1x1 internal constructor(private val binding: VideoCenterVideoFeedActivityBinding) :
        GridLayoutManager.SpanSizeLookup() {
    /**
     * View type 100 takes one span and 101 takes two. If the adapter is null, or the type is
     * anything else, a debug line is logged and one span is used. The adapter is asked for the
     * view type again if the first check fails.
     */
    override fun getSpanSize(position: Int): Int {
        return when {
            binding.videoList.adapter?.getItemViewType(position) == 100 -> 1
            binding.videoList.adapter?.getItemViewType(position) ==
                    101 -> 2
            else -> {
                logDebug(
                        "VideoFeed",
                        "should not reach here except you add a new cell type")
                1
            }
        }
    }
}
