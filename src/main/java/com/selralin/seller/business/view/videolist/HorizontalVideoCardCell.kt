/*
 * Renders a horizontal video card cell: createView inflates the binding, then bindItem loads the
 * cover with a placeholder, sizes the root from a VideoCardView fetched via the adapter, and sets
 * a 300 ms throttled click that hands the video to it.
 */
package com.selralin.seller.business.view.videolist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.bytedance.i18n.magellan.business.video_center.common.databinding.VideoCenterHVideoCellBinding
import com.bytedance.ies.powerlist.PowerCell
import icons.IconResIds
import app.livestream.cell.HorizontalVideoCardCellVO
import app.livestream.cell.VideoCardView
import video.stats.CountFormatter
import video.stats.CountFormatter.bindVideoImages

class HorizontalVideoCardCell : PowerCell<HorizontalVideoCardCellVO>() {
    /**
     * Assigned in createView, so bindItem must not run before it.
     */
    lateinit var binding: VideoCenterHVideoCellBinding

    override fun createView(parent: ViewGroup): View {
        binding = VideoCenterHVideoCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun bindItem(vo: HorizontalVideoCardCellVO, payloads: List<Any>) {
        val videoCardView = adapter?.d(VideoCardView::class.java)
        binding.imageView.bindVideoImages(vo.video) {
            val placeholderRes = IconResIds.coverPlaceholder
            setPlaceholder(placeholderRes)
            setFailureImage(placeholderRes)
        }
        // With no VideoCardView, the root keeps its inflated layout params.
        videoCardView?.getSize()?.let { size ->
            binding.root.updateLayoutParams {
                width = size.width
                height = size.height
            }
        }
        binding.root.setOnClickListener(
            ThrottledClickListener(
                300,
                videoCardView,
                vo
            )
        )
        // A null or non-numeric playCnt, such as "abc", formats as 0.
        binding.textView.text = CountFormatter.formatCount(vo.video.playCnt?.toLongOrNull() ?: 0)
    }
}
