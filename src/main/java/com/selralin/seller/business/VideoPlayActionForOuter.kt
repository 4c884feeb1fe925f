/*
 * Opens the video player feed from an outside route on an IO coroutine, using the index, scene
 * type and JSON video list read from the URL query. It first prepares a fetcher shared under a
 * fixed key: the fetcher is reset, its remote loading is switched by the extra bundle, and it is
 * given the new list. Navigation then runs on the main thread. open returns at once, before any of
 * this has finished.
 */
package com.selralin.seller.business

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.livestream.feed.DataFetcherStoreFactory
import app.livestream.feed.FetchResult
import app.livestream.feed.VideoData
import app.livestream.feed.VideoDataFetcher
import com.bytedance.router.SmartRoute
import com.google.gson.reflect.TypeToken
import com.selralin.seller.business.route.VideoPlayerFeedEnterParams
import executor.ExecutorDispatchers
import router.RouteNavigator
import com.bytedance.router.route.RouteAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import json.GsonProvider
import seller.data.livestream.Recommend
import seller.data.livestream.Video
import text.util.intOrDefault

class VideoPlayActionForOuter : RouteAction {
    private class VideoListTypeToken : TypeToken<List<Video>>()

    class LoadMoreConfigVideoDataFetcher : VideoDataFetcher() {
        // 默认情况允许加载更多
        var shouldFetchRemote = true

        /**
         * When remote loading is off, the held list comes back as one final page with hasMore
         * false, so paging stops; otherwise the base fetcher loads as usual.
         */
        override suspend fun fetch(requestFromBeginning: Boolean): FetchResult<VideoData> {
            return if (!shouldFetchRemote) {
                FetchResult.Success(VideoData(hasMore = false, videos = videoList))
            } else {
                super.fetch(requestFromBeginning)
            }
        }
    }

    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            val uri = Uri.parse(url ?: "")
            val index = (uri.getQueryParameter("index") ?: "").toIntOrNull().intOrDefault()
            // A missing or non-numeric scene_type falls back to scene type 1.
            val sceneType = (uri.getQueryParameter("scene_type") ?: "").toIntOrNull().intOrDefault(1)
            // Gson throws on malformed JSON and gives null on empty input; both cases end as an
            // empty list, not a failed coroutine.
            val videoList = runCatching {
                GsonProvider.gson().fromJson<List<Video>>(uri.getQueryParameter("videos") ?: "", VideoListTypeToken().type)
            }.getOrNull() ?: emptyList()

            // The cast relies on every fetcher stored under this key having been made by this
            // lambda.
            val fetcher =
                DataFetcherStoreFactory.obtainFetcher(key = "VideoPlayActionForOuter") { LoadMoreConfigVideoDataFetcher() } as LoadMoreConfigVideoDataFetcher
            // 由于当前使用同一标记的 fetcher 来进行加载,如果有新的进来先要重置 fetcher(本身持有了 videoList),否则会影响前一次的数据
            fetcher.reset().also {
                // extra 里即可控制是否加载更多
                fetcher.shouldFetchRemote = extra?.get("load_more")?.toString()?.let { value ->
                    value == "1" || value == "true"
                } ?: true
            }
            // This runs after reset, so the new list and scene filter are not cleared by it.
            fetcher.updateFilter(Recommend(sceneType = sceneType), videoList)
            // The route is opened on the main dispatcher, after the fetcher is fully set up.
            withContext(ExecutorDispatchers.mainDispatcher) {
                RouteNavigator.open("ttseller://video_player_feed") { applyRouteParams(videoList, index, extra, this) }
            }
        }
        return Any()
    }

    private fun applyRouteParams(videoList: List<Video>, index: Int, extra: Bundle?, route: SmartRoute) {
        route.withParam(
            "video_player_feed_enter_params",
            VideoPlayerFeedEnterParams("VideoPlayActionForOuter", videoList.getOrNull(index) ?: Video())
        )
        // Every key in the extra bundle, load_more included, is also passed on to the feed route.
        if (extra != null) {
            route.withParam(extra)
        }
    }
}
