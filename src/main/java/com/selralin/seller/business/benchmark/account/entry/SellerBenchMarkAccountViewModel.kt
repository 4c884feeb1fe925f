/*
 * Backs a benchmark account list screen by holding a SellerBenchmarkTabState and updating it from
 * coroutines on the main dispatcher. Filter config and favorite changes go through the lazily
 * obtained SellerBenchMarkRepository. Account pages come from BenchMarkDataFetcher, using whatever
 * filter request is in state at the time of the call. Each load sets its slice of state to
 * LoadingState first, then to a SuccessState or ErrorState. applyFilter only stores the filter, so
 * a list load must follow it for the new filter to take effect.
 */
package com.selralin.seller.business.benchmark.account.entry

import androidx.fragment.app.FragmentActivity
import codes.FavoriteActionType
import codes.FavoriteObjectType
import app.codes.ModuleType
import app.livestream.feed.DataFetcher
import app.livestream.feed.FetchResult
import app.livestream.feed.VideoData
import app.livestream.feed.VideoFeed
import app.velvadex.VideoPlayerRouter
import benchmark.account.BenchMarkDataFetcher
import benchmark.account.SellerBenchMarkRepository
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.route.VideoPlayerFeedEnterParams
import router.RouteNavigator
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import seller.SellerApiClient
import seller.SellerApiClient.ListBenchmarkAccountRequest
import seller.benchmark.BenchmarkAccountPage
import seller.benchmark.SellerBenchmarkTabState
import seller.data.livestream.Page
import seller.data.livestream.Video
import seller.data.livestream.BenchmarkAccountInfo
import com.bytedance.router.SmartRouter
import repository.lazyRepository

class SellerBenchMarkAccountViewModel : AssemViewModel<SellerBenchmarkTabState>() {

  private val sellerApiProvider by lazyRepository(this, SellerBenchMarkRepository::class)
  private val repository: BenchMarkDataFetcher = BenchMarkDataFetcher.create()
  /**
   * Read only when building the initial state, so the first request asks for page 0 with a size of
   * 10.
   */
  private var page = 0
  override fun initialState(): SellerBenchmarkTabState {
    return SellerBenchmarkTabState(filterRequest = ListBenchmarkAccountRequest(page = Page(page, 10),
          follower = emptyList(), gmv = emptyList(), filterCategoryList = emptyList()))
  }

  fun getBenchMarkConfig() = subscribeState { benchMarkState ->
    viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
      setStateInternal {
        copy(filterConfig = LoadingState())
      }

      // If the config call throws, the error is stored and the early return keeps the SuccessState
      // assignment below from running.
      val configData = try {
        sellerApiProvider.get().fetchBenchmarkConfig(ModuleType.Module_BenchmarkAccount.getValue())
      } catch (e : Throwable) {
        setStateInternal {
         copy(filterConfig = ErrorState(e))
        }
        return@launch
      }

      setStateInternal {
        copy(filterConfig = SuccessState(configData))
      }
    }
  }

  fun getSellerInfoData(requestFromBeginning: Boolean = false) = subscribeState { benchMarkState ->
    viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
      setStateInternal {
        copy(dataWrapper = LoadingState())
      }
      // The filter is read from currentState when the coroutine runs, so a filter stored by
      // applyFilter affects only fetches started after it.
      val result = repository.fetch(requestFromBeginning, currentState.filterRequest)
      when (result) {
        is FetchResult.Failure -> setStateInternal {
          copy(dataWrapper = SuccessState(BenchmarkAccountPage(result.data.benchmarkAccountInfoList, result.data.action, true)))
        }
        is FetchResult.Success -> {
          val list = result.data.benchmarkAccountInfoList
          // An empty page ends paging even when the server reports more
          val hasMore =  result.data.hasMore && list.isNotEmpty()
          setStateInternal {
            copy(dataWrapper = SuccessState(BenchmarkAccountPage(list, result.data.action, hasMore)))
          }
        }
      }
    }
  }
  /**
   * Uses the default requestFromBeginning of false, then starts the config load; the two
   * coroutines run independently.
   */
  fun reload() {
    getSellerInfoData()
    getBenchMarkConfig()
  }

  fun showMessage() {
    // Falls back to "" when dataWrapper holds no page.
    val action = currentState.dataWrapper()?.action ?: ""
    RouteNavigator.open(action)
  }

  fun openVideoPlayer(ctx: FragmentActivity, videos: List<Video>?, video: Video) {
    // A null list becomes an empty one before the feed is looked up.
    val videoList = buildVideoListState(videos)
    // The player gets the feed key and the tapped video, and tracking records
    // "svc_account_inspiration" as the previous page.
    VideoPlayerRouter.openVideoPlayerFeed(ctx, VideoPlayerFeedEnterParams(videoList.getKey(),  video, TrackParams().apply {
      put("prev_page_name", "svc_account_inspiration")
    }))
  }

  /** Opens the creator's intro page (its app link), when the account has one. */
  fun viewOnTiktok(ctx: FragmentActivity, accountInfo: BenchmarkAccountInfo) {
    val url = accountInfo.creator?.appIntroPageUrl ?: return
    SmartRouter.buildRoute(ctx, url).open()
  }

  /**
   * Triggers no fetch, so the caller must run getSellerInfoData afterwards.
   */
  fun applyFilter(filterRequest: ListBenchmarkAccountRequest) {
    setStateInternal { copy(filterRequest = filterRequest) }
  }

  fun updateFavorite(isFavorite : Boolean, contentId: String) = subscribeState { benchMarkState ->
    viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
     setStateInternal {
       copy(favoriteData = LoadingState())
     }
     try {
       // true maps to ADD and false to CANCEL, so the flag is the desired end state, not a toggle.
       val action = if (isFavorite) {
         FavoriteActionType.ADD
       } else {
         FavoriteActionType.CANCEL
       }

       // The server request runs first; if it throws, the early return skips the local update
       // below, so local data stays unchanged.
       sellerApiProvider.get().updateFavorite(SellerApiClient.UpdateFavoriteRequest(action, FavoriteObjectType.BenchmarkAccount, listOf(contentId)))
     }catch (e: Throwable) {
       setStateInternal {
         copy(favoriteData = ErrorState(e))
       }
       return@launch
     }
     val data = repository.updateFavorite(isFavorite, contentId)
      // A null result from the local update is still reported as success, with null data.
      if (data != null) {
        setStateInternal {
          copy(favoriteData = SuccessState(data))
        }
      } else {
        setStateInternal {
          copy(favoriteData = SuccessState(null))
        }
      }
    }
  }

  private fun buildVideoListState(videos : List<Video>?): DataFetcher<VideoData> {
    // Every call uses the same feed key, so all players opened from this screen share it.
    return VideoFeed.getOrCreate("video_center_benchmark", videos ?: emptyList())
  }
}
