/*
 * Loads song detail for the screen and exposes it in the view state as Loading, Success or Error.
 * initViewModel must run first: it stores the enter params and starts the fetch on the IO
 * dispatcher. openVideoPlayer later wraps a list of videos in a keyed feed for the video player.
 */
package com.selralin.seller.business.details

import androidx.fragment.app.FragmentActivity
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.route.VideoPlayerFeedEnterParams
import executor.ExecutorDispatchers
import app.livestream.feed.DataFetcher
import app.livestream.feed.VideoData
import app.livestream.feed.VideoFeed
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.await
import seller.SellerApiClient
import seller.data.livestream.Video
import livestream.detail.SongDetailVS as SongDetailViewState
import app.velvadex.VideoPlayerRouter

class SongDetailViewModel : AssemViewModel<SongDetailViewState>() {

    /**
     * Reading this before initViewModel throws UninitializedPropertyAccessException.
     */
    lateinit var enterParams: SongDetailEnterParams

    private val apiClient: SellerApiClient = ApiClientFactory.create(
            "https://${ServiceRegistry.getService(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
            SellerApiClient::class.java
    )

    private fun buildVideoSource(videos: List<Video>?): DataFetcher<VideoData> {
        // A null list becomes an empty feed rather than an error.
        val actual = videos ?: emptyList()

        return VideoFeed.getOrCreate("video_center_songs", actual)
    }

    override fun initialState(): SongDetailViewState {
        return SongDetailViewState()
    }

    fun initViewModel(enterParams: SongDetailEnterParams) {
        this.enterParams = enterParams
        viewModelScope.launch(ExecutorDispatchers.io()) {
            setStateInternal { copy(data = LoadingState()) }
            // runCatching turns any thrown failure, including one from await, into a null
            // response, which then takes the error branch below.
            val response = kotlin.runCatching {
                apiClient.getSoundDetail(
                        clipId = enterParams.clipId,
                        period = enterParams.period,
                        "detail"
                ).await()
            }.getOrNull()

            // Success needs both a non-null payload and code 0, so a code of 0 with null data
            // counts as failure.
            if (response?.data != null && response.code == 0) {
                setStateInternal { copy(data = SuccessState(response.data!!)) }
            } else if (currentState.data !is SuccessState<*>) {
                // keep previously loaded data instead of replacing it with an error
                val message = response?.message ?: "network error"
                val error = Throwable(message)
                setStateInternal { copy(data = ErrorState(error)) }
            }
        }
    }

    fun openVideoPlayer(ctx: FragmentActivity, videos: List<Video>?, video: Video) {
        val dataSource = buildVideoSource(videos)

        // Only the feed's key and the tapped video are handed to the router, not the list itself.
        VideoPlayerRouter.openVideoPlayerFeed(ctx, VideoPlayerFeedEnterParams(dataSource.getKey(), video))
    }
}
