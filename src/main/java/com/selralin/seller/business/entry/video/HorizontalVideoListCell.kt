package com.selralin.seller.business.entry.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.magellan.business.video_center.video.databinding.VideoCenterVideoTabHVideoListCellBinding
import com.bytedance.ies.powerlist.PowerCell
import ui.touch.findActivity
import videotab.HorizontalVideoListCellVO

/**
 * One scene of the videos tab: its title and its videos in a row. The title opens the scene's
 * feed; a video opens the player on the scene's list.
 */
class HorizontalVideoListCell : PowerCell<HorizontalVideoListCellVO>() {
    private val vm: VideoTabViewModel by assemViewModel()
    private lateinit var binding: VideoCenterVideoTabHVideoListCellBinding

    override fun onCreateItemView(parent: ViewGroup): View {
        binding = VideoCenterVideoTabHVideoListCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun onBindItemView(item: HorizontalVideoListCellVO, payloads: List<Any>) {
        val scene = item.data
        binding.videoListView.configure(
            title = scene.title,
            videos = scene.videos,
            onTitleClick = {
                itemView.context.findActivity()?.let { vm.openVideoFeed(it, scene.sceneType) }
            },
            onVideoCardClick = { _, video ->
                itemView.context.findActivity()?.let { vm.openVideoPlayer(it, scene.sceneType, video) }
            },
        )
    }
}
