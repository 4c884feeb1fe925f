/*
 * Runs the video feed screen. It seeds a VideoDataFetcher with each scene's start videos, loads
 * its pages into VideoFeedState, and loads a filter config through a disk cache. initViewModel
 * must run first, because getVideosForScene reads the lateinit enterParams. Filter updates reset
 * and reseed the fetcher, and loadVideoFeed drops any fetch result whose filter no longer equals
 * the state's filter. A close event from the player for this fetcher's key reloads the feed and
 * focuses the closed video.
 */
package com.selralin.seller.business.feed

import diff.DiffableItem
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.cache.CacheConfig
import app.cache.CacheStorage
import app.cache.executeWithCache
import app.codes.ModuleType
import scene.VideoSceneType
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import executor.ExecutorDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network2.ApiClientFactory
import player.VideoPlayerFeedCloseEvent
import app.livestream.feed.FetchResult
import app.livestream.feed.VideoData
import app.livestream.feed.VideoDataFetcher
import seller.SellerApiClient
import seller.data.livestream.Recommend
import seller.data.livestream.Video
import video.feed.FeedLoadState
import video.feed.VideoFeedItem
import video.feed.VideoFeedState

class VideoFeedViewModel : AssemViewModel<VideoFeedState>() {

    /**
     * The API client's base address uses the domain of the first registered IDomainProvider.
     */
    private val sellerApiClient: SellerApiClient = ApiClientFactory.create(
        "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain + "/",
        SellerApiClient::class.java
    )
    private var videoDataFetcher: VideoDataFetcher = VideoDataFetcher.getInstance()

    override fun initialState(): VideoFeedState = VideoFeedState()

    lateinit var enterParams: VideoFeedEnterParams

    /**
     * 根据 sceneType 从入参中查找对应的视频列表
     */
    fun getVideosForScene(sceneType: Int): List<Video> {
        // Returns the videos of the first initData entry whose sceneType matches, or an empty list
        // if none matches.
        return enterParams.initData.find {
            it.sceneType == sceneType
        }?.videos ?: emptyList()
    }

    fun initViewModel(enterParams: VideoFeedEnterParams) {
        this.enterParams = enterParams
        val recommend = Recommend(sceneType = enterParams.defaultSceneType)
        // The fetcher and the state get the same Recommend, so the filter check in loadVideoFeed
        // can match.
        videoDataFetcher.updateFilter(recommend, getVideosForScene(enterParams.defaultSceneType))
        setState { copy(filter = recommend) }
        loadFilterConfig()
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            // The observer is tied to this view model at STARTED and delivers events on the main
            // thread.
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
                this@VideoFeedViewModel,
                VideoPlayerFeedCloseEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: VideoPlayerFeedCloseEvent ->
                // 统一由feed接管数据
                if (event.closeAtVideo != null && event.dataKey.isNotEmpty() && event.dataKey == VideoDataFetcher.fetcherKey) {
                    // The closed video becomes focusVideo in the first state update, which is
                    // built from the fetcher's data.
                    loadVideoFeed(currentState.filter, closeAtVideo = event.closeAtVideo)
                }
            }
        }
    }

    /**
     * 主动分页拉取视频列表
     */
    fun loadVideoFeed(filter: Recommend, closeAtVideo: Video? = null) {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            // Any videos already held by the fetcher are shown at once, before the network fetch
            // finishes.
            val currentData = videoDataFetcher.get()
            if (currentData.videos.isNotEmpty()) {
                setState {
                    copy(
                        displayList = currentData.videos.toVideoItems(),
                        focusVideo = closeAtVideo,
                        loading = if (currentData.hasMore) {
                            FeedLoadState.LOAD_MORE
                        } else {
                            FeedLoadState.NO_MORE
                        }
                    )
                }
            } else {
                // 更新状态为全局loading，以便页面展示全局loading
                setState {
                    copy(
                        loading = FeedLoadState.GLOBAL
                    )
                }
            }
            // The filter may change while this fetch is suspended, for example when setSceneType
            // is called. A result for the old filter is then discarded.
            val result = videoDataFetcher.fetch()
            if (filter != currentState.filter) {
                return@launch
            }
            when (result) {
                is FetchResult.Success<*> -> {
                    val data = result.data as VideoData
                    val videoItems = data.videos.toVideoItems()
                    setState {
                        copy(
                            displayList = videoItems,
                            focusVideo = null,
                            loading = if (data.hasMore && data.videos.isNotEmpty()) {
                                FeedLoadState.LOAD_MORE
                            } else {
                                FeedLoadState.NO_MORE
                            }
                        )
                    }
                }
                is FetchResult.Failure<*> -> {
                    // The failure still carries the fetcher's data, so the videos loaded so far
                    // stay visible with LOAD_FAIL.
                    val data = result.data as VideoData
                    setState {
                        copy(
                            displayList = data.videos.toVideoItems(),
                            focusVideo = null,
                            loading = FeedLoadState.LOAD_FAIL
                        )
                    }
                }
            }
        }
    }

    /**
     * 获取过滤配置
     */
    private fun loadFilterConfig() {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            runCatching {
                val call = sellerApiClient.getConfig(
                    ModuleType.Module_Inspiration.getValue(),
                    null
                )
                // 配置文件, 不过期, 放在磁盘缓存
                val config = CacheConfig(
                    cacheDuration = Long.MAX_VALUE,
                    cacheHandler = ConfigResponseFilter()
                ).apply {
                    setRefreshed(true)
                    storagePolicy = CacheStorage.DISK_CACHE
                }
                // Every emitted result goes to ConfigFlowCollector. runCatching absorbs any
                // exception from the call or the collection, so a failed load leaves filterConfig
                // unchanged.
                call.executeWithCache(config).collect(ConfigFlowCollector(this@VideoFeedViewModel))
            }
        }
    }

    // 供外部收集器更新状态
    internal fun applyState(reducer: (VideoFeedState) -> VideoFeedState) {
        // This is the entry point ConfigFlowCollector uses to apply ConfigStateUpdater.
        setState(reducer)
    }

    private fun List<Video>.toVideoItems(): List<DiffableItem> {
        return map {
            VideoFeedItem(it)
        }.toList()
    }

    fun updateFilter(update: Recommend.() -> Recommend) {
        setState {
            val newFilter = filter.update()
            // The fetcher is reset and reseeded inside the reducer, so this happens each time
            // setState runs this block.
            videoDataFetcher.reset()
            // If any filter is active, the seed list is empty and the first page comes from fetch.
            // Otherwise the scene's start videos are used, and VIDEO_INSPIRATION_FOR_YOU is the
            // default when sceneType is null.
            val newVideos = if (newFilter.countActiveFilters() > 0) {
                // 选了过滤条件再加载首屏数据
                listOf()
            } else {
                getVideosForScene(newFilter.sceneType ?: VideoSceneType.VIDEO_INSPIRATION_FOR_YOU.value)
            }
            videoDataFetcher.updateFilter(newFilter, newVideos)
            copy(filter = newFilter)
        }
    }

    fun setSceneType(newType: Int) {
        // Only sceneType changes, and the other filter fields keep their values.
        updateFilter { copy(sceneType = newType) }
    }

    companion object {
        // 已选过滤条件的数量
        fun Recommend.countActiveFilters(): Int {
            // Each group counts once, whatever its size: two categories plus a release time gives
            // 2.
            var count = if (filterCategoryList.isNotEmpty()) 1 else 0
            if (durations.isNotEmpty()) {
                count++
            }
            return if (releaseTime != null) count + 1 else count
        }
    }
}
