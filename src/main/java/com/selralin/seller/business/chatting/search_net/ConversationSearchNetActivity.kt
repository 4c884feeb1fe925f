/*
 * Runs a chat search screen. The user either submits a keyword of at most 30 characters or taps
 * one of four scope tags, and both paths call viewModel.search with the current input text.
 * Results come back through subscriptions on the view model's searchResult state and are spread
 * across three chunks in one list: orders, customers capped at five rows with a bottom entry, and
 * messages followed by a load-more footer. A state view sits over the list and shows loading,
 * failure, no-permission or empty outcomes. onCreate builds the views before it subscribes, so the
 * chunks and listeners already exist when the first state arrives.
 */
package com.selralin.seller.business.chatting.search_net

import android.content.res.Resources
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import androidx.core.view.updatePaddingRelative
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationSearchNetActivityBinding
import com.bytedance.i18n.magellan.mux_business.datepicker.views.MuxCheckItemView
import com.bytedance.ies.powerlist.PowerAdapter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.search_net.cell.CommonListLoadMoreCell
import com.selralin.seller.business.chatting.search_net.cell.CommonListLoadMoreState
import com.selralin.seller.business.chatting.search_net.cell.SearchConversationCell
import com.selralin.seller.business.chatting.search_net.chunk.CustomerChunk
import com.selralin.seller.business.chatting.search_net.chunk.MessageChunk
import com.selralin.seller.business.chatting.search_net.chunk.OrderChunk
import com.selralin.seller.business.chatting.settings.IMSetting
import assem.viewmodel.Uninitialized
import app.bindings.ViewModelBinder
import activityconfig.ModuleConfigRegistry as ConfigBuilder
import activityscope.ModuleScope as ModuleBase
import item.model.CheckItemModel
import app.agreement.AgreementTextProvider
import dimension.roundPx
import analytics.events.onButtonClickEvent
import inputfield.doOnClear
import app.albedor.PageTrackable
import sl.LifecycleTracker
import res.ColorRes
import res.IconRes
import app.resources4.LayoutIds
import app.res.StringResources
import app.chat.model2.SearchScope
import app.search.ConversationListener as LoadMoreListener
import viewstate.OfficialVerifyState as SearchState
import ui.drawable2.muxShape
import stateview.bindRetry
import stateview.showNoPermission
import pageconfig.PrimaryConfig as StatusBarConfig
import ui.touch.bindItems
import analytics.events.TrackUtils
import viewbinding.ext.activityViewBinding
import diff.DiffableItem

/**
 * Page tracking reads getPopupId and fillTrackParams.
 */
class ConversationSearchNetActivity : AbsAssemActivity(), PageTrackable {

    /**
     * Read only from initViews, initTags, the observers and the click listeners, and all of these
     * run after setContentView in onCreate.
     */
    internal val binding: ChatConversationSearchNetActivityBinding by activityViewBinding(
        ChatConversationSearchNetActivityBinding::bind
    )
    /**
     * Scoped to this activity's viewModelStore. The tags, the load-more listener, the observers
     * and the tracking all share its searchEsFromType, keyword and searchResult.
     */
    internal val viewModel: SearchViewModel by AssemVMLazy(
        { SearchViewModel::class },
        AssemTagProvider(SearchViewModel::class),
        { ViewModelBinder() },
        { this },
        { viewModelStore },
        DefaultFactoryProvider(this),
        { it }
    )

    /**
     * The three chunks are added to powerList in this order (orders, customers, messages), and
     * that order is their order on screen.
     */
    private val orderChunk = OrderChunk()
    private val customerChunk = CustomerChunk()
    private val messageChunk = MessageChunk()

    /**
     * Fixed identifier that tracking reports for this page.
     */
    override fun getPopupId(): String {
        return "chat_search_page"
    }

    /**
     * Registers a status bar config with light mode and the statusBar color.
     */
    override val configurator: (ConfigBuilder<ModuleBase>) -> Unit = {
        it.register {
            StatusBarConfig().apply {
                setLightMode(true)
                setStatusBarColor(ColorRes.statusBar)
            }
        }
    }

