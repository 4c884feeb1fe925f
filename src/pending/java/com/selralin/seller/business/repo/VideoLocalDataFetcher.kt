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
         * A registry hit returns the existing instance; its list is replaced by the videos passed
         * here, an empty list included. A lookup by key alone passes none and keeps the list.
         */
        fun obtain(key: String, videos: List<Video>? = null): DataFetcher<FetchState> {
            return FetcherRegistry.get(key) {
                VideoLocalDataFetcher(key, videos ?: emptyList())
            }.also {
                if (it is VideoLocalDataFetcher && videos != null) {
                    // Skipped when no list is passed, so a lookup by key alone keeps the cached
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
