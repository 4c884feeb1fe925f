package com.selralin.seller.business.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image3.ImageOptions
import com.bytedance.i18n.magellan.business.video_center.video.databinding.VideoCenterVideoFeedCardBinding
import com.bytedance.ies.powerlist.PowerCell
import icons.IconResIds
import video.feed.VideoFeedItem
import video.stats.CountFormatter

/**
 * A list cell that shows one feed video. It inflates the card layout, fills in the formatted play
 * count and cover images, and sets a 300 ms debounced click listener that opens the video feed.
 */
class VideoFeedItemCell : PowerCell<VideoFeedItem>() {

    lateinit var binding: VideoCenterVideoFeedCardBinding

    /**
     * Sets binding before returning the root, so f0 and CardClickListener must only run after
     * this.
     */
    override fun i0(parent: ViewGroup): View {
        binding =
                VideoCenterVideoFeedCardBinding.inflate(LayoutInflater.from(parent.context), parent,
                        false)
        return binding.root
    }

    override fun f0(t: VideoFeedItem) {
        super.f0(t)
        // A missing or non-numeric playCnt is shown as the formatted count of 0.
        binding.textView.text = CountFormatter.formatCount(t.video.playCnt?.toLongOrNull() ?: 0L)

        with(CountFormatter) {
            binding.videoCard.bindVideoImages(t.video) {
                configureVideoCover()
            }
        }
        // A new listener is attached on every bind, replacing the previous one, so it always
        // refers to this cell.
        binding.root.setOnClickListener(CardClickListener(300, this))
    }

    /**
     * Uses the same placeholder icon while loading and when the cover fails to load.
     */
    private fun ImageOptions.ImageOptionsBuilder.configureVideoCover() {
        setPlaceholder(IconResIds.coverPlaceholder)
        setFailureImage(IconResIds.coverPlaceholder)
    }
}
