/*
 * Shows a two-column grid of video templates with pull-to-refresh, a favorites toggle and a filter
 * sheet, all driven by a TemplateViewModel created lazily through AssemVMLazy. onCreate starts the
 * page fetch before any view exists. onViewCreated first configures the list, the refresh layout
 * and the buttons, then subscribes to state, so the callbacks can switch between the state view
 * and the content. A config error shows a retry state. Each refresh result closes the loading
 * dialog, ends the pull gesture and switches between the grid and the empty placeholder. Each
 * MuxButton keeps its checked flag in its tag, and the click listeners read that flag to pick the
 * next favorite value and the tracking params.
 */
package com.selralin.seller.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import stateview.bindRetry
import viewbinding.ext.fragmentInflateBinding
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.refresh.PtrHandler
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.VideoCenterTemplateBinding
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoadingSafely
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.selralin.seller.vm.TemplateViewModel
import app.codes.FavoriteType
import app.ui.loading.LoadingRefreshHeader
import app.albedor.PageTrackable
import ks.R
import analytics.events.trackViewClick
import analytics.events.TrackUtils
import com.bytedance.ies.powerlist.page.PageConfig
import com.selralin.seller.business.view.VideoFeedGridItemDecoration
import listconfig.PageState
import assem.viewmodel.createDefaultArgsProvider as defaultArgumentsAcceptor
import com.bytedance.assem.arch.viewModel.AssemVMHelper.storeProducer as fragmentHolderProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.ownerProducer as fragmentOwnerProducer
import com.bytedance.assem.arch.viewModel.AssemVMHelper.viewModelClass as viewModelKeyClass
import seller.data.livestream.GetConfigData
import app.toast.MuxToast
import app.state2.FilterState
import app.state2.TemplateException
import app.state2.TemplateState
import text.util.ifNull
import assem.ui.LoadingState
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.filter.FilterSelectFragment
import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass
import analytics.events.onButtonClickEvent
import analytics.events.toInt
import app.codes.FilterType
import text.util.toTrackValue

class TemplateFragment : AbsAssemFragment(), PageTrackable {

    private val binding: VideoCenterTemplateBinding by fragmentInflateBinding(VideoCenterTemplateBinding::inflate)
    /**
     * The view model is built from a class key, a name provider that yields "assem_" plus the
     * class name, default arguments, owner and store producers tied to this fragment, this
     * fragment's default factory and an identity state transform.
     */
    private val vm: TemplateViewModel by run {
        val viewModelClass = TemplateViewModel::class
        AssemVMLazy(
            viewModelKeyClass(this, viewModelClass),
            AssemNameProvider(viewModelClass),
            defaultArgumentsAcceptor(),
            fragmentOwnerProducer(this),
            fragmentHolderProducer(this),
            DefaultViewModelFactoryProvider(this),
            @Suppress("UNCHECKED_CAST") (IdentityTransform as (TemplateState) -> TemplateState)
        )
    }

    // PageTrackable interface methods
    override fun getPopupId(): String = "svc_template"

