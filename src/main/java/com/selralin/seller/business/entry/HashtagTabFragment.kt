/*
 * Shows a paged, filterable list of ranked hashtags in a tab and reports page show and stay time.
 * onCreateView starts loading through the view model, and onViewCreated subscribes to its request,
 * config and hashtagData state before setting up the list and buttons. A change of request marks a
 * pending refresh, so the next load shows a loading indicator, scrolls to the top and clears the
 * mark. The filter container appears only after both config and list have loaded. The filter sheet
 * keeps its last selection in fields, builds a new request from it, applies it and reloads.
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
import androidx.core.view.isVisible
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.hashtag.databinding.VideoCenterHashtagTabFragmentBinding
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration
import com.bytedance.ies.powerlist.PowerAdapter
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.filter.FilterResultBuilder
import com.selralin.seller.business.filter.FilterSelectFragment
import com.selralin.seller.business.view.CommonListLoadMoreCell
import com.selralin.seller.business.view.CommonListLoadMoreState
import app.codes.HashtagFilterType
import hashtagstate.ChainType
import hashtagstate.HashtagFilterState
import hashtagstate.HashtagListItem
import app.agreement.AgreementTextProvider
import recyclerview.addLoadMoreListener
import muxres.HashtagColorIds
import muxres.HashtagDrawableIds
import resources.HashtagLayoutIds
import kotlin.math.roundToInt
import tabpage.TabPage
import tracker.trackModule
import video.stats.Callback2
import seller.SellerApiClient
import seller.data.livestream.Category
import seller.data.livestream.DefaultFilterChoice
import seller.data.livestream.EnumAtom
import seller.data.livestream.GetConfigData
import seller.data.livestream.HashtagInfo
import stateview.bindRetry
import tasks.AsyncTaskRunner
import diff.DiffableItem
import analytics.events.onButtonClickEvent
import tracker.trackShow
import tracker.trackStayTime

/**
 * Besides the fragment lifecycle, implements TabPage so stay time is also cut off when the tab is
 * switched away, not only when the fragment stops.
 */
class HashtagTabFragment : AbsAssemFragment(), TabPage {
    private lateinit var binding: VideoCenterHashtagTabFragmentBinding
    private val vm: HashTabViewModel by assemViewModel()

    /**
     * Last selection applied in the filter sheet, passed back in when the sheet reopens so it
     * starts from the previous choice; null until the first apply.
     */
    private var filterChoices: Map<DefaultFilterChoice, List<EnumAtom>>? = null
    private var categories: List<Category>? = null
    /**
     * elapsedRealtime at the last resume; zero means no open span, so onStop and onPageUnselected
     * never report the same span twice.
     */
    private var resumeTimeMillis = 0L
    /**
     * Set when the request changes; gates the loading and error UI and the scroll to top so paging
     * loads don't trigger them, and cleared only by a successful load.
     */
    private var refreshPending = false
    /**
     * The filter container needs both flags true, whichever of the two loads finishes last.
     */
    private var configLoaded = false
    private var listLoaded = false
    /**
     * True until the first successful load; picks the in-place state view spinner over the overlay
     * loading dialog.
     */
    private var isInitialLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b1517", arguments?.getString("source_btm_token"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = VideoCenterHashtagTabFragmentBinding.inflate(inflater, container, false)
        // Loading starts here, before the observers in onViewCreated are attached.
        vm.refresh()
        binding.root.trackModule {
            putAlbeDorParams(it)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupViews()
    }

    private fun putAlbeDorParams(params: TrackParams) {
        params.put("page_name", "svc_hashtags")
    }

    override fun onResume() {
        super.onResume()
        // elapsedRealtime is monotonic, so wall-clock changes can't distort the measured stay
        // time.
        resumeTimeMillis = SystemClock.elapsedRealtime()
    }

    override fun onStop() {
        super.onStop()
        // Zero means no resume has happened since the last reportStayDuration, so there is no span
        // to measure. onStop reports the span and resets it.
        if (resumeTimeMillis > 0L) {
            val currentTimeMillis = SystemClock.elapsedRealtime()
            binding.root.trackStayTime(
                "page",
                currentTimeMillis - resumeTimeMillis
            )
            resumeTimeMillis = 0L
        }
    }

    // Reports the time spent since the last resume, then resets it.
    override fun onPageUnselected() {
        if (resumeTimeMillis > 0L) {
            binding.root.trackStayTime(
                "page",
                SystemClock.elapsedRealtime() - resumeTimeMillis
            )
            resumeTimeMillis = 0L
        }
    }

