/*
 * Hosts a scrollable video feed whose content, loading state and filter are all driven by a
 * VideoFeedViewModel. onCreate reads the enter params from the intent and hands them to the view
 * model before building the scene tabs, the list and the state subscriptions, so every later read
 * of vm state starts from those params. User actions such as picking a scene, applying a filter,
 * reaching the list end or pressing retry call back into the view model through loadVideoFeed or
 * updateFilter. The resulting state changes flow back through observeState, which redraws the
 * list, the nav bar and the state view. The last filter selections are kept in activity fields so
 * the next filter sheet receives them.
 */
package com.selralin.seller.business.feed

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.video_center.video.databinding.VideoCenterVideoFeedActivityBinding
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.ies.powerlist.PowerAdapter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.filter.FilterSelectFragment
import com.selralin.seller.business.view.CommonListLoadMoreCell
import com.selralin.seller.business.view.CommonListLoadMoreState
import com.selralin.seller.business.view.TopSnappedGridLayoutManager
import com.selralin.seller.business.view.VideoFeedGridItemDecoration
import seller.data.livestream.Category
import seller.data.livestream.DefaultFilterChoice
import seller.data.livestream.EnumAtom
import seller.data.livestream.GetConfigData
import seller.data.livestream.Recommend
import seller.data.livestream.SceneTypeContent
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import tasks.AsyncTaskRunner
import video.stats.Callback2
import dimension.DimensionUtils
import video.feed.FeedLoadState
import video.feed.VideoFeedState
import video.feed.VideoFeedItem
import app.agreement.AgreementTextProvider
import app.albedor.PageTrackable
import sl.LifecycleTracker
import listutil.ListController
import diff.DiffableItem
import recyclerview.addLoadMoreListener
import app.compat.CompatHelper
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.ui.item.TextBuilder
import resources.Colors
import resources.Drawables
import stateview.bindRetry
import mux.spans.LinkTextBuilder
import scenetabs.SceneTabItem
import scenetabs.SceneTabs
import stateicons.StateIcons
import analytics.events.TrackUtils