    /**
     * The fetch is started here, not in onViewCreated, so it runs once per fragment instance and
     * not again each time the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.fetchPageData()
        // Registers this page with BtmSDK under a fixed page id, passing the source token from the
        // arguments, or null when there are no arguments or no token.
        BtmSDK.registerBtmPageOnCreate(
            this,
            "a8116.b2892",
            arguments?.getString("source_btm_token")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The returned root is the same binding instance that the rest of the fragment reads, and
        // it is linked to this fragment as a tracking node before it is returned.
        return binding.root.also {
            TrackUtils.bindTrackNode(it, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before observeViewModel, because the subscription callbacks act on
        // the list, refresh layout and buttons that initViews sets up.
        initViews()
        observeViewModel()
    }

    private fun initViews() {
        // 初始化RecyclerView
        binding.templateList.apply {
            itemAnimator = null

            registerCells(WelroVelItemCell::class.java)
            // Each row has two spans. While the adapter is still null, getSpanSize yields 2, so
            // every position is full width until cells exist.
            layoutManager = GridLayoutManager(this@TemplateFragment.context, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // rows of view type 100 take one column, every other row spans both
                        return if (binding.templateList.adapter?.getItemViewType(position) == 100) {
                            1
                        } else {
                            2
                        }
                    }
                }
            }
        }

        // 初始化MuxPtrFrameLayout
        binding.refreshLayout.apply {
            // 创建loading header
            val loadingHeader = LoadingRefreshHeader(context)
            // 设置header视图
            setSlopRatio(0.5f)
            setResistance(4.1f)
            headerView = loadingHeader
            addPtrUIHandler(loadingHeader)
            setDurationToClose(200)
            setDurationToCloseHeader(200)
            setPullEnabled(false)
            disableWhenHorizontalMove(true)
            setKeepHeaderWhenRefresh(true)
            setRatioOfHeaderHeightToRefresh(0.7f)
            // 设置刷新监听器
            ptrHandler = object : PtrHandler {
                // A refresh may start only at the top of the list: canScrollVertically(-1) is
                // false when no content lies above.
                override fun checkCanDoRefresh(frame: MuxPtrFrameLayout, content: View, header: View): Boolean {
                    return !binding.templateList.canScrollVertically(-1);
                }

                // The result returns through the refreshState subscription, whose callbacks call
                // refreshComplete to close the header.
                override fun onRefreshBegin(frame: MuxPtrFrameLayout) {
                    vm.refresh()
                }
            }
        }

        binding.templateList.apply {
            // Paging setup: a preload count of 4, load-more on, and WelroVelFooter as the footer
            // cell.
            setListConfig(PageState().preloadCount(4).enableLoadMore(true).footerCell(WelroVelFooter::class.java))
            // 添加间距装饰器
            addItemDecoration(VideoFeedGridItemDecoration())
        }

        // Both buttons use a debounce delay of 300, so repeated taps within that window are
        // dropped.
        binding.favorite.setOnClickListener(FavoriteClickListener(300, this))
        binding.filter.apply {
            setOnClickListener(FilterClickListener(300, this@TemplateFragment))
        }

        // The page config is the view model's config property, read through
        // TemplateConfigReference and cast to PageConfig.
        binding.templateList.bindPageConfig(TemplateConfigReference(vm).get() as PageConfig)

    }

    private fun observeViewModel() {
        // The loading and error paths replace the content with the state view. The content comes
        // back through the refresh callbacks once a config is present.
        vm.asyncSubscribe(
            TemplateState::config,
            lifecycleOwner = viewLifecycleOwner,
            onError = { onConfigError(it) },
            onLoading = { showLoadingState() },
            onSuccess = { onConfigLoaded(it) }
        )

        vm.selectSubscribe(TemplateState::currentItemIndex) { index ->
            scrollToPosition(index)
        }

        vm.asyncSubscribe(
            TemplateState::refreshState,
            lifecycleOwner = viewLifecycleOwner,
            onError = { onRefreshError(it) },
            onLoading = { onRefreshLoading() },
            onSuccess = { onRefreshSuccess(it) }
        )

        vm.selectSubscribe(TemplateState::currentFilter) { filter ->
            updateFilterButtons(filter)
        }

    }


    private fun showLoadingState() {
        binding.content.hide()
        binding.state.show()

        binding.state.showLoading()
    }

    private fun scrollToPosition(
        index: Int,
    ) {
        // -1 means there is no target. Index 5, for example, smooth-scrolls the grid to item 5.
        if (index != -1) {
            binding.templateList.smoothScrollToPosition(index)
        }
    }

    private fun onConfigLoaded(config: GetConfigData) {
    }

    /**
     * Retry calls fetchPageData again. The state text is replaced only by a non-empty
     * TemplateException message, so other errors keep the state view's own content.
     */
    private fun onConfigError(throwable: Throwable) {
        binding.content.hide()
        binding.state.show()

        binding.state.apply {
            bindRetry {
                vm.fetchPageData()
            }

            (throwable as? TemplateException)?.message?.takeIf { it.isNotEmpty() }?.also {
                setStateContent(it)
            }
        }
    }