    override fun onPageSelected() {
        binding.root.trackShow("page")
    }

    private fun observeViewModel() {
        vm.selectSubscribe(HashtagFilterState::request) {
            onSelectEvent(it)
        }
        // Only success is handled, so a failed config keeps the filter container hidden.
        vm.asyncSubscribe(HashtagFilterState::config, viewLifecycleOwner, onSuccess = {
            onConfigLoaded(it)
        })
        vm.asyncSubscribe(
            HashtagFilterState::hashtagData,
            viewLifecycleOwner,
            onFail = {
                onLoadError(it)
            },
            onLoading = {
                onHashtagsLoading()
            },
            onSuccess = {
                onHashtagsLoaded(it)
            }
        )
    }

    private fun setupViews() {
        binding.hashtagList.apply {
            // No item animator, so replacing the whole list with setItems doesn't animate rows.
            itemAnimator = null
            // Only the last margin is nonzero: 12dp converted with the system display density,
            // e.g. density 3.0 gives 36px.
            addItemDecoration(
                MarginItemDecoration(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).roundToInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).roundToInt()
                )
            )
            register(HashtagListCell::class.java)
            register(CommonListLoadMoreCell::class.java)
            // Registered on the adapter under its own class; running it requests the next page
            // from the view model.
            val loadMoreCallback = object : Callback2 {
                override fun execute() {
                    vm.getHashtagListInfo()
                }
            }
            (adapter as PowerAdapter).registerCallback(loadMoreCallback, loadMoreCallback.javaClass)
            addLoadMoreListener({
                onReloadRequested()
            })
        }
        // Styles the new-on-board button from the current request's filterBy.
        selectState(vm) {
            onFilterStateChanged(it)
        }
        binding.newToTopBtn.setOnClickListener {
            onRetryReload()
        }
        binding.filterBtn.setOnClickListener {
            showFilterSheet()
        }
        binding.actionBtn.setOnClickListener {
            scrollToTop()
        }
    }

    private fun onFilterStateChanged(filter: HashtagFilterState) {
        // True only for the new-on-board filter, which gives the button the primary style; any
        // other filterBy gets the secondary style.
        val isNewOnboard = filter.request.filterBy == HashtagFilterType.FILTER_NEW_ON_BOARD
        updateFilterButton(isNewOnboard, binding.newToTopBtn)
    }

    private fun onReloadRequested() {
        vm.getHashtagListInfo()
    }

    private fun onRetryReload() {
        vm.getHashtagListInfo()
    }

    private fun onSelectEvent(it: SellerApiClient.GetHashtagRankListRequest) {
        // Marks that the next load is a refresh of a new request rather than a further page.
        refreshPending = true
        binding.hashtagList.addLoadMoreListener({
            onReloadRequested()
        })
    }

    private fun onHashtagsLoading() {
        // Paging loads show nothing here; the first refresh uses the state view, later refreshes
        // the overlay.
        if (refreshPending) {
            if (isInitialLoad) {
                binding.hashtagState.showLoading()
            } else {
                showLoading(true)
            }
        }
    }

    private fun onLoadError(error: Throwable) {
        // Errors while paging are ignored; a failed refresh hides the list and action button, and
        // retry reloads with true.
        if (refreshPending) {
            dismissLoading()
            binding.actionBtn.hide()
            binding.hashtagList.hide()
            binding.hashtagState.bindRetry {
                vm.getHashtagListInfo(true)
            }
        }
    }

    private fun onHashtagsLoaded(dataWrapper: ChainType<HashtagInfo>) {
        binding.actionBtn.show()
        binding.hashtagList.show()
        isInitialLoad = false
        // Names from this page only, null names skipped, shared with every item built below.
        val allHashtags = dataWrapper.items.mapNotNull { it.hashtagName }
        val hashtags = dataWrapper.items.map {
            HashtagListItem(it, allHashtags)
        }.toMutableList<DiffableItem>()
        val hasMore = dataWrapper.hasMore
        // The scroll is posted so it runs after the list has taken the new items.
        if (refreshPending) {
            refreshPending = false
            HandlerHook.viewPost(binding.hashtagList) {
                scrollToTop()
            }
        }
        // When more pages exist the items are set again with a LOADING footer appended, e.g. 20
        // hashtags with hasMore give 21 rows.
        binding.hashtagList.state.setItems(hashtags)
        if (hasMore) {
            val loadingList = hashtags.toMutableList().apply {
                add(CommonListLoadMoreState(CommonListLoadMoreState.LoadingStatus.LOADING))
            }
            binding.hashtagList.state.setItems(loadingList)
        }
        // Empty state only when there are no items and no further pages; an empty page with
        // hasMore true shows just the footer.
        if (!hasMore && hashtags.isEmpty()) {
            binding.hashtagState.showEmpty()
        } else {
            binding.hashtagState.hide()
        }
        listLoaded = true
        updateFilterContainerVisibility()
        dismissLoading()
    }

    private fun scrollToTop() {
        binding.hashtagList.scrollToPosition(0)
    }

    private fun onConfigLoaded(config: GetConfigData) {
        configLoaded = true
        updateFilterContainerVisibility()
    }

    private fun updateFilterContainerVisibility() {
        // Visible only while both the config and a list load have succeeded.
        binding.filterContainer.isVisible = configLoaded && listLoaded
    }

    private fun updateFilterButton(isNewOnboard: Boolean, view: MuxButton) {
        if (isNewOnboard) {
            view.styleButtonPrimary()
        } else {
            view.styleButtonSecondary()
        }
    }

    /**
     * Resets the state view first so icons or text from an earlier state don't remain.
     */
    private fun MuxStateView.showEmpty(): MuxStateView {
        reset()
        setStateIcon(HashtagDrawableIds.emptyIcon)
        setStateContent(AgreementTextProvider.noHashtagText())
        return this
    }

    private fun MuxButton.styleButtonSecondary() {
        setButtonVariant(2)
        setMuxFont(62)
        setBackgroundResource(HashtagDrawableIds.secondaryButtonBackground)
        // Falls back to black when the color can't be resolved.
        val color = MuxResourceUtils.getColorOrNull(context, HashtagColorIds.secondaryIconColor) ?: Color.BLACK
        this.setIconTintColor(color)
    }

    private fun MuxButton.styleButtonPrimary() {
        setButtonVariant(1)
        setMuxFont(62)
        setBackgroundResource(HashtagDrawableIds.primaryButtonBackground)
        val color = MuxResourceUtils.getColorOrNull(context, HashtagColorIds.primaryIconColor) ?: Color.BLACK
        this.setIconTintColor(color)
    }

    private fun showFilterSheet() {
        // The sheet gets the loaded config and the previously applied categories and choices.
        selectState(vm) {
            MuxSheet.Builder()
                .setContent(
                    FilterSelectFragment(
                        it.config.invoke()!!,
                        categories,
                        filterChoices
                    ) { result, newCategories, defaultFilterChoices ->
                        this.categories = newCategories
                        this.filterChoices = defaultFilterChoices
                        // Converts the sheet's selection into time periods and a category filter.
                        val filter = FilterResultBuilder.buildResult(
                            newCategories,
                            defaultFilterChoices
                        )
                        // Tracks only the first time period and first category id, under the keys
                        // as written.
                        binding.root.onButtonClickEvent("apply") {
                            put(
                                "uploaded time",
                                filter.timePeriods.firstOrNull())
                            put(
                                "catagory",
                                filter.categoryFilter?.firstOrNull()?.categoryId)
                        }
                        selectState(vm) { state ->
                            val request = state.request
                            // Only the first chosen period goes into the request; null when none
                            // is chosen.
                            val periodValue = filter.timePeriods.firstOrNull()
                            // This local list shadows the categories field; it holds ids for the
                            // request, while the field keeps the sheet selection.
                            val categories = arrayListOf<String>()
                            // Null ids are skipped; non-null ids reach the list only through
                            // AsyncTaskRunner.ifNotEmpty.
                            filter.categoryFilter
                                ?.map { category ->
                                    category.categoryId?.let { id ->
                                        AsyncTaskRunner.ifNotEmpty(id) { categories.add(it) }
                                    }
                                }

                            // copy keeps every other request field, including filterBy.
                            val newRequest = request.copy(
                                rankListPeriod = periodValue,
                                industryKeys = categories
                            )
                            // If applyFilter changes state.request, the request subscription sets
                            // refreshPending, so the reload below shows loading and scrolls to
                            // top.
                            vm.applyFilter(newRequest)
                            vm.getHashtagListInfo(true)

                            // True when any period or category is chosen, e.g. no period and one
                            // category gives true and the primary filter button style.
                            val hasFilter =
                                !(filter.timePeriods.isEmpty() && filter.categoryFilter.isNullOrEmpty())
                            updateFilterButton(hasFilter, binding.filterBtn)
                        }
                    }).build().show(requireFragmentManager(), "hashtag_list_filter_sheet")
        }
    }
}