class VideoFeedActivity : AbsAssemActivity(), PageTrackable {
    /**
     * The view model is resolved lazily from this activity's own owner and store, so the instance
     * returned by viewModelOf in the companion is the same one this activity observes.
     */
    private val vm: VideoFeedViewModel by AssemVMLazy(
        AssemVMHelper.viewModelClass(this, VideoFeedViewModel::class),
        AssemblyTagProvider(VideoFeedViewModel::class),
        AssemVMHelper.defaultArguments(),
        AssemVMHelper.ownerProducer(this),
        AssemVMHelper.storeProducer(this),
        DefaultFactoryProvider(this),
        { it },
    )
    /**
     * Stays null when the enter params carry no scene entries, and the nav bar's centre action
     * then does nothing.
     */
    private var sceneTabs: SceneTabs? = null
    /**
     * Holds the categories and filter choices from the last confirmed filter sheet. Both start
     * null and are passed into the next sheet that opens.
     */
    private var categories: List<Category>? = null
    private var filterChoices: Map<DefaultFilterChoice, List<EnumAtom>>? = null
    override fun getPopupId(): String = "svc_video_inspiration_details_page"
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        val binding = VideoCenterVideoFeedActivityBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        // The key must match the one used in start. A missing or mismatched extra falls back to
        // VideoFeedEnterParams.EMPTY instead of failing.
        val enterParams = intent.getParcelableExtra<VideoFeedEnterParams>("VIDEO_FEED_ENTER_PARAMS")
            ?: VideoFeedEnterParams.EMPTY
        // This must run before the tabs and the subscriptions are built, because those read
        // vm.enterParams and vm.currentState.
        vm.initViewModel(enterParams)
        initSceneTabs(binding, enterParams.defaultSceneType, enterParams.initData)
        initVideoList(binding)
        AsyncTaskRunner.runWithSchema(enterParams.fabSchema) { schema ->
            binding.actionBtn.setOnClickListener(CreateVideoClickListener(300L, binding, this, schema))
        }
        observeState(binding)
        val sdk = BtmSDK
        val string = getIntent()?.extras?.getString("source_btm_token")
        sdk.registerBtmPageOnCreate(
            this,
            "a8116.b2605",
            string
        )
    }
    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }
    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }
    override fun onResume() {
        LifecycleTracker.onResume(this)
        super.onResume()
    }
    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }
    override fun onStop() {
        LifecycleTracker.onStop(this)
        // Calls super.onStop first, then, only while the optimizer reports a context, forces a
        // pre-draw pass on the decor view. Any Throwable from that pass is caught and ignored, so
        // onStop still finishes.
        callSuperOnStop()
        // Dispatch a pre-draw pass when the transition crash optimizer is active
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                val decorView = getWindow().decorView
                decorView.getViewTreeObserver().dispatchOnPreDraw()
            } catch (th: Throwable) {
            }
        }
    }
    fun callSuperOnStop() {
        super.onStop()
    }
    private fun setupNavBar(
        binding: VideoCenterVideoFeedActivityBinding,
        titleName: String,
        filter: Recommend?,
        config: GetConfigData?,
    ) {
        // Without a filter, as on the first call from initSceneTabs, the count is zero and the
        // plain label is shown.
        val activeFilterCount = if (filter != null) {
            with(VideoFeedViewModel) { filter.countActiveFilters() }
        } else {
            0
        }
        val filterLabel = AgreementTextProvider.filterText().toString()
        // With 3 active filters this gives the label followed by " · 3" in the accent colour. With
        // 0 it gives the bare label with colour value 0.
        val filterText = if (activeFilterCount > 0) filterLabel + " \u00b7 " + activeFilterCount else filterLabel
        val filterTextColor = if (activeFilterCount > 0) Colors.accent else 0
        val title = LinkTextBuilder()
            .icon(
                muxIcon {
                    setIconRes(Drawables.filter)
                    // The 16 dp size is converted with the system display metrics. On a density of
                    // 2.0 that is 32f, which toPixelInt then turns into the icon's width and
                    // height.
                    val size = 16f
                    setWidth(
                        DimensionUtils.toPixelInt(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                size,
                                Resources.getSystem().displayMetrics
                            )
                        )
                    )
                    setHeight(
                        DimensionUtils.toPixelInt(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                size,
                                Resources.getSystem().displayMetrics
                            )
                        )
                    )
                }
            )
            .text(filterText)
            .textColor(filterTextColor)
            .build(binding.root.getContext())
        val actions = MuxNavBar.NavActions()
        // The filter action is added only once a filter config exists, so the nav bar built before
        // the config arrives shows just the title and the close button.
        if (config != null) {
            val muxIconBuilder = TextBuilder().setContent(title)
            muxIconBuilder.setOnClickListener({ 
                val root = binding.root
                TrackUtils.trackClick(root, "enter_filter")
                showFilterSheet()
            })
            actions.addEndActions(muxIconBuilder)
        }
        val muxIconBuilder2 = ListItemBuilder()
            .withDrawableRes(Drawables.arrowDown)
            .withTitle(titleName)
        muxIconBuilder2.setPrimaryListener({ 
            // Reads the field at click time, so tabs created after this listener was set up are
            // still reached.
            val tabs = sceneTabs
            tabs?.hide()
        })
        actions.withCenter(muxIconBuilder2)
        val muxIconBuilder3 = ActionBuilder()
            .setIconRes(Drawables.close)
        muxIconBuilder3.setOnClickListener({ 
            finish()
        })
        actions.addEndActions(muxIconBuilder3)
        binding.navBar.setNavActions(actions)
    }
    private fun initSceneTabs(
        binding: VideoCenterVideoFeedActivityBinding,
        defaultType: Int,
        menuInfo: List<SceneTypeContent>,
    ) {
        // An empty scene list skips both the tabs and the nav bar, leaving sceneTabs null.
        if (menuInfo.isEmpty()) {
            CompatHelper.logDebug("VideoFeedActivity", "init data error")
            return
        }
        val tabs = SceneTabs(this)
        sceneTabs = tabs
        val container = binding.container
        tabs.bind(
            container,
            null,
            null,
            false,
            SceneTypeListener(menuInfo, this, binding),
        )
        // For scene types [1, 4, 7], a default of 4 selects position 1. An unknown default such as
        // 9 gives -1 and falls back to position 0.
        val index = menuInfo.indexOfFirst { defaultType == it.sceneType }
        tabs.setSelectPosition(if (index != -1) index else 0)
        val content = menuInfo.firstOrNull()
        // The title is taken from the first entry, with no filter and no config. The subscription
        // in observeState rebuilds the nav bar once state arrives.
        setupNavBar(binding, content?.title ?: "", null, null)
        val data = menuInfo.map { item ->
            SceneTabItem(item.title.toString())
        }
        tabs.setItems(data)
    }
    private fun initVideoList(binding: VideoCenterVideoFeedActivityBinding) {
        // Item animations are turned off for this list.
        binding.videoList.setItemAnimator(null)
        binding.videoList.addItemDecoration(VideoFeedGridItemDecoration())
        binding.videoList.registerCell(VideoFeedItemCell::class.java)
        binding.videoList.registerCell(CommonListLoadMoreCell::class.java)
        val layoutManager = TopSnappedGridLayoutManager(binding.root.getContext(), -1, 2).apply {
            setSpanSizeLookup(VideoFeedActivityInitListClosure1x1(binding))
        }
        binding.videoList.setLayoutManager(layoutManager)
        (binding.videoList.getAdapter() as PowerAdapter).registerCallback(object : Callback2 {
            override fun execute() {
                vm.loadVideoFeed(vm.currentState.filter)
            }
        }, Callback2::class.java)
        val videoFeed = binding.videoList
        videoFeed.addLoadMoreListener({ 
            vm.loadVideoFeed(vm.currentState.filter)
        }, 10)
    }
    private fun showFilterSheet() {
        // Nothing opens until the view model holds a filter config.
        val configData = vm.currentState.filterConfig ?: return
        val muxSheetBuilder = MuxSheet.Builder().setContentFragment(
            FilterSelectFragment(configData, categories, filterChoices) { result, selectedCategories, selectedChoices ->
                categories = selectedCategories
                filterChoices = selectedChoices
                // Child categories are cleared before the filter is stored. A null category result
                // becomes an empty list, and only the first release-time entry is kept.
                vm.updateFilter {
                    copy(
                        filterCategoryList = result.categoryFilter?.map { it.copy(children = emptyList()) }
                            ?: emptyList(),
                        durations = result.durations,
                        releaseTime = result.releaseTime?.firstOrNull(),
                    )
                }
            },
        )
        muxSheetBuilder.build().show(getSupportFragmentManager(), "video_feed_filter_sheet")
    }
    private fun observeState(binding: VideoCenterVideoFeedActivityBinding) {
        // A one-element array lets the subscription lambdas share and change this flag. It is set
        // whenever a filter with a scene type arrives, and it is cleared after the first LOAD_MORE
        // or NO_MORE render that scrolls the list back to the top.
        val shouldScrollToTopIfSwitchedFilter = booleanArrayOf(false)
        // A filter whose sceneType is null triggers neither a load nor page-show tracking.
        vm.selectSubscribe(VideoFeedState::filter) { recommend ->
            if (recommend.sceneType != null) {
                vm.loadVideoFeed(recommend)
                shouldScrollToTopIfSwitchedFilter[0] = true
                val root = binding.root
                TrackUtils.trackPageShow(root, "module") {
                    put("module_name", "svc_video_inspiration_".plus(recommend.sceneType))
                }
            }
        }
        vm.selectSubscribe(
            VideoFeedState::filter,
            VideoFeedState::filterConfig,
        ) { recommend, config ->
            val sceneTitle = vm.enterParams.initData
                .find { it.sceneType == recommend.sceneType }
                ?.title
            setupNavBar(binding, sceneTitle ?: "", recommend, config)
            val videoFeed = binding.videoList
            // This registers another load-more listener each time the filter or the config
            // changes, on top of the one added in initVideoList.
            videoFeed.addLoadMoreListener({ 
                vm.loadVideoFeed(vm.currentState.filter)
            }, 10)
        }
        vm.selectSubscribe(
            VideoFeedState::displayList,
            VideoFeedState::loading,
            VideoFeedState::focusVideo,
        ) { displayList, loading, scrollToVideo ->
            val listToRender = when (loading) {
                FeedLoadState.GLOBAL, FeedLoadState.NO_MORE, FeedLoadState.LOAD_FAIL -> displayList
                FeedLoadState.LOAD_MORE -> {
                    appendLoadingItem(displayList)
                }
            }
            ListController.submitList(binding.videoList.getState(), listToRender)
            if (scrollToVideo != null) {
                // The search runs over the rendered list, so a trailing loading cell never
                // matches. Only a VideoFeedItem whose itemId equals the focused video's itemId
                // counts.
                val targetIndex = listToRender.indexOfFirst {
                    it is VideoFeedItem && it.video.itemId == scrollToVideo.itemId
                }
                if (targetIndex != -1) {
                    HandlerHook.viewPost(binding.videoList) { binding.videoList.smoothScrollToPosition(targetIndex) }
                }
            }
            when (loading) {
                FeedLoadState.GLOBAL -> {
                    binding.state.showLoading()
                }
                FeedLoadState.LOAD_MORE -> {
                    binding.state.showContent()
                    if (shouldScrollToTopIfSwitchedFilter[0]) {
                        HandlerHook.viewPost(binding.videoList) { binding.videoList.scrollToPosition(0) }
                        shouldScrollToTopIfSwitchedFilter[0] = false
                    }
                }
                FeedLoadState.NO_MORE -> {
                    // An empty result turns the state view into the empty-state layout from
                    // setupStateView. A non-empty result shows the content.
                    if (displayList.isEmpty()) {
                        binding.state.setupStateView()
                        binding.state.setClickable(false)
                    } else {
                        binding.state.showContent()
                    }
                    if (shouldScrollToTopIfSwitchedFilter[0]) {
                        HandlerHook.viewPost(binding.videoList) { binding.videoList.scrollToPosition(0) }
                        shouldScrollToTopIfSwitchedFilter[0] = false
                    }
                }
                FeedLoadState.LOAD_FAIL -> {
                    binding.state.showContent()
                    // An empty list on failure gets a retry handler that reloads the current
                    // filter. A non-empty list posts UpdateStateRunnable on the list with a 16 ms
                    // delay.
                    if (displayList.isEmpty()) {
                        binding.state.bindRetry {
                            vm.loadVideoFeed(vm.currentState.filter)
                        }
                        binding.state.setClickable(false)
                    } else {
                        HandlerHook.viewPostDelay(binding.videoList, UpdateStateRunnable(binding, displayList), 16L)
                    }
                }
            }
            // The subscription lambda returns Unit explicitly.
            Unit
        }
    }
    /**
     * Resets the view, then sets the empty icon and text and removes the button. It returns the
     * same view so calls can be chained.
     */
    fun MuxStateView.setupStateView(): MuxStateView {
        reset()
        setStateIcon(StateIcons.empty)
        setStateContent(AgreementTextProvider.emptyText())
        setStateButton(null)
        return this
    }
    companion object {
        /**
         * Gives code in the same module access to the activity's private view model.
         */
        internal fun viewModelOf(activity: VideoFeedActivity): VideoFeedViewModel = activity.vm

        /**
         * Puts the params under the same key that onCreate reads.
         */
        fun start(ctx: Activity, enterParams: VideoFeedEnterParams) {
            val intent = Intent(ctx, VideoFeedActivity::class.java)
            intent.putExtra("VIDEO_FEED_ENTER_PARAMS", enterParams)
            ctx.startActivity(intent)
        }
        /**
         * Works on a copy, so the view model's displayList is never changed. A list of 5 items
         * returns 6, with a LOADING cell at index 5. An empty list returns just that cell.
         */
        internal fun appendLoadingItem(list: List<DiffableItem>): List<DiffableItem> {
            val data = list.toMutableList()
            data.add(CommonListLoadMoreState(CommonListLoadMoreState.LoadingStatus.LOADING))
            return data
        }
    }
}
