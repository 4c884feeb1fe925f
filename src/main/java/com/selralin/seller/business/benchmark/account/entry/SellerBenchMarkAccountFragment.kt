/*
 * Shows a paged list of benchmark seller accounts with favorite, filter, sort and message buttons,
 * all driven by a view model scoped to the hosting activity. Inflating the view requests a reload.
 * initViews then wires the list cells, the load-more triggers and the button clicks, and
 * observeViewModel reacts to the filterRequest, filterConfig, dataWrapper and favoriteData state.
 * A loading flag is set whenever filterRequest changes, and it decides whether list events show a
 * full-page loader, an overlay loader or a retry state, and whether the list scrolls back to the
 * top. The filter container stays hidden until both the filter config and a list result have
 * succeeded, while resume, stop and page visibility callbacks report view duration and page shows.
 */
package com.selralin.seller.business.benchmark.account.entry

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.agreement.AgreementTextProvider
import benchmarkres.BenchmarkLayouts
import benchmarkres.Colors
import benchmarkres.Drawables
import benchmarkres.Strings
import seller.benchmark.SellerBenchMarkAccountCellVO
import clickutil.setOnDebounceClickListener
import seller.benchmark.SellerBenchmarkTabState
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.video_center.benchmark_account.databinding.VideoCenterBenchmarkAccountTabFragmentBinding
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoadingSafely
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.bytedance.i18n.magellan.mux_business.util.MarginItemDecoration
import com.bytedance.ies.powerlist.PowerAdapter
import com.selralin.seller.business.filter.FilterResultBuilder
import com.selralin.seller.business.filter.FilterSelectFragment
import com.selralin.seller.business.view.CommonListLoadMoreCell
import com.selralin.seller.business.view.CommonListLoadMoreState
import video.stats.Callback2
import diff.DiffableItem
import dimension.DimensionUtils
import analytics.events.trackViewPageDuration
import analytics.events.trackViewPageShow
import pagevisibility.PageGuard
import recyclerview.addLoadMoreListener
import seller.data.livestream.Category
import seller.data.livestream.DefaultFilterChoice
import seller.data.livestream.EnumAtom
import stateview.bindRetry
import app.toast.MuxToast
import analytics.events.TrackUtils

/**
 * Fragment for the benchmark account tab; its PageGuard callbacks at the bottom drive page-show
 * tracking and duration reporting.
 */
class SellerBenchMarkAccountFragment : AbsAssemFragment(), PageGuard {

    /**
     * Activity scope means the view model is tied to the hosting activity rather than to this
     * fragment, so its filter state is not owned by this fragment's view.
     */
    internal val vm by assemViewModel(
        SellerBenchMarkAccountViewModel::class, VMScope.Activity
    )

    /**
     * Assigned in onCreateView; every listener and observer here reads it, so none of them may run
     * before the view is inflated.
     */
    internal lateinit var binding: VideoCenterBenchmarkAccountTabFragmentBinding

    // Whether the list is being refreshed after the filter request changed
    private var loading = false

    // Loading flags that track API completion status
    private var initialLoad = true
    /**
     * These two flags are only ever set to true, so once both have been set the filter container
     * stays visible for the rest of this fragment's life.
     */
    private var filterConfigLoaded = false
    private var listLoaded = false

    // Filter data
    private var filterChoices: Map<DefaultFilterChoice, List<EnumAtom>>? = null
    /**
     * Holds the last selection from the filter sheet and is passed back into FilterSelectFragment,
     * so reopening the sheet starts from the previous choices.
     */
    private var categories: List<Category>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // register btm page info
        val btmToken = arguments?.getString("source_btm_token")
        // The token comes from the fragment arguments and is null when the caller did not pass
        // one.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b4026", btmToken)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoCenterBenchmarkAccountTabFragmentBinding.inflate(inflater, container, false)
        // The reload is requested on every view inflation, before the observers in onViewCreated
        // are attached.
        vm.reload()
        // Tags the root view with the page name, and the tracking calls below all report against
        // this root.
        TrackUtils.setTrackParams(binding.root) { params ->
            params.put("page_name", "svc_account_inspiration")
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
    }

