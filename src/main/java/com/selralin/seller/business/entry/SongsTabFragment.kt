/*
 * Shows a paged, filterable list of songs beside a music player card, keeping each row's play
 * marker in step with the shared music player. onCreateView inflates the binding and starts a
 * refresh. onViewCreated then subscribes to the view model's request, config and songs states and
 * wires up the list, buttons and layout listener. Each songs result becomes rows, plus a trailing
 * loading row while more pages exist. Player callbacks, received between onStart and onStop and
 * replayed on resume, rewrite only the matching row. Stay time runs from onResume and is reported
 * once, on stop or unselect.
 */
package com.selralin.seller.business.entry

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.gallery.impl.music.MusicPlayerListener
import com.bytedance.i18n.magellan.business.video_center.songs.databinding.VideoCenterSongsTabFragmentBinding
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoadingSafely
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration
import com.bytedance.ies.powerlist.PowerAdapter
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.filter.FilterResultBuilder
import com.selralin.seller.business.filter.FilterResultBuilder.FilterResult
import com.selralin.seller.business.filter.FilterSelectFragment
import com.selralin.seller.business.view.CommonListLoadMoreCell
import com.selralin.seller.business.view.CommonListLoadMoreState
import `is`.MuxAttrs
import resources.MuxDrawables
import kotlin.math.roundToInt
import recyclerview.addLoadMoreListener
import video.stats.Callback2
import app.music.player.MusicPlayerController as MusicPlayerManager
import app.music.player.PlaybackState
import tabpage.TabPage
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import diff.DiffableItem
import seller.data.livestream.DefaultFilterChoice
import seller.data.livestream.EnumAtom
import seller.data.livestream.GetConfigData
import songsdata.OfficialVerifyState
import songsdata.SongsTabState
import i18n.AppStrings
import stateview.bindRetry
import analytics.events.onButtonClickEvent
import tracker.trackModule
import tracker.trackShow
import tracker.trackStayTime

/**
 * Implements TabPage so the host pager reports selection changes; those drive the page-show event,
 * player shutdown and the stay-time report.
 */
class SongsTabFragment : AbsAssemFragment(), TabPage {
    /**
     * Its state holds the list request, the async config and the async songs result; later methods
     * read it through selectState or currentState.
     */
    private val vm: SongsTabViewModel by assemViewModel()
    /**
     * Assigned only in onCreateView, so every view callback below depends on running after it.
     */
    private lateinit var binding: VideoCenterSongsTabFragmentBinding
    /**
     * Refers to the shared player object rather than a per-fragment instance, so its playback
     * state and current music persist across this fragment; close() is called on unselect and
     * destroy.
     */
    private val musicPlayer = MusicPlayerManager

    // Loading & Error 状态
    private var firstLoad = true

    // 埋点：记录 resume 时间，用于上报页面停留时长
    private var resumeTimeMillis: Long = 0L

    // 加载完成状态标志位
    private var configLoaded = false
    /**
     * songsLoaded and configLoaded are only ever set to true, so once both have loaded the filter
     * bar stays visible.
     */
    private var songsLoaded = false
    /**
     * Set whenever the request changes and cleared by the next successful songs result; the
     * loading and failure handlers act only while it is set, so a load-more page shows no spinner
     * or retry view.
     */
    private var awaitingSongs = false

    // Filter 缓存，保证两次进入仍是同一个选项
    private var filterChoices: Map<DefaultFilterChoice, List<EnumAtom>>? = null

    /**
     * Held as one instance so onStop can remove exactly the object that onStart added.
     */
    private val playbackListener: MusicPlayerListener =
        object : MusicPlayerListener {
            override fun onPlaybackStateChanged(
                playbackState: PlaybackState,
                musicId: String?,
            ) {
                // Only registered between onStart and onStop, so the binding already exists when
                // this updates rows.
                this@SongsTabFragment.updatePlaybackState(playbackState, musicId)
            }
        }

