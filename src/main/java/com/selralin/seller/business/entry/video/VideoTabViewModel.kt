/*
 * Loads the seller video overview from the network, turns it into loading, success or error state
 * for the video tab, and uses the loaded overview to open the creation link, the video feed and
 * the video player. The init block builds the API client from the domain provider's host, so every
 * request goes to that host. initViewModel runs the request on a dispatcher and hands the
 * response, or null on any exception, to handleResponse. The navigation methods read whatever
 * overview the current state holds, so before a load they fall back to empty lists.
 */
package com.selralin.seller.business.entry.video

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import network2.ApiClientFactory
import scene.VideoSceneType
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.feed.VideoFeedActivity
import com.selralin.seller.business.feed.VideoFeedEnterParams
import com.selralin.seller.business.route.VideoPlayerFeedEnterParams
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import executor.ExecutorDispatchers
import app.livestream.feed.DataFetcher
import app.livestream.feed.VideoData
import app.livestream.feed.VideoDataFetcher
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import app.registry.ServiceRegistry
import router.RouteNavigator
import network.await
import seller.SellerApiClient
import seller.data.livestream.GetVideoOverviewData
import seller.data.livestream.Recommend
import seller.data.livestream.SceneTypeContent
import seller.data.livestream.Video
import app.velvadex.VideoPlayerRouter
import videotab.VideoTabState

class VideoTabViewModel: AssemViewModel<VideoTabState>() {
    private val apiClient: SellerApiClient

    init {
        val domProvider = ServiceRegistry
            .first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider")
            .getHost()
        // The trailing slash ends the base URL, so the client's request paths resolve under the
        // host.
        val url = "https://${domProvider}/"

        apiClient = ApiClientFactory.RetrofitBuilder.create(url, SellerApiClient::class.java)
    }

    override fun q() = VideoTabState()

    fun initViewModel() {
        r().launch(ExecutorDispatchers.dispatcher()) {
            Q {
                // Content that is already shown is not replaced by a loading state when the
                // overview is fetched again.
                if (it.data is SuccessState) it else it.copy(data = LoadingState())
            }

            // Any exception becomes null, which handleResponse treats like any other failed
            // response.
            val response = try {
                apiClient.getVideoOverview().await()
            } catch (t: Throwable) {
                null
            }

            handleResponse(response)
        }
    }

    private fun handleResponse(response: BaseResponse<GetVideoOverviewData>?) {
        val data = response?.data

        // A body with data present but a code such as 5 still counts as a failure.
        if (data == null || response.code != 0) {
            // Keep already loaded content instead of replacing it with an error
            if (z().data !is SuccessState) {
                Q {
                    // The message falls back to "net error" when there is no response or the
                    // response has no message.
                    it.copy(data = ErrorState(Throwable(response?.message ?: "net error")))
                }
            }

            return
        }

        Q {
            it.copy(data = SuccessState(response.data!!))
        }
    }

    fun showOverviewTip() {
        val url = z().data()?.createVideoSchema.orEmpty()

        RouteNavigator.open(url)
    }

    /**
     * A null sceneType opens the feed on the for-you scene.
     */
    fun openVideoFeed(ctx: Activity, sceneType: Int?) {
        val data = z().data()

        VideoFeedActivity.start(
            ctx,
            VideoFeedEnterParams(
                initData = data?.sceneTypeContents.orEmpty(),
                defaultSceneType = sceneType?:VideoSceneType.VIDEO_INSPIRATION_FOR_YOU.value,
                fabSchema = data?.createVideoSchema
            )
        )
    }

    fun openVideoPlayer(ctx: FragmentActivity, sceneType: Int?, video: Video) {
        val feed = buildRecommendList(sceneType)
        // The player gets only the fetcher's key and the tapped video, so it reads the list
        // through the fetcher configured above.
        VideoPlayerRouter.openVideoPlayerFeed(ctx, VideoPlayerFeedEnterParams(feed.getKey(), video))
    }

    private fun buildRecommendList(sceneType: Int?): DataFetcher<VideoData> {
        val data = z().data()
        val contents: List<SceneTypeContent> = data?.sceneTypeContents.orEmpty()
        // Only the first content with a matching sceneType is used. A null sceneType is treated
        // as the for-you scene, as in the filter below. No match gives an empty video list.
        val sceneTypeContent = contents.firstOrNull { it.sceneType == (sceneType ?: VideoSceneType.VIDEO_INSPIRATION_FOR_YOU.value) }
        val videos = sceneTypeContent?.videos.orEmpty()
        // The fetcher comes from getInstance and is configured in place, not built fresh for this
        // call.
        return VideoDataFetcher.getInstance().apply {
            // The filter uses the same defaulted scene type as the lookup above, so the two always
            // agree.
            updateFilter(Recommend(sceneType = sceneType?:VideoSceneType.VIDEO_INSPIRATION_FOR_YOU.value), videos)
        }
    }
}
