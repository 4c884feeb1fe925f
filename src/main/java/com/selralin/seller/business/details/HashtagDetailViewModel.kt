/*
 * Loads hashtag detail into view state and opens the video player feed. fetchHashtagDetail sets
 * the state to loading and calls the seller API on the main dispatcher. It then moves to success
 * or error, or restores the earlier success when a refresh fails. openVideoPlayer registers the
 * given videos as a feed and passes that feed's key to the player router.
 */
package com.selralin.seller.business.details

import androidx.fragment.app.FragmentActivity
import app.livestream.feed.DataFetcher
import app.livestream.feed.VideoData
import app.livestream.feed.VideoFeed
import app.registry.ServiceRegistry
import app.velvadex.VideoPlayerRouter
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.route.VideoPlayerFeedEnterParams
import executor.ExecutorDispatchers
import network2.ApiClientFactory
import network.NetworkUtils
import kotlinx.coroutines.launch
import livestream.detail.HashtagDetailVS as HashtagDetailViewState
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import seller.SellerApiClient
import seller.data.livestream.Video
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
class HashtagDetailViewModel : AssemViewModel<HashtagDetailViewState>() {
    private val sellerApiClient: SellerApiClient =
        ApiClientFactory.create(
            "https://" + ServiceRegistry.first(
                DomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).domain + "/",
            SellerApiClient::class.java
        )


    /**
     * Feeds are looked up or created under the fixed key "video_center_hashtag"; a null list
     * becomes an empty one.
     */
    private fun createVideoSource(videos: List<Video>?): DataFetcher<VideoData> {
        return VideoFeed.getOrCreate(
            "video_center_hashtag",
            videos ?: emptyList()
        )
    }

    override fun initialState(): HashtagDetailViewState {
        return HashtagDetailViewState()
    }

    fun fetchHashtagDetail(hashtagName: String, period: Int?) {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
            // The current data is kept before the state is set to loading, so that a failed
            // refresh can put a loaded result back.
            val previousData = currentState.data
            setStateInternal { copy(data = LoadingState()) }
            // Any thrown error, including a network failure, becomes a null body and is handled
            // like an error response.
            val responseBody = try {
                NetworkUtils.await(sellerApiClient.getHashtagDetail(period, hashtagName, "detail"))
            } catch (e: Throwable) {
                null
            }

            when {
                // Success needs both a non-null data field and code 0; data with code 1 falls
                // through to the other branches.
                responseBody?.data != null && responseBody.code == 0 -> {
                    setStateInternal { copy(data = SuccessState(responseBody.data!!)) }
                }

                // An error is shown only when nothing was loaded before; its message is the server
                // message, or "network error" when there is no body.
                previousData !is SuccessState<*> -> {
                    setStateInternal {
                        copy(
                            data = ErrorState(
                                Throwable(
                                    responseBody?.message ?: "network error"
                                )
                            )
                        )
                    }
                }

                else -> setStateInternal { copy(data = previousData) }
            }
        }
    }

    fun fetchHashtagDetailFromParams(enterParams: HashtagDetailEnterParams) {
        // A missing hashtag name is sent as an empty string.
        fetchHashtagDetail(enterParams.hashtagName ?: "", enterParams.period)
    }

    fun openVideoPlayer(
        fragmentActivity: FragmentActivity,
        videoList: List<Video>?,
        video: Video
    ) {
        val pageDataSource = createVideoSource(videoList)
        VideoPlayerRouter.openVideoPlayerFeed(
            fragmentActivity,
            VideoPlayerFeedEnterParams(pageDataSource.getKey(), video)
        )
    }
}
