/*
 * Keeps a paged song-ranking list and its filter configuration, loading pages from a sound
 * repository. getSongsListInfo sends the stored filter request with the page counter's value, then
 * either replaces the stored list or appends to it, and publishes a success or error state.
 * refresh restarts from page one and reloads the config. applyFilter only stores a new request, so
 * the next load picks it up. The page counter and the requesting flag are shared across loads.
 */
package com.selralin.seller.business.entry

import android.app.Activity
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.details.SongDetailActivity
import com.selralin.seller.business.details.SongDetailEnterParams
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import app.codes.ModuleType
import router.RouteNavigator
import repository.RepositoryHolder
import repository.lazyRepository
import seller.SellerApiClient
import seller.data.livestream.Pagination
import seller.data.livestream.SoundInfo
import app.livestream.feed.SongsRepository
import app.livestream.feed.SoundOperator
import songsdata.InstructionResult
import songsdata.SongsTabState

class SongsTabViewModel : AssemViewModel<SongsTabState>() {

    /**
     * Starting request asks for page "1" with size "10", the same size every later load sends.
     */
    override fun q(): SongsTabState = SongsTabState(
        request = SellerApiClient.GetSoundRankListRequest(
            3,
            true,
            "list",
            Pagination(page = "1", size = "10")
        )
    )

    /**
     * Next page to request; it advances only after a successful fetch.
     */
    private var page = 1

    /**
     * Stops a second coroutine from sending a fetch while one is still in flight.
     */
    private var requesting = false

    private val api: RepositoryHolder<SoundOperator> by lazyRepository(this, SongsRepository::class)

    /**
     * With requestFromBeginning true the result replaces the list; otherwise it is appended. The
     * hasMore check means a finished list is only reloaded from the beginning.
     */
    fun getSongsListInfo(requestFromBeginning: Boolean = false) {
        W { songTabState ->
            // 避免重复加载
            if (songTabState.songs is LoadingState) return@W

            // Taken before LoadingState is set, so this snapshot still holds the previously loaded
            // list that the merge and fallback below rely on.
            val currentSongs = songTabState.songs()

            // 如果不是第一页但数据已经加载完成则跳过
            if (!requestFromBeginning && currentSongs != null && !currentSongs.hasMore) return@W

            // 启动协程加载数据
            r().launch(ExecutorDispatchers.mainDispatcher) {
                // 设置加载状态
                setState { copy(songs = LoadingState()) }

                // 获取当前过滤条件
                val originalFilterRequest = z().request

                // 如果是第一页，重置页码计数
                if (requestFromBeginning) {
                    // Reset here so the request below asks for page 1.
                    page = 1
                }

                // 如果正在请求则避免重复请求
                if (requesting) return@launch

                // 标记正在请求
                requesting = true

                // 发送请求获取数据
                runCatching {
                    // Only the pagination of the stored filter is replaced; the other filter
                    // fields are sent unchanged.
                    api.get().fetchSoundRankList(
                        originalFilterRequest.copy(
                            pagination = Pagination(page = page.toString(), size = "10")
                        )
                    )
                }.onSuccess { data ->
                    page += 1

                    // 准备合并后的数据列表
                    val mergedList = ArrayList<SoundInfo>()

                    // 如果是第一页，只使用新加载的数据
                    if (requestFromBeginning) {
                        mergedList.addAll(data.soundList)
                    } else {
                        // 否则合并之前的数据和新加载的数据
                        val currentList = songTabState.songs()?.soundList ?: emptyList()
                        // Comes from the earlier snapshot, because current state is LoadingState
                        // by this point.
                        mergedList.addAll(currentList)
                        mergedList.addAll(data.soundList)
                    }

                    // 更新UI状态
                    setState {
                        // hasMore needs both pagination saying more exists and a non-empty page,
                        // e.g. page "2", size "10", total 25 gives 20 < 25, so true unless
                        // soundList is empty.
                        copy(
                            songs = SuccessState(
                                InstructionResult(
                                    mergedList,
                                    data.createVideoSchema ?: "",
                                    data.pagination?.canLoadMore()?.and(data.soundList.isNotEmpty()) ?: false
                                )
                            )
                        )
                    }
                }.onFailure { error ->
                    // 尝试使用缓存数据作为后备
                    val fallbackList = songTabState.songs()?.soundList?.toMutableList() ?: mutableListOf()

                    // 如果不是第一页且有缓存数据，则显示缓存数据
                    if (!requestFromBeginning && fallbackList.isNotEmpty()) {
                        // Keeps the old list and reports hasMore true, so a later call can retry
                        // the failed page without losing what was shown.
                        setState {
                            copy(
                                songs = SuccessState(
                                    InstructionResult(
                                        fallbackList,
                                        songTabState.songs()?.url ?: "",
                                        true
                                    )
                                )
                            )
                        }
                    } else {
                        // 否则显示错误状态
                        setState { copy(songs = ErrorState(error)) }
                    }
                }.also {
                    // 重置请求状态
                    requesting = false
                }
            }
        }
    }

    /**
     * The list reload and the config reload run as separate coroutines with separate states.
     */
    fun refresh() {
        getSongsListInfo(true)
        getFilterConfig()
    }

    fun copyCurrentUrl() {
        // Copies an empty string when no list has loaded yet.
        val currentUrl = z().songs()?.url ?: ""
        RouteNavigator.copyText(currentUrl)
    }

    fun openSongDetail(ctx: Activity, clipId: String, period: Int?, musicUrl: String?) {
        SongDetailActivity.start(
            ctx, SongDetailEnterParams(clipId, period, musicUrl)
        )
    }

    /**
     * Triggers no fetch; call refresh or getSongsListInfo to load with the new filter.
     */
    fun applyFilter(filterRequest: SellerApiClient.GetSoundRankListRequest) {
        setState { copy(request = filterRequest) }
    }

    private fun getFilterConfig() {
        W {
            r().launch(ExecutorDispatchers.mainDispatcher) {
                setState {
                    copy(config = LoadingState())
                }

                runCatching {
                    // Config is requested for the songs module.
                    api.get().fetchSoundConfig(
                        ModuleType.Module_Songs.getValue()
                    )
                }.onSuccess {
                    setState {
                        copy(config = SuccessState(it))
                    }
                }.onFailure {
                    setState {
                        copy(config = ErrorState(it))
                    }
                }
            }
        }
    }

    /**
     * Multiplies page by size to get the count loaded so far, e.g. page "3", size "10", total 30
     * gives 30 < 30, false. A page or size that does not parse counts as 0, so more is reported
     * while total is above 0.
     */
    private fun Pagination.canLoadMore(): Boolean {
        val lastPagePageNumber = this.page
        val total = this.total
        val size = this.size

        // 信息不完整时视为还能加载更多
        if (lastPagePageNumber == null || total == null || size == null) {
            return true
        }

        // 计算到本页结束时已加载的数量
        val typeCountLoaded = (lastPagePageNumber.toIntOrNull() ?: 0) * (size.toIntOrNull() ?: 0)

        // 已加载数量小于总数时还能加载更多
        return typeCountLoaded < total
    }
}
