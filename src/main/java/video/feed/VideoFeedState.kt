/*
 * Immutable view state for the video feed: the diffable display list, the focused video, the load
 * state, the active Recommend filter and its optional config. By default it starts with an empty
 * list and the NO_MORE state.
 */
package video.feed

import com.bytedance.assem.arch.viewModel.ViewState
import diff.DiffableItem
import seller.data.livestream.GetConfigData
import seller.data.livestream.Recommend
import seller.data.livestream.Video

data class VideoFeedState(
    val displayList: List<DiffableItem> = emptyList(),
    val focusVideo: Video? = null,
    val loading: FeedLoadState = FeedLoadState.NO_MORE,
    val filter: Recommend = Recommend(),
    val filterConfig: GetConfigData? = null
) : ViewState
