/*
 * Backs a swipeable video feed: it resolves a shared fetcher from the enter parameters' key, maps
 * its videos into per-item play arguments in displayList, and fetches again when that list is
 * empty or a caller asks. initialize must run before fetchVideos, which reads the lateinit
 * enterParams and would otherwise throw.
 */
package com.selralin.seller.business.player

import androidx.lifecycle.viewModelScope
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.keva.Keva
import com.selralin.seller.business.player.vo.VideoPlayArgs
import com.selralin.seller.business.route.VideoPlayerFeedEnterParams
import executor.ExecutorDispatchers
import app.livestream.feed.DataFetcher
import app.livestream.feed.DataFetcherStoreFactory
import app.livestream.feed.FetchResult
import app.livestream.feed.VideoData
import kotlinx.coroutines.launch
import app.navigation.VideoPlayerFeedState

class VideoPlayerFeedViewModel : AssemViewModel<VideoPlayerFeedState>() {

  /**
   * 新手引导相关
   */
  private val guideStore = Keva.getRepo("video_center_player_guide")

  lateinit var enterParams: VideoPlayerFeedEnterParams

  var onDismiss: (() -> Unit)? = null

  override fun initialState() = VideoPlayerFeedState()

  private lateinit var fetcher: DataFetcher<VideoData>

  /**
   * Returns false without touching state when no fetcher exists for the key, though enterParams is
   * already assigned by then.
   */
  fun initialize(enterParams: VideoPlayerFeedEnterParams): Boolean {
    this.enterParams = enterParams
    runCatching {
      fetcher = DataFetcherStoreFactory.requireFetcher(enterParams.dataFetcherKey)
    }.onFailure { return false }
    val videos = fetcher.get() // 刚刚进入未必完全拉好数据，必要时激活手动拉取
    setStateInternal { copy(displayList = videos.toPlayArgs()) }
    if (videos.videos.isEmpty()) {
      fetchVideos()
    }
    return true
  }

  /**
   * True only on the first call, which flips has_show from 0 to 1, so later calls return false.
   */
  fun consumeFirstShowFlag() = if (guideStore.getInt("has_show", 0) == 0) {
    guideStore.storeInt("has_show", 1)
    true
  } else {
    false
  }

  /**
   * Replaces displayList with the fetcher's full data, then runs the callback after that state
   * update.
   */
  fun fetchVideos(callback: ((FetchResult<VideoData>) -> Unit)? = null) {
    viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
      val result = DataFetcherStoreFactory.requireFetcher<VideoData>(enterParams.dataFetcherKey).fetch()
      setStateInternal {
        copy(displayList = result.data.toPlayArgs())
      }
      callback?.invoke(result)
    }
  }

  /** Asks for the next page ahead, while the last video plays, so that swiping on finds it. */
  fun preLoadVideos() = fetchVideos()

  /**
   * For three videos only index 2 gets isEnd, and every item carries the page's hasMore; an empty
   * page maps to an empty list.
   */
  private fun VideoData.toPlayArgs(): List<VideoPlayArgs> {
    return videos.mapIndexed { i, video ->
      VideoPlayArgs(
        video = video,
        isEnd = i == videos.size - 1,
        hasMore = hasMore,
      )
    }
  }
}