    /**
     * The toast shows a non-empty TemplateException message, or else the common network error
     * string. The content is restored only when a config has already loaded, so a refresh that
     * fails before any config keeps the state view visible.
     */
    private fun onRefreshError(throwable: Throwable) {
        dismissLoadingSafely()
        MuxToast.show(
            (throwable as? TemplateException)?.message?.takeIf { it.isNotEmpty() }
                .ifNull(getString(R.string.a_common_network_err))
        )
        if (vm.currentState.config() != null) {
            if (binding.content.visibility != View.VISIBLE) {
                binding.content.show()
                binding.state.hide()
            }
        }
        // refreshComplete is called only while a pull refresh is active, because a refresh may
        // also have been shown through the loading dialog.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.refreshComplete()
        }
    }

    private fun onRefreshLoading() {
        // The dialog appears only when neither the full state view nor the pull header is already
        // showing progress, so two indicators never stack.
        if (binding.state.visibility != View.VISIBLE && !binding.refreshLayout.isRefreshing()) {
            showLoading()
        }
    }

    private fun onRefreshSuccess(loadingState: LoadingState) {
        dismissLoadingSafely()
        if (vm.currentState.config() != null) {
            if (binding.content.visibility != View.VISIBLE) {
                binding.content.show()
                binding.state.hide()
            }
        }
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.refreshComplete()
        }

        // A null or empty item list shows the stateInner placeholder in place of the grid.
        if (vm.currentState.itemList.isNullOrEmpty()) {
            binding.stateInner.show()
            binding.templateList.hide()
        } else {
            binding.stateInner.hide()
            binding.templateList.show()
        }
    }

    private fun updateFilterButtons(state: FilterState) {
        binding.favorite.setButtonChecked(state.tab == FavoriteType.FAVORITE)
        // && binds tighter than ||, so the button is checked when some choice list is non-empty,
        // or when any category is selected. For example, a choice map holding one empty list with
        // no category stays unchecked.
        binding.filter.setButtonChecked(state.choice.isNotEmpty() && state.choice.values.any { it.isNotEmpty() } || state.category.isNotEmpty())
    }


    /**
     * The flag is written to tag before styling, because isButtonChecked reads it back from there.
     */
    private fun MuxButton.setButtonChecked(isChecked: Boolean) {
        tag = isChecked
        if (isChecked) {
            applyCheckedStyle()
        } else {
            applyUncheckedStyle()
        }
    }

    private fun MuxButton.isButtonChecked(): Boolean {
        // A tag that was never set, or is not a Boolean, reads as false.
        return tag as? Boolean ?: false
    }

    private fun MuxButton.applyCheckedStyle() {
        buttonVariant = 1
        muxFont = 62
        setBackgroundResource(R.drawable.bg_adjust_button_checked)
        // The tint falls back to black when there is no context or the color does not resolve.
        setIconTintColor(context?.let {
            MuxResourceUtils.getColorOrNull(it, R.color.adjust_button_checked)
        } ?: Color.BLACK)
    }

    private fun MuxButton.applyUncheckedStyle() {
        buttonVariant = 2
        muxFont = 62
        setBackgroundResource(R.drawable.bg_adjust_button_unchecked)
        setIconTintColor(context?.let {
            MuxResourceUtils.getColorOrNull(it, R.color.adjust_button_text_unchecked)
        } ?: Color.BLACK)
    }

    /**
     * The click passes the inverse of the current checked flag to setFavoriteOnly. The button
     * itself restyles only when currentFilter changes and updateFilterButtons runs.
     */
    class FavoriteClickListener(delayTime: Long, private val fragment: TemplateFragment) : DebouncedClickListener(delayTime) {
        override fun onDebouncedClick(view: View?) {
            view?.let {
                with(fragment) {
                    trackViewClick(binding.favorite, "my_favorite_filter", FavoriteClickTracker(this))
                    vm.setFavoriteOnly(!binding.favorite.isButtonChecked())
                }
            }
        }
    }

    class FilterClickListener(delayTime: Long, private val fragment: TemplateFragment) : DebouncedClickListener(delayTime) {
        override fun onDebouncedClick(view: View?) {
            view?.let {
                trackViewClick(fragment.binding.filter, "enter_filter")
                // selectState reads the current TemplateState and passes it to FilterSheetOpener,
                // which builds the sheet from that snapshot.
                fragment.selectState(fragment.vm, FilterSheetOpener(fragment))
            }
        }
    }


    /**
     * Opens FilterSelectFragment with the current config (an empty GetConfigData when none has
     * loaded), the selected categories and the selected choices. On apply, it tracks the event and
     * then hands the new filters to the view model.
     */
    private class FilterSheetOpener(private val fragment: TemplateFragment) : Function1<TemplateState, Unit> {

        override fun invoke(state: TemplateState){
          val filterSelectFragment = FilterSelectFragment(state.config() ?: GetConfigData(),
              state.currentFilter.category, state.currentFilter.choice) { filterResult, categories, filters ->
              fragment.binding.filter.onButtonClickEvent("apply") {
                // Values of the template duration filter, if one was chosen
                val durations = filters?.let { filterMap ->
                    filterMap.keys.firstOrNull { it.choiceType == FilterType.CCTemplateDuration }
                        ?.let { filterMap[it] }
                        ?.map { atom -> atom.enumVal.toTrackValue() }
                }
                // Duration values are joined with commas, e.g. values a and b give "a,b". With no
                // duration filter, the value is an empty string.
                put("durations", (durations ?: listOf()).joinToString(","))
                put("category", filterResult.categoryFilter?.map { it.categoryName }?.joinToString(","))
              }
              // Null categories or filters become an empty list or map, so applyFilter always
              // receives non-null collections.
              fragment.vm.applyFilter(categories ?: listOf(), filters ?: mapOf())

          }
            val itemSheetAssem = MuxSheet.Builder().setContentFragment(filterSelectFragment)
              .build()

            // The sheet is shown on the parent fragment manager under the tag
            // "FilterSelectFragment".
            itemSheetAssem.show(fragment.parentFragmentManager, "FilterSelectFragment")
        }
    }

    /**
     * A property reference to the view model's config getter. get() reads config straight from the
     * receiver cast to TemplateViewModel.
     */
    private class TemplateConfigReference(receiver: Any?) : PropertyReference0Impl(
        receiver, TemplateViewModel::class.java, "config",
        "getConfig()Lcom/bytedance/ies/powerlist/page/config/PowerPageConfig;", 0) {

        override fun get(): Any? = (receiver as TemplateViewModel).config

    }

    class AssemNameProvider(private val clazz: KClass<*>) : Function0<String> {

        /**
         * For TemplateViewModel this yields "assem_com.selralin.seller.vm.TemplateViewModel".
         */
        override fun invoke() = "assem_${clazz.java.name}"

    }

    // Hands the state back unchanged.
    object IdentityTransform : Function1<ViewState, ViewState> {

        override fun invoke(viewState: ViewState) = viewState

    }

    class DefaultViewModelFactoryProvider(
        private val viewProvider: HasDefaultViewModelProviderFactory,
    ) : Function0<ViewModelProvider.Factory> {

        /**
         * The factory is read from the provider at the moment invoke is called, not when this
         * object is created.
         */
        override fun invoke(): ViewModelProvider.Factory = viewProvider.defaultViewModelProviderFactory

    }



    private fun isChecked(button: MuxButton): Boolean = button.isButtonChecked()

    private class FavoriteClickTracker(private val fragment: TemplateFragment) : Function1<TrackParams, Unit> {
        override fun invoke(params: TrackParams) {
            // is_favorite is the negated current checked flag converted with toInt, which means it
            // reports the state the click asks for.
            params.put("is_favorite", fragment.isChecked(fragment.binding.favorite).not().toInt())
        }

    }
}
