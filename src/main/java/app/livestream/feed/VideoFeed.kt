/*
 * Serves an in-memory list of videos as a data fetcher that never reports further pages.
 * getOrCreate asks the store factory for the fetcher under a key and supplies a builder that makes
 * a new VideoFeed. It then replaces that fetcher's list, so both fetch and get return the videos
 * from the latest call.
 */
package app.livestream.feed

import seller.data.livestream.Video

class VideoFeed private constructor(
    private val key: String,
    private var videos: List<Video>
): DataFetcher<VideoData> {

    override fun getKey(): String = key

    override suspend fun fetch(requestFromBeginning: Boolean):
            FetchResult<VideoData> {
        // Todo: support real list paging
        return FetchResult.Success(VideoData(false, videos))
    }

    override fun get(): VideoData {
        return VideoData(hasMore = false, videos = videos)
    }

    private fun setVideos(newVideos: List<Video>) {
        videos = newVideos
    }

    companion object {

        fun getOrCreate(
            key: String,
            videos: List<Video>
        ): DataFetcher<VideoData> {
            // If the stored fetcher is not a VideoFeed, the safe cast yields null and its data is
            // left unchanged.
            val fetcher = DataFetcherStoreFactory.obtainFetcher(key) {
                create(key, videos)
            }.apply {
                // A cached fetcher gets the latest videos
                (this as? VideoFeed)?.setVideos(videos)
            }
            return fetcher
        }

        private fun create(
            key: String,
            videos: List<Video>
        ): DataFetcher<VideoData> {
            return VideoFeed(key, videos)
        }
    }
}