    // 底部位置自适应的 GlobalLayoutListener
    private val layoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every global layout pass of the card's view tree, which keeps the button
            // margin following the card's visibility.
            adjustBottomMargin()
        }

    /**
     * The songs request is already under way from onCreateView by the time these subscriptions are
     * made.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.songsList.registerCell(SongsListCell::class.java)
        bindObservers()
        setupViews()
    }

    /**
     * Playback changes made while stopped never reached the listener, so the current player state
     * is pushed to the list again here.
     */
    override fun onResume() {
        super.onResume()
        val playbackState = musicPlayer.playbackState
        val musicId = musicPlayer.currentMusic?.musicId
        updatePlaybackState(playbackState, musicId)
        // elapsedRealtime is monotonic and not affected by wall-clock changes; a non-zero value
        // marks an open stay period.
        resumeTimeMillis = SystemClock.elapsedRealtime()
    }

    /**
     * Registers the page for tracking, passing the source token from the arguments, which is null
     * when there are no arguments or no such key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BtmSDK.registerBtmPageOnCreate(
            this,
            "a8116.b25671",
            arguments?.getString("source_btm_token"),
        )
    }

    /**
     * Inflated with attachToParent false, since the fragment manager attaches the returned root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            VideoCenterSongsTabFragmentBinding.inflate(
                inflater,
                container,
                false,
            )
        // Runs each time a view is created, so returning to this page with a new view reloads the
        // list.
        vm.refresh()
        binding.root.trackModule(this@SongsTabFragment::addPageNameParams)
        return binding.root
    }

    private fun setupViews() {
        // 列表配置
        binding.songsList.apply {
            // With no item animator, in-place row replacements such as play-state changes are
            // redrawn without change animations.
            itemAnimator = null
            addItemDecoration(
                MarginItemDecoration(
                    dp(0f),
                    dp(0f),
                    dp(0f),
                    dp(12f),
                ),
            )

            // 注册歌曲列表项
            registerCell(SongsListCell::class.java)
            // Needed for the trailing CommonListLoadMoreState row that is appended while more
            // pages exist.
            registerCell(CommonListLoadMoreCell::class.java)

            // 注册加载更多回调
            val loadMoreCallback =
                object : Callback2 {
                    // Asks for the next page with no argument, unlike the reloads on retry and
                    // filter apply, which pass true.
                    override fun execute() {
                        vm.getSongsListInfo()
                    }
                }
            (adapter as PowerAdapter).registerCallback(loadMoreCallback, loadMoreCallback.javaClass)

            // 监听加载更多
            addLoadMoreListener({ vm.getSongsListInfo() })
        }

        // 根据筛选请求更新商用按钮样式
        selectState(vm) { songsTabState ->
            val shouldShowStartFilter = songsTabState.request.onlyCommercialMusic ?: true
            // A null onlyCommercialMusic counts as true, so the commercial button appears selected
            // unless the request explicitly holds false.
            updateFilterButtonState(shouldShowStartFilter, binding.commercialBtn)
        }

        binding.commercialBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
            }
        })

        // The debounced listener drops repeat taps within its 300 window, so a quick double tap
        // does not stack two filter sheets.
        binding.filterBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                showFilterSheet()
            }
        })

        // 配置音乐播放器卡片
        binding.musicCard.trackModule(::addMusicModuleParams)

        // 设置音乐播放卡片高度测量，以便动态配置子视图位置
        binding.musicCard.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding.actionBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
            }
        })
    }

    // 埋点：设置页面跟踪的 page_name 参数
    private fun addPageNameParams(params: TrackParams) {
        params.put("page_name", "svc_songs")
    }

    // 埋点：添加音乐模块参数
    private fun addMusicModuleParams(params: TrackParams) {
        params.put("module_name", "svc_songs_inspiration_playstation_module")
    }

    /**
     * Subscriptions are tied to viewLifecycleOwner where given, so handlers stop with the view.
     */
    private fun bindObservers() {
        // 监听筛选选择变化，并开启等待加载状态
        vm.selectSubscribe(
            SongsTabState::request,
        ) {
            // Marks that the next songs result belongs to a new request, e.g. after applyFilter in
            // showFilterSheet.
            awaitingSongs = true
            binding.songsList.addLoadMoreListener({ vm.getSongsListInfo() })
        }

        // 监听配置加载完成：监听配置异步状态
        vm.asyncSubscribe(
            SongsTabState::config,
            viewLifecycleOwner,
            onSuccess = {
                configLoaded = true
                updateFilterVisibility()
            },
        )

        // 监听歌曲列表加载状态：监听歌曲列表异步状态
        vm.asyncSubscribe(
            SongsTabState::songs,
            viewLifecycleOwner,
            onSuccess = { dataWrapper ->
                firstLoad = false
                val dataList = mutableListOf<DiffableItem>()
                val songs =
                    dataWrapper.soundList.map { sound ->
                        val isPlaying =
                            musicPlayer.playbackState == PlaybackState.PLAYBACK_STATE_PLAYING &&
                                    musicPlayer.currentMusic?.musicId == sound.songId
                        // Computes each row's play marker from the player at the moment the result
                        // arrives; if song "b" is playing and the list is [a, b, c], only the
                        // second row is built as playing.
                        OfficialVerifyState(sound, isPlaying)
                    }
                dataList += songs

                // 获取下一页状态
                val hasMorePageFlag = dataWrapper.hasMore

                // 更新布局
                if (awaitingSongs) {
                    // Cleared before scrolling so later pages of the same request do not jump back
                    // to the top.
                    awaitingSongs = false

                    // 滚动到列表顶部
                    HandlerHook.viewPost(binding.songsList) { binding.songsList.scrollToPosition(0) }
                }

                // 更新列表数据
                binding.songsList.state.submitList(dataList)
                if (hasMorePageFlag) {
                    // A copy, so the submitted song rows stay unchanged; with 20 songs and more
                    // pages the list becomes 21 rows, the last being the loading row.
                    val assetList = dataList.toMutableList()
                    // 追加加载更多项，让列表展示 loading 状态
                    assetList += CommonListLoadMoreState(CommonListLoadMoreState.LoadingStatus.LOADING)
                    binding.songsList.state.submitList(assetList)
                }

                // 更新状态视图
                if (!hasMorePageFlag && dataList.isEmpty()) {
                    // The empty view appears only when this page has no songs and no further page
                    // exists.
                    binding.songsState.showEmptyState()
                } else {
                    binding.songsState.hide()
                }

                // 更新筛选栏可见性
                songsLoaded = true
                updateFilterVisibility()
                dismissLoadingSafely()
            },
            onFail = {
                if (awaitingSongs) {
                    // Once the load fails, retry reloads with the current request via the true
                    // argument, while awaitingSongs stays set so the retried load again shows
                    // loading.
                    dismissLoadingSafely()
                    binding.songsState.bindRetry {
                        // 用户点击重试按钮，使用当前筛选条件重拉数据
                        vm.getSongsListInfo(true)
                    }
                }
            },
            onLoading = {
                if (awaitingSongs) {
                    // The first load shows progress inside the state view; later loads use the
                    // overlay that dismissLoadingSafely closes on success or failure.
                    if (firstLoad) {
                        binding.songsState.showLoading()
                    } else {
                        showLoading(true)
                    }
                }
            },
        )
    }

    /**
     * Shared by the commercial button (driven by request state) and the filter button (driven by
     * the applied time periods).
     */
    private fun updateFilterButtonState(
        isFiltered: Boolean,
        button: MuxButton,
    ) {
        if (isFiltered) {
            styleSelectedButton(button)
        } else {
            styleUnselectedButton(button)
        }
    }

    private fun updateFilterVisibility() {
        // Shown only after both the config and a songs result have loaded successfully, whichever
        // arrives last.
        binding.filterContainer.isVisible = configLoaded && songsLoaded
    }

    // 根据播放状态更新对应列表项
    private fun updatePlaybackState(
        playbackState: PlaybackState,
        musicId: String?,
    ) {
        // Finds the row by matching songId in the current songs result; row positions equal
        // soundList positions because rows are built in the same order and the loading row is
        // appended last.
        val currentState = vm.currentState
        val soundInfos = currentState.songs()?.soundList
        val index = soundInfos?.indexOfFirst { it.songId == musicId }
        // index is null when no songs result exists and -1 when the id is absent; either way no
        // row changes, which is why index!! below cannot be null.
        val currentMusicInfo = if (index != null && index != -1) soundInfos?.get(index) else null

        // 更新列表项状态
        when (playbackState) {
            // For musicId "b" in [a, b, c], index 1 is replaced with a playing row; any other
            // state rewrites that row as not playing.
            PlaybackState.PLAYBACK_STATE_PLAYING -> {
                currentMusicInfo?.let {
                    // 更新对应索引的项为播放状态
                    binding.songsList.state.setItem(index!!, OfficialVerifyState(it, true))
                }
            }
            else -> {
                // 处理非播放状态的场景
                currentMusicInfo?.let {
                    // 更新对应索引的项为非播放状态
                    binding.songsList.state.setItem(index!!, OfficialVerifyState(it, false))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with removal in onStop, so callbacks arrive only while the fragment is started.
        musicPlayer.addListener(playbackListener)
    }

    override fun onStop() {
        super.onStop()
        musicPlayer.removeListener(playbackListener)
        // Resetting to 0 after reporting keeps onPageUnselected from reporting the same period
        // again.
        if (resumeTimeMillis > 0) {
            binding.root.trackStayTime("page", SystemClock.elapsedRealtime() - resumeTimeMillis)
            resumeTimeMillis = 0
        }
    }

    // 根据音乐卡片是否可见调整 actionBtn 的底部间距
    private fun adjustBottomMargin() {
        // 12dp when the music card is visible and 46dp otherwise; the layout listener recalculates
        // this on every layout pass, so card visibility changes are picked up.
        // Setting the layout params asks for another layout pass, so they are set only when the
        // margin changes; otherwise each pass would start the next one.
        val margin = if (binding.musicCard.visibility == View.VISIBLE) dp(12f) else dp(46f)
        // Assumes the button's parent uses margin layout params; any other type makes this cast
        // throw.
        val params = binding.actionBtn.layoutParams as ViewGroup.MarginLayoutParams
        if (params.bottomMargin != margin) {
            params.bottomMargin = margin
            binding.actionBtn.layoutParams = params
        }
    }

    /**
     * Reads state at open time; the !! on config throws if config has not loaded yet.
     */
    private fun showFilterSheet() {
        selectState(vm) { songsTabState ->
            val builder = MuxSheet.Builder()

            val filtersData: GetConfigData = songsTabState.config()!!
            // Passes the cached choices so a reopened sheet shows the previous selection; the
            // callback stores the returned map back before applying it.
            val sheetFragment =
                FilterSelectFragment(
                    filtersData,
                    null,
                    filterChoices,
                    { _, _, returnedMap ->
                        filterChoices = returnedMap

                        // 构建筛选结果并应用到请求
                        val result: FilterResult = FilterResultBuilder.buildResult(null, returnedMap)
                        // Reads state again at apply time, so the copy starts from the request as
                        // it is then, not as it was when the sheet opened.
                        selectState(vm) { songsTabState ->
                            // 1. 埋点
                            binding.root.onButtonClickEvent("apply") {
                                addFilterParams(result)
                            }

                            // 2. 保存到VM
                            val updatedFilterState =
                                songsTabState.request.copy(rankListPeriod = result.timePeriods.firstOrNull())
                            // Only the first time period is kept: [p1, p2] sets rankListPeriod to
                            // p1, and no period sets it to null. The request change sets
                            // awaitingSongs, so the reload below shows loading and scrolls to the
                            // top.
                            vm.applyFilter(updatedFilterState)

                            // 3. 触发重新加载
                            vm.getSongsListInfo(true)

                            // 4. 更新按钮态
                            val shouldUpdate = result.timePeriods.isNotEmpty()
                            // The filter button looks selected whenever at least one time period
                            // was chosen.
                            updateFilterButtonState(shouldUpdate, binding.filterBtn)
                        }
                    },
                )

            val sheet = builder.setContentFragment(sheetFragment).build()
            sheet.show(requireFragmentManager(), "songs_list_filter_sheet")
        }
    }

    // 添加筛选相关埋点参数的方法
    private fun TrackParams.addFilterParams(result: FilterResult) {
        // 添加时间上传范围埋点
        val uploadedTimeParam = result.timePeriods.toList()
        // Reports the chosen time periods as a list under the "uploaded time" key.
        put("uploaded time", uploadedTimeParam)
    }

    // dp 转 px
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics).roundToInt()

    // 空列表的提示与图标
    private fun MuxStateView.showEmptyState(): MuxStateView {
        // Returns the same view so calls can be chained.
        this.showEmpty()
        this.setStateIcon(MuxDrawables.emptyState)
        this.setStateContent(AppStrings.emptySongsText())
        return this
    }

    // 筛选按钮选中状态的样式设置
    private fun styleSelectedButton(button: MuxButton) {
        // The icon tint comes from a theme attribute and falls back to black when the button has
        // no context.
        button.setButtonVariant(1)
        button.setMuxFont(62)
        button.setBackgroundResource(MuxDrawables.filterButtonSelected)
        button.setIconTintColor(
            button.context?.let {
                MuxResourceUtils.getColorByAttr(
                    it,
                    MuxAttrs.selectedIconTint,
                )
            } ?: Color.BLACK,
        )
    }

    // 筛选按钮未选中状态的样式设置
    private fun styleUnselectedButton(button: MuxButton) {
        // Mirrors styleSelectedButton with the unselected variant, background and tint attribute.
        button.setButtonVariant(2)
        button.setMuxFont(62)
        button.setBackgroundResource(MuxDrawables.filterButtonUnselected)
        button.setIconTintColor(
            button.context?.let {
                MuxResourceUtils.getColorByAttr(
                    it,
                    MuxAttrs.unselectedIconTint,
                )
            } ?: Color.BLACK,
        )
    }

    /**
     * Closes the player when the tab is left and reports stay time if a period is open.
     */
    override fun onPageUnselected() {
        musicPlayer.close()
        if (resumeTimeMillis > 0) {
            binding.root.trackStayTime("page", SystemClock.elapsedRealtime() - resumeTimeMillis)
            resumeTimeMillis = 0
        }
    }

    override fun isContentVisible(): Boolean = true

    /**
     * Sent on every selection of this tab, not only the first.
     */
    override fun onPageSelected() {
        binding.root.trackShow("page")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the player again on destroy, in case the tab was never unselected.
        musicPlayer.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the layout listener added in setupViews so it does not keep running against a
        // destroyed view.
        binding.musicCard.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

}
