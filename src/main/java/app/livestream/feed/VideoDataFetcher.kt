/*
 * Pages a recommended video feed from the seller API, 20 items per request, and accumulates
 * de-duplicated videos together with a has-more flag. Callers share one instance, obtained from
 * DataFetcherStoreFactory under a fixed key. fetch switches to the main dispatcher and coalesces
 * calls: while a request is in flight, later callers await the same Deferred instead of starting
 * another. realFetch advances the cursor by the number of items received. updateFilter and reset
 * cancel the pending job and clear paging state so the next fetch starts at cursor 0.
 */
package app.livestream.feed

import network2.ApiClientFactory
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import network.awaitResponse
import seller.SellerApiClient
import seller.data.livestream.Page
import seller.data.livestream.Recommend
import seller.data.livestream.Video

open class VideoDataFetcher: DataFetcher<VideoData> {
    companion object {
        // 更新fetcherKey 不会使用旧的fetcher
        fun getInstance(): VideoDataFetcher {
            return DataFetcherStoreFactory.obtainFetcher(fetcherKey, ::createFetcher) as VideoDataFetcher
        }
        val fetcherKey get() = "video_center_data_fetcher"
        private fun createFetcher(): DataFetcher<VideoData> {
            return VideoDataFetcher()
        }
    }

    /**
     * This field is checked and assigned on the main dispatcher inside fetch, so concurrent
     * callers see the in-flight request.
     */
    private var fetchJob: Deferred<FetchResult<VideoData>>? = null
    /**
     * Requests run in this scope rather than the caller's, so cancelling one awaiting caller does
     * not cancel the shared request. SupervisorJob keeps the scope usable after a failed request.
     */
    private val fetchScope = CoroutineScope(SupervisorJob())
    private var hasMore = true
    /**
     * This counts items, not pages, and is sent as the cursor. After two full pages it is 40.
     */
    private var fetchedCount: Int = 0
    private val apiClient = ApiClientFactory.RetrofitBuilder.create(
        baseUrl = "https://${ServiceRegistry.first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()}/",
        serviceClass = SellerApiClient::class.java
    )

    private var filter = Recommend()
    private var videos = listOf<Video>()
    val videoList: List<Video>
        get() = videos

    override fun getKey(): String {
        return fetcherKey
    }

    override fun get(): VideoData {
        return VideoData(hasMore, videos)
    }

    override suspend fun fetch(requestFromBeginning: Boolean): FetchResult<VideoData> {
        return coroutineScope {
            withContext(
                context = ExecutorDispatchers.mainDispatcher
            ) {
                val fJob = fetchJob
                if (fJob == null) {
                    fetchScope.async(
                        context = ExecutorDispatchers.mainDispatcher,
                    ) {
                        // Clearing fetchJob, if it still holds this request, once realFetch returns
                        // lets the next call start a new request.
                        val job = coroutineContext[Job]
                        // The identity check stops a request that finishes after reset, or after a
                        // newer request started, from clearing the newer job.
                        realFetch().also { if (fetchJob === job) fetchJob = null }
                    }.also { fetchJob = it }.await()
                } else {
                    // A caller that joins a pending request receives the same result, Failure
                    // included.
                    fJob.await()
                }
            }
        }
    }

    /**
     * With cursor 20 and total 45 this returns true. With cursor 60 and total 45 it returns false.
     * If either value is missing, more pages are assumed.
     */
    private fun Page.hasMorePages(): Boolean {
        return cursor == null || total == null || cursor!! < total!!
    }

    private fun List<Video>.mergeVideos(target: List<Video>): List<Video> {
        // distinctBy keeps the first occurrence, so an already loaded video wins over a newly
        // fetched one with the same itemId.
        return (this + target).distinctBy { it.itemId }
    }

    private suspend fun realFetch(): FetchResult<VideoData> {
        // A non-zero code or missing data is thrown inside runCatching, so it takes the same
        // Failure path as a network error.
        val response = kotlin.runCatching {
            apiClient.listVideoFeed(
                listVideoFeedRequest = SellerApiClient.ListVideoFeedRequest(
                    recommend = filter,
                    page = Page(cursor = fetchedCount, count = 20)
                )
            ).awaitResponse().apply {
                if (this.code != 0 || data == null) {
                    throw Throwable("code != 0")
                }
            }
        }
        return if (response.isSuccess) {
            // Only the content block whose sceneType matches the current filter is used. If there
            // is no such block, the page counts as empty.
            val list =
                response.getOrThrow().data?.sceneTypeContents?.firstOrNull { it.sceneType == filter.sceneType }?.videos
                    ?: listOf()
            fetchedCount += list.size
            videos = videos.mergeVideos(list)
            // An empty page ends paging even when the server's cursor and total suggest more.
            hasMore = response.getOrThrow().data?.page?.hasMorePages() == true && list.isNotEmpty()
            FetchResult.Success(VideoData(hasMore, videos))
        } else {
            // On failure the cursor and videos are left unchanged and hasMore is reported as true,
            // so the same page can be requested again.
            FetchResult.Failure(
                VideoData(true, videos),
                message = response.exceptionOrNull()?.message ?: ""
            )
        }
    }

    /**
     * fetchedCount stays 0 after reset, so initData is shown at once while the first fetch still
     * requests from cursor 0. Any overlap is removed by itemId.
     */
    fun updateFilter(filter: Recommend, initData: List<Video>?) {
        reset()
        this.filter = filter
        videos = initData ?: listOf()
    }

    fun reset() {
        // Callers still awaiting the cancelled Deferred receive a CancellationException.
        fetchJob?.cancel()
        fetchJob = null
        videos = listOf()
        fetchedCount = 0
        hasMore = true
    }
}
