package com.selralin.seller.business.repo

import fetcher.DataFetcher
import fetcher.FetchState
import fetcher.FetcherRegistry
import seller.data.livestream.Video

/**
 * 加载指定视频列表
 */
class VideoLocalDataFetcher private constructor(
    private val key: String,
    private var videos: List<Video>
) : DataFetcher<FetchState> {
    companion object {
        /**
         * A registry hit returns the existing instance, but its list is still replaced by the
         * videos passed here.
         */
        fun obtain(key: String, videos: List<Video> = emptyList()): DataFetcher<FetchState> {
            return FetcherRegistry.get(key) {
                VideoLocalDataFetcher(key, videos)
            }.also {
                if (it is VideoLocalDataFetcher) {
                    // Runs on every call, so a call with the default empty list clears the cached
                    // videos.
                    it.videos = videos
                }
            }
        }
    }

    override fun key(): String {
        return key
    }

    override suspend fun fetch(force: Boolean): FetchResult<FetchState> {
        // Always succeeds with no further pages; nothing is loaded, and only the list given to
        // obtain is served.
        return FetchResult.Success(FetchState(false, videos))
    }

    override fun get(): FetchState = FetchState(false, videos)

}