    private fun initViews() {
        // With no item animator, replacing the list through setItems does not animate row changes.
        binding.list.itemAnimator = null

        // Each margin converts dp to pixels using the system display metrics. The first three are
        // 0 dp, so only bottomMargin adds space: 12 dp at density 2.0 gives 24 px.
        val dividerMargins = DimensionUtils.toPixelInt(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            )
        )
        val dividerHeight = DimensionUtils.toPixelInt(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            )
        )
        val endMargin = DimensionUtils.toPixelInt(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                Resources.getSystem().displayMetrics
            )
        )
        val bottomMargin = DimensionUtils.toPixelInt(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            )
        )

        binding.list.addItemDecoration(
            MarginItemDecoration(
                dividerMargins,
                dividerHeight,
                endMargin,
                bottomMargin
            )
        )

        // Both cell types must be registered because setItems below mixes account rows with the
        // load-more footer.
        binding.list.registerCell(SellerBenchMarkAccountCell::class.java)
        binding.list.registerCell(CommonListLoadMoreCell::class.java)
        // The adapter holds this callback keyed by its class. It fetches the next page without the
        // refresh argument, which is the same call the scroll listener below makes.
        val loadMoreCallback = object : Callback2 {
            override fun execute() {
                vm.getSellerInfoData()
            }
        }
        (binding.list.adapter as PowerAdapter).registerCallback(loadMoreCallback, loadMoreCallback.javaClass)

        binding.list.addLoadMoreListener({
            vm.getSellerInfoData()
        })

        // Sets the initial look of the favorite button from the current request, where a null
        // needFavorites counts as off.
        withState(vm) {
            val isFavoriteEnabled = it.filterRequest.needFavorites ?: false
            updateFavoriteButton(isFavoriteEnabled, binding.favoriteBtn)
        }

        // A null needFavorites flips to true. The request is copied and applied, a refresh is
        // forced with true, and the button is restyled to match, with taps within 300 ms ignored.
        binding.favoriteBtn.setOnDebounceClickListener(300L) {
            withState(vm) { state ->
                val needFavorites = !(state.filterRequest.needFavorites ?: false)
                vm.applyFilter(state.filterRequest.copy(needFavorites = needFavorites))
                vm.getSellerInfoData(true)
                updateFavoriteButton(needFavorites, binding.favoriteBtn)
            }
        }

        binding.filterBtn.setOnDebounceClickListener(300L) {
            openFilterSheet()
        }

        binding.sortByBtn.setOnDebounceClickListener(300L) {
            // The sort action receives the current state along with the fragment manager and this
            // fragment.
            withState(vm, SortByOpenAction(parentFragmentManager, this))
        }

        binding.actionBtn.setOnDebounceClickListener(300L) {
            vm.showMessage()
        }
    }

    // Update a toggle button's look based on its selected state
    internal fun updateFavoriteButton(isSelected: Boolean, button: MuxButton) {
        // Also used for the filter button, which is highlighted whenever any filter is active.
        if (isSelected) {
            setButtonSelected(button)
        } else {
            setButtonUnselected(button)
        }
    }

    // Update filter visibility based on loading states
    private fun updateFilterVisibility() {
        // Only show filter when both loading states are complete
        val isLoadComplete = filterConfigLoaded && listLoaded
        // GONE rather than INVISIBLE, so the container takes no space until it is shown.
        binding.filterContainer.visibility = if (isLoadComplete) View.VISIBLE else View.GONE
    }

    private fun openFilterSheet() {
        withState(vm) { s ->
            val sheetFragment = MuxSheet.Builder()
                .setContentFragment(
                    FilterSelectFragment(
                        s.filterConfig()!!,
                        categories,
                        filterChoices,
                    ) { _, newCategories, newFilterChoices ->
                        categories = newCategories
                        // Remembers the new picks so the next opening of the sheet restores them.
                        filterChoices = newFilterChoices
                        // Convert filter choices to request
                        val filterResult =
                            FilterResultBuilder.buildResult(newCategories, newFilterChoices)

                        // State is read again at selection time rather than reusing the snapshot
                        // from when the sheet opened, so a favorite toggle made in between
                        // survives the copy. A null category filter becomes an empty list, while
                        // followers and gmv pass through unchanged.
                        withState(vm) { seller ->
                            // Create new filter request
                            val newFilterRequest = seller.filterRequest.copy(
                                follower = filterResult.followers,
                                gmv = filterResult.gmvs,
                                filterCategoryList = filterResult.categoryFilter ?: emptyList()
                            )
                            // Apply filter
                            vm.applyFilter(newFilterRequest)
                            // Request data
                            vm.getSellerInfoData(true)

                            // Update UI state based on whether filter is set
                            val isFilterSet = filterResult.categoryFilter?.isNotEmpty() == true ||
                                    filterResult.gmvs?.isNotEmpty() == true ||
                                    filterResult.followers?.isNotEmpty() == true
                            // For example, a single gmv choice with no categories or followers
                            // still marks the filter button as selected.
                            updateFavoriteButton(isFilterSet, binding.filterBtn)
                        }
                    }
                )
                .build()

            // Shown with the parent-level fragment manager under a fixed tag.
            sheetFragment.show(requireFragmentManager(), "bench_mark_filter_sheet")
        }
    }

    /**
     * Clears any previous state before setting the icon and default text, and returns the receiver
     * so calls can be chained.
     */
    fun MuxStateView.showEmptyState(): MuxStateView {
        reset()
        setStateIcon(Drawables.emptyStateIcon)
        setStateContent(AgreementTextProvider.formatDefaultText())
        return this
    }

    private fun setButtonUnselected(button: MuxButton) {
        // Variant 1 marks a selected button and variant 2 an unselected one; both use the same
        // font. The tint falls back to black when there is no context or the color is not found.
        button.setButtonVariant(2)
        button.setMuxFont(62)
        button.setBackgroundResource(Drawables.unselectedBackground)
        val textColor = button.context?.let { ctx -> MuxResourceUtils.getColorOrNull(ctx, Colors.unselectedTint) } ?: Color.BLACK
        button.setIconTintColor(textColor)
    }

    private fun setButtonSelected(button: MuxButton) {
        button.setButtonVariant(1)
        button.setMuxFont(62)
        button.setBackgroundResource(Drawables.selectedBackground)
        val textColor = button.context?.let { ctx -> MuxResourceUtils.getColorOrNull(ctx, Colors.selectedTint) } ?: Color.BLACK
        button.setIconTintColor(textColor)
    }

    private fun observeViewModel() {
        // Any change to filterRequest, from either the favorite toggle or the filter sheet, marks
        // the next list result as a refresh and adds the load-more listener again.
        vm.selectSubscribe(SellerBenchmarkTabState::filterRequest) { _ ->
            loading = true
            binding.list.addLoadMoreListener({
                vm.getSellerInfoData()
            })
        }

        vm.asyncSubscribe(
            SellerBenchmarkTabState::filterConfig,
            lifecycleOwner = viewLifecycleOwner,
            onSuccess = { _ ->
                filterConfigLoaded = true
                updateFilterVisibility()
            },
        )

        // Observe seller info
        vm.asyncSubscribe(
            SellerBenchmarkTabState::dataWrapper,
            lifecycleOwner = viewLifecycleOwner,
            onError = {
                if (loading) {
                    // Errors are handled only during a refresh. A failed load-more page leaves the
                    // current rows and state view untouched.
                    dismissLoadingSafely()
                    // Retry forces a refresh, so the next result again resets the list to the top.
                    binding.state.bindRetry {
                        vm.getSellerInfoData(true)
                    }
                }
            },
            onLoading = {
                // Display appropriate state based on whether this is initial load
                if (loading && initialLoad) {
                    // Initial loading shows full page loading
                    binding.state.setCustomLayout(BenchmarkLayouts.loadingState)
                } else if (loading) {
                    // Refresh loading uses mux_business loading style
                    showLoading(true)
                }
            },
            onSuccess = { dataWrapper ->
                initialLoad = false
                val newItems = mutableListOf<DiffableItem>(
                )
                // Add seller list data
                newItems.addAll(dataWrapper.data.map {
                    // Each raw entry is wrapped in a cell view object. Because initialLoad was
                    // cleared just above, later refreshes show the overlay loader instead of the
                    // full-page loading layout.
                    SellerBenchMarkAccountCellVO(it)
                })

                val hasMore = dataWrapper.hasMore
                if (loading) {
                    // Clearing the flag here means later load-more pages neither show loaders nor
                    // scroll.
                    loading = false

                    // Reset scroll position
                    binding.list.post {
                        // Posting defers the scroll until after the setItems calls below have run
                        // in this pass.
                        binding.list.scrollToPosition(0)
                    }
                }
                binding.list.state.setItems(newItems)

                if (hasMore) {
                    // Append the load-more footer
                    val newItem = newItems.toMutableList()
                    // The footer is added to a copy, so newItems holds only account rows for the
                    // empty check below. With more pages and zero rows, the list shows just the
                    // footer and the state view is hidden.
                    newItem.add(CommonListLoadMoreState(CommonListLoadMoreState.LoadingStatus.LOADING))
                    // This second setItems replaces the list set just before, so it now includes
                    // the footer.
                    binding.list.state.setItems(newItem)
                }

                // Determine whether to show the empty state view based on list data source *and*
                // isEnd.
                if (!hasMore && newItems.isEmpty()) {
                    // Empty state
                    binding.state.showEmptyState()
                } else {
                    // The state view is hidden whenever there is at least one row or more pages
                    // remain.
                    binding.state.hide()
                }

                listLoaded = true
                updateFilterVisibility()

                dismissLoadingSafely()
            },
        )

        vm.asyncSubscribe(
            SellerBenchmarkTabState::favoriteData,
            lifecycleOwner = viewLifecycleOwner,
            onSuccess = { item ->
                dismissLoadingSafely()
                
                // 更新列表中对应位置的数据
                if (item != null) {
                    // Replaces only the row at the returned index with a view object built from
                    // the updated info, so that index must still match its position in the current
                    // list. A null item only dismisses the loader.
                    binding.list.state.setItem(
                        item.index,
                        SellerBenchMarkAccountCellVO(item.benchmarkAccountInfo)
                    )
                }
            },
            onLoading = { showLoading(true) },
            onError = { error ->
                MuxToast.showApp(getString(Strings.vc_benchmark_add_to_favorites_error))
                dismissLoadingSafely()
            }
        )
    }

    /**
     * #######################Track####################
     */
    private var resumeTimeMillis = 0L

    override fun onResume() {
        super.onResume()
        // elapsedRealtime is monotonic, so changes to the wall clock do not distort the measured
        // duration.
        resumeTimeMillis = SystemClock.elapsedRealtime()
    }

    override fun onStop() {
        super.onStop()
        if (resumeTimeMillis > 0) {
            // Reporting and then zeroing means each resume period is counted once: resumed at
            // 10000 ms and hidden at 13500 ms reports 3500, and a later onStop sees 0 and skips.
            trackViewPageDuration(binding.root, "page", (SystemClock.elapsedRealtime() - resumeTimeMillis))
            resumeTimeMillis = 0L
        }
    }

    override fun onPageShown() {
        // Unlike the duration report, the show event fires on every page show, whether or not a
        // resume time is set.
        trackViewPageShow(binding.root, "page")
        binding.list.notifyVisible()
    }

    override fun onPageHidden() {
        if (resumeTimeMillis > 0) {
            // Same rule as onStop, so hiding the page and then stopping reports the duration only
            // once.
            trackViewPageDuration(binding.root, "page", (SystemClock.elapsedRealtime() - resumeTimeMillis))
            resumeTimeMillis = 0L
        }
    }
}