    /**
     * tab_name is read at the time the params are collected, so it follows the most recent tag
     * choice, not the scope the page opened with.
     */
    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        params.put("status", "search_server")
        params.put("tab_name", viewModel.searchEsFromType.value.toString())
    }

    /**
     * LifecycleTracker is notified before super. The layout must be set before initViews because
     * the binding reads views from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.chatConversationSearchNetActivity)
        initViews()
        bindViewModelObservers()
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

    /**
     * super.onStop is called inside onStopWithPreDraw rather than here, so it runs exactly once.
     */
    override fun onStop() {
        LifecycleTracker.onStop(this)
        onStopWithPreDraw()
    }

    /**
     * After stopping, and only when EnterTransitionCrashOptimizer has a context, forces one
     * pre-draw pass on the decor view. Any throwable from that pass is swallowed.
     */
    private fun onStopWithPreDraw() {
        super.onStop()

        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // the pre-draw dispatch is best effort only
            }
        }
    }

    /**
     * Empties all three chunks and hides the customer bottom entry. Failure and the Uninitialized
     * reset both call it, so results from an earlier search do not stay in the list.
     */
    private fun clearResults() {
        orderChunk.setResults(emptyList())
        customerChunk.setResults(emptyList())
        messageChunk.setResults(emptyList())
        customerChunk.setBottomVisible(false)
    }

    private fun initViews() {
        //搜索框背景
        binding.searchBar.background = muxShape {
            // Fill color plus a 2dp corner radius, converted with the system display metrics and
            // rounded to whole pixels.
            setSolidColor(MuxResourceUtils.getColor(this@ConversationSearchNetActivity, ColorRes.searchBarFill))
            setCornerRadius(roundPx(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2F,
                Resources.getSystem().displayMetrics
            )).toFloat())
        }.createDrawable(this)
        //搜索框 input 配置
        binding.searchEditText.run {
            // Clearing the field searches with null rather than an empty string.
            doOnClear {
                viewModel.search(null)
            }
            input.inputType = EditorInfo.TYPE_CLASS_TEXT
            input.imeOptions = EditorInfo.IME_ACTION_DONE
            // On the Done action, reads the current text, searches, and logs a keyboard search.
            // content_type is 1 for null or blank text and 0 otherwise, for example "  " gives 1.
            // Returning true consumes Done; other actions return false and keep their default
            // handling.
            input.setOnEditorActionListener { tv, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val searchText = this@ConversationSearchNetActivity.binding.searchEditText.getText()?.toString()
                    viewModel.search(searchText)
                    this@ConversationSearchNetActivity.onButtonClickEvent("search") {
                        this.put("source_type", "keyboard")
                        this.put("content_type", if (searchText.isNullOrBlank()) 1 else 0)
                    }
                    true
                } else {
                    false
                }
            }
            // LengthFilter truncates typed or pasted text beyond 30 characters.
            input.filters = arrayOf(InputFilter.LengthFilter(30))
            input.requestFocus()
        }
        //tag
        initTags()
        //合规
        binding.complianceText.text =
            AgreementTextProvider.buildText(this, IMSetting.getInstance().getComplianceConfig())

        //chunk
        binding.powerList.run {
            // With the item animator removed, chunk updates redraw without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@ConversationSearchNetActivity)
            registerCell(SearchConversationCell::class.java)
            registerCell(CommonListLoadMoreCell::class.java)
            // Registered with the adapter as a dependency keyed by its own class. onUpdate always
            // loads more in the MSG scope, whichever tag is selected, because only the message
            // chunk gets the load-more footer.
            val loadMoreListener = object : LoadMoreListener {
                override fun onUpdate() {
                    viewModel.loadMore(SearchScope.MSG)
                }
            }
            (adapter as PowerAdapter).registerDependency(loadMoreListener, loadMoreListener.javaClass)
            addChunk(orderChunk)
            addChunk(customerChunk)
            addChunk(messageChunk)
        }
        // The customer bottom entry opens the full customer list for the current keyword with the
        // CUSTOMER scope.
        customerChunk.setBottomClick {
            ConversationSearchListActivity.launch(
                this,
                viewModel.keyword,
                SearchScope.CUSTOMER
            )
        }

        TrackUtils.setTrackParams(binding.topBar) { params ->
            params.put("module_name", "search_box")
        }

        TrackUtils.bindTrackNode(binding.topBar, this)

        // putIfNull keeps any module_name that is already set.
        TrackUtils.setTrackParams(binding.powerList) {
            it.putIfNull("module_name", "search_result_list")
        }

        binding.backButton.setOnClickListener(BackClickListener(300L, this))
        binding.searchButton.setOnClickListener(SearchClickListener(300L, this))
        // Focus is requested above, and the keyboard opens as soon as the page is built.
        MuxInputUtils.showKeyboard(binding.searchEditText.input, this)
    }

    private fun bindViewModelObservers() {
        //状态
        viewModel.asyncSubscribe(SearchState::searchResult, this, onFail = {
            clearResults()
            if (it.message == "no_permission") {
                // Only a failure whose message is exactly "no_permission" shows the no-permission
                // view. Any other failure offers a retry that calls retrySearch.
                binding.stateView.showNoPermission()
            } else {
                binding.stateView.bindRetry {
                    viewModel.retrySearch()
                }
            }
        }, onLoading = {
            binding.stateView.showLoading()
        }, onSuccess = {
            //订单、客户
            val orderDataList = it.orderConvResult.convList
            if (orderDataList.isNotEmpty()) {
                // In each non-empty list, the first item is marked selected before the list is
                // handed to its chunk.
                orderDataList[0].setSelected(true)
            }
            orderChunk.setResults(orderDataList)
            val customerDataList = it.customerConvResult.convList
            if (customerDataList.isNotEmpty()) {
                customerDataList[0].setSelected(true)
            }
            //5个
            val customerBottomVisible = customerDataList.size > 5
            val data = if (customerBottomVisible) {
                customerDataList.subList(0, 5)
            } else {
                customerDataList
            }
            customerChunk.setResults(data)
            customerChunk.setBottomVisible(customerBottomVisible)

            //消息
            val messageList = it.messageConvResult
            val list = messageList.convList
            if (list.isNotEmpty()) {
                list[0].setSelected(true)
            }
            val rearrangeList = mutableListOf<DiffableItem>()
            rearrangeList.addAll(list)
            if (rearrangeList.isNotEmpty()) {
                rearrangeList.add(
                    CommonListLoadMoreState(
                        if (messageList.hasMore) {
                            CommonListLoadMoreState.LoadingStatus.LOADING
                        } else {
                            CommonListLoadMoreState.LoadingStatus.NO_MORE
                        }
                    )
                )
            }
            messageChunk.setResults(rearrangeList)

            val isEmpty = it.orderConvResult.convList.isEmpty()
                    && it.customerConvResult.convList.isEmpty()
                    && it.messageConvResult.convList.isEmpty()
            showEmptyState(isEmpty)
        })
        // A reset to Uninitialized hides the state view and clears every chunk.
        viewModel.selectSubscribe(SearchState::searchResult) {
            if (it is Uninitialized) {
                binding.stateView.visibility = View.GONE
                clearResults()
            }
        }

        // The isNavigating flag shows the loading overlay while true and hides the state view when
        // it turns false.
        viewModel.selectSubscribe(SearchState::isNavigating) {
            if (it) {
                binding.stateView.showLoading()
            } else {
                binding.stateView.hide()
            }
        }
    }

    /**
     * The empty state sets a search icon, title and content, and passes null to remove any button.
     */
    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.stateView.setStateIcon(IconRes.searchEmpty)
            binding.stateView.setStateTitle(getString(StringResources.searchEmptyTitle))
            binding.stateView.setStateContent(getString(StringResources.searchEmptyContent))
            binding.stateView.setStateButton(null)
            binding.stateView.showEmpty()
        } else {
            binding.stateView.hide()
        }
    }

    /**
     * Each tag's value matches a SearchScope name exactly, which lets the click handler map it
     * back with SearchScope.valueOf.
     */
    private fun initTags() {
        val tags = mutableListOf<CheckItemModel>()
        tags.add(CheckItemModel(getString(viewModel.titleResId(SearchScope.ALL)), "ALL"))
        tags.add(CheckItemModel(getString(viewModel.titleResId(SearchScope.ORDER)), "ORDER"))
        tags.add(CheckItemModel(getString(viewModel.titleResId(SearchScope.CUSTOMER)), "CUSTOMER"))
        tags.add(CheckItemModel(getString(viewModel.titleResId(SearchScope.MSG)), "MSG"))
        // Each tag view is 28dp tall with an 8dp right margin and 8dp start and end padding. Only
        // the first tag (index 0) gets an 18dp left margin.
        binding.tagLayout.bindItems(tags, {
            MuxCheckItemView(this@ConversationSearchNetActivity).apply {
                val color = ColorRes.tagText
                setTextColorRes(color)
                setDefaultTextColor(color)
                val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                    roundPx(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 28F,
                        Resources.getSystem().displayMetrics
                    ))
                )
                if (it == 0) {
                    //第一个左间距
                    params.leftMargin = roundPx(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 18F,
                        Resources.getSystem().displayMetrics
                    ))
                }
                params.rightMargin = roundPx(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8F,
                    Resources.getSystem().displayMetrics
                ))
                layoutParams = params
                updatePaddingRelative(
                    start = roundPx(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8F,
                        Resources.getSystem().displayMetrics
                    )),
                    end = roundPx(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8F,
                        Resources.getSystem().displayMetrics
                    ))
                )
            }
        }) { tagData, _ ->
            setChecked(tagData.value == viewModel.searchEsFromType.name)
            itemModel = tagData
            text = tagData.name

            // Tapping a tag that is already checked does nothing. Otherwise it sets the scope
            // (falling back to ALL when itemModel is null) and updates the check state of every
            // tag view, so exactly one stays checked. It then updates the hint, searches again
            // with the current text, and logs a filter-sourced search.
            setOnClickListener {
                if (!isChecked()) {
                    setChecked(true)
                    viewModel.searchEsFromType = SearchScope.valueOf(itemModel?.value ?: "ALL")
                    binding.tagLayout.children.forEach {
                        if (it is MuxCheckItemView) {
                            it.setChecked(it.itemModel?.value == viewModel.searchEsFromType.name)
                        }
                    }
                    binding.searchEditText.input.hint =
                        getString(viewModel.hintResId(viewModel.searchEsFromType))
                    val searchText = binding.searchEditText.getText()?.toString()
                    viewModel.search(searchText)
                    onButtonClickEvent("search") {
                        this.put("source_type", "filter")
                        this.put("content_type", if (searchText.isNullOrBlank()) 1 else 0)
                    }
                }
            }
        }
    }

    companion object
}
