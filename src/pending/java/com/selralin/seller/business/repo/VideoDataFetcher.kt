/*
 * Loads the video feed from the seller API in batches filtered by a Recommend value and keeps the
 * merged videos in memory. Instances are looked up in FetcherRegistry under a fixed key. Each
 * request goes through realFetch, which advances the offset and merges the results, while get and
 * getVideos read the cached state. updateFilter and reset clear that state so that paging restarts
 * from offset 0.
 */
package com.selralin.seller.business.repo

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network.await
import dispatchers.AppDispatchers
import fetcher.DataFetcher
import fetcher.FetchState
import fetcher.FetcherRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import network2.ApiClientFactory
import seller.SellerApiClient
import seller.data.livestream.Page
import seller.data.livestream.Recommend
import seller.data.livestream.Video
import app.registry.ServiceRegistry as ServiceLocator
import kotlin.coroutines.cancellation.CancellationException
/**
 * 加载指定视频列表
 */
open class VideoDataFetcher : DataFetcher<FetchState> {
    private val apiClient: SellerApiClient =
        ApiClientFactory.create(
            baseUrl = "https://${
                ServiceLocator.getService(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
            }/",
            service = SellerApiClient::class.java
        )

    /**
     * This is used as an offset, not a page number: each successful fetch adds the count of videos
     * received, so two batches of 20 leave it at 40.
     */
    private var page: Int = 0
    private var hasMore: Boolean = true
    private var videos: List<Video> = emptyList()
    private var filter: Recommend = Recommend()

    companion object {
        fun generateKey() = "video_center_data_fetcher"
        fun obtain(): VideoDataFetcher {
            return FetcherRegistry.get(generateKey()) {
                VideoDataFetcher()
            } as VideoDataFetcher
        }
    }

    private var fetchJob: Deferred<FetchResult<FetchState>>? = null
    private val fetchScope = CoroutineScope(SupervisorJob())
    override fun key(): String = generateKey()

    /**
     * The force flag is not read. A call made while a request is running awaits that same request
     * instead of starting another.
     */
    override suspend fun fetch(force: Boolean): FetchResult<FetchState> = coroutineScope {
        withContext(AppDispatchers.io()) {
            // 复用进行中的请求
            // The check and the start are one step under the lock, since callers run on several
            // IO threads; the job clears fetchJob under the same lock, so only after it is stored.
            synchronized(this@VideoDataFetcher) {
                fetchJob ?: fetchScope.async(AppDispatchers.io()) {
                    realFetch().also {
                        synchronized(this@VideoDataFetcher) { fetchJob = null }
                    }
                }.also { fetchJob = it }
            }.await()
        }
    }

    override fun get(): FetchState = FetchState(hasMore, videos)

    /**
     * 获取缓存的视频
     */
    fun getVideos(): List<Video> = videos

    fun updateFilter(filter: Recommend, nextPageVideos: List<Video>?) {
        reset()
        this.filter = filter
        this.videos = nextPageVideos ?: emptyList()
    }

    fun reset() {
        fetchJob?.cancel()
        fetchJob = null
        videos = emptyList()
        page = 0
        hasMore = true
    }

    private fun hasMorePages(page: Page): Boolean {
        if (page.pageNum != null && page.total != null) {
            return page.pageNum!! < page.total!!
        }
        return true
    }

    private fun mergeVideos(currentVideos: List<Video>, nextVideos: List<Video>): List<Video> {
        // Order is kept and the first video with each id wins, so a video repeated in the next
        // batch stays in its earlier position.
        return (currentVideos + nextVideos).distinctBy { it.id }
    }
    private suspend fun realFetch(): FetchResult<FetchState> {
        // runCatching also catches cancellation, so it is rethrown to let a cancelled request stop
        // rather than return a failure. A nonzero code or missing data also counts as a failure.
        val result = kotlin.runCatching {
            apiClient.listVideoFeed(
                SellerApiClient.ListVideoFeedRequest(
                    filter = filter,
                    page = Page(
                        pageNum = page,
                        pageSize = 20
                    )
                )
            ).await().takeIf { it.code == 0 && it.data != null }
                ?: throw Throwable("code != 0")
        }.onFailure { if (it is CancellationException) throw it }
        return if (result.isSuccess) {
            val resp = result.getOrThrow()
            val payload = resp.data
            val searchData = payload?.sceneTypeContents?.firstOrNull { it.sceneType == filter.sceneType }?.videos
                ?: emptyList()
            page += searchData.size
            videos = mergeVideos(videos, searchData)

            val pageInfo = payload?.page
            // An empty batch stops paging even when pageNum and total report more. A missing page
            // block also stops it.
            hasMore = pageInfo != null && hasMorePages(pageInfo) && searchData.isNotEmpty()

            FetchResult.Success(FetchState(hasMore, videos))
        } else {
            // On failure, hasMore is reported as true and the videos loaded so far are returned
            // with the error message.
            result.exceptionOrNull()?.let {
                FetchResult.Failure(FetchState(true, videos), it.message ?: "")
            } ?: FetchResult.Success(FetchState(true, videos))
        }
    }
}
