/*
 * Handles a debounced tap on a feed card. It first opens the video player feed with the fetcher
 * key and the cell's video, then records a click event tagged with the card's page.
 */
package com.selralin.seller.business.feed

import android.view.View
import androidx.fragment.app.FragmentActivity
import tracker.trackClick
import app.livestream.feed.VideoDataFetcher
import app.velvadex.VideoPlayerRouter
import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.route.VideoPlayerFeedEnterParams
import video.feed.VideoFeedItem

class CardClickListener(debounceTime: Long, private val cell: VideoFeedItemCell) :
        DebouncedClickListener(debounceTime) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        val context = cell.binding.root.context
        // Throws ClassCastException if the card's context is not a FragmentActivity. The video
        // passed on is null when the cell's item is null.
        VideoPlayerRouter.openVideoPlayerFeed(
                context as FragmentActivity, VideoPlayerFeedEnterParams(
                VideoDataFetcher.fetcherKey, (cell.U() as VideoFeedItem?)?.video))
        cell.binding.root.trackClick("btm_enter_video_feed", "c0287.d5853", PageFinder.via(cell.itemView))
    }
}
