/*
 * Holds the list of video play arguments shown by a feed view; the list starts empty.
 */
package app.navigation

import com.bytedance.assem.arch.viewModel.ViewState
import com.selralin.seller.business.player.vo.VideoPlayArgs

data class VideoPlayerFeedState(
    val displayList: List<VideoPlayArgs> = emptyList(),
) : ViewState
