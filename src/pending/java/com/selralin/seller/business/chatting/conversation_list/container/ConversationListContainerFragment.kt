/*
 * Hosts the chat conversation list screen: it adds toolbar, tip and reminder slots, embeds one
 * ConversationListFragment child, and keeps a title view (tabs, sort, filter) in sync with
 * ConversationListViewModel in both directions. ConversationOperatorViewModel's page state drives
 * a state container and a pull-to-refresh layout, and sends a load-status event for error, success
 * and permission states. On view creation it also starts a chat-setting fetch and a ChatEventBus
 * collector. On resume it runs an auth coroutine and may enqueue a chat setting popup, at most
 * once per fragment instance once a user id exists.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import logging.Logger2 as Logger
import com.bytedance.android.btm.api.BtmSDK
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.extensions.fragmentFinder
import com.bytedance.assem.arch.viewModel.assemblerDelegate
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout
import com.bytedance.i18n.android.magellan.mux.refresh.PtrDefaultHandler
import com.bytedance.i18n.android.magellan.mux.refresh.header.MuxRefreshHeaderView
import com.bytedance.i18n.android.magellan.mux.tools.getThemeColor
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListContainerBinding
import app.shop.UserContextProvider as IUserContextProvider
import dispatchers.AppDispatchers
import analytics.events.EventBuilder
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.infra.event_sender.track.TrackNodeOwner
import com.bytedance.i18n.magellan.infra.ttnet_wrapper.network.NetworkState
import com.bytedance.i18n.magellan.mux_business.showErrorState
import com.bytedance.i18n.magellan.mux_business.showNetworkErrorState
import viewbinding.ext.fragmentViewBinding as viewBinding
import app.registry.ServiceRegistry as ServiceManager
import com.bytedance.tts.pigeon.PigeonStatus
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.PopupDispatcher
import com.selralin.seller.business.chatting.conversation_list.list.ConversationGroupType
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListFragment
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListState
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListViewModel
import com.selralin.seller.business.chatting.conversation_list.list.SortType
import com.selralin.seller.business.chatting.conversation_list.popup.ChatSettingPopupConfig
import com.selralin.seller.business.chatting.conversation_list.popup.ChatbotPopupConfig
import com.selralin.seller.business.chatting.conversation_list.view.ConversationListTitleView
import com.selralin.seller.business.chatting.event.ChatEventBus
import com.selralin.seller.business.pigeon.service.IExperimentService
import im.cs.data.AutoTagType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConversationListContainerFragment : AbsAssemFragment(), TrackNodeOwner {

    private val binding by viewBinding(ChatConversationListContainerBinding::bind)

    private val operatorViewModel by assemblerDelegate<ConversationOperatorViewModel>()

    private val listViewModel by assemblerDelegate<ConversationListViewModel>()

    private lateinit var titleView: ConversationListTitleView
    /**
     * Set to true only after a non-empty user id is found, so showSettingPopupIfNeeded enqueues a
     * popup at most once per instance; a local variable with the same name inside that method
     * shadows it.
     */
    private var popupShown = false

    /**
     * Last sort the user picked, kept apart from the view model so it can be applied again after
     * leaving STAR, which forces LAST_MESSAGE without changing this field.
     */
    private var sortType = SortType.WAIT_TIME

    companion object {
        /**
         * Lives in the companion, so it is shared by all instances and each attach overwrites it.
         */
        private var attachTime: Long = -1L

        // Elapsed realtime of the last onAttach, -1 before the first attach.
        fun lastAttachTime(): Long = attachTime
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Taken on every attach, so lastAttachTime reports the most recent attach rather than the
        // first.
        attachTime = SystemClock.elapsedRealtime()
        PigeonStatus.update(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the caller's source_btm_token argument, or null when there are no arguments or
        // the key is absent.
        BtmSDK.registerBtmPageOnCreate(this, "a8116.b0796",
            arguments?.getString("source_btm_token"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.chat_conversation_list_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When overdraw optimization is on, the root background is removed.
        if (OverdrawOptimized.isEnabled()) {
            view.background = null
        }
        assemble {
            addAssem(this@ConversationListContainerFragment, ToolbarSlotConfigurer)
            addAssem(this@ConversationListContainerFragment, TipSlotConfigurer)
            addSlotAssem(this@ConversationListContainerFragment, ReminderSlotConfigurer)
        }
        initTitleView()
        initRefreshLayout()
        observePageState()
        launchDataCollection()
    }

    private fun initTitleView() {
        titleView = binding.containerBody.listTabContainer.apply {
            setCoverLayout(binding.containerBody.coverLayout)
        }
        // The !! throws if fragmentFinder returns null.
        val childFragmentManager: FragmentManager = fragmentFinder(this)!!.childFragmentManager
        // Reuses a child already tagged "ConversationListFragment", for example one restored after
        // recreation, instead of adding a second one; commitAllowingStateLoss lets the commit go
        // through even after state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.conversation_list_fragment_container, childFragmentManager.findFragmentByTag("ConversationListFragment")
                ?: ConversationListFragment(), "ConversationListFragment")
            .commitAllowingStateLoss()

        // Each of these subscriptions pushes one slice of list state into titleView, which was
        // assigned at the top of this method before any of them can fire.
        listViewModel.selectSubscribe(ConversationListState::tabList) { data ->
            titleView.setTabData(data)
        }
        listViewModel.selectSubscribe(ConversationListState::sortList) { data ->
            titleView.setSortData(data)
        }
        listViewModel.selectSubscribe(ConversationListState::tabName) { data ->
            titleView.setTabName(data)
        }
        listViewModel.selectSubscribe(ConversationListState::tabNewStatusVisible) { data ->
            titleView.setTabNewStatusVisible(data)
        }
        listViewModel.selectSubscribe(ConversationListState::assignEnable) {
            titleView.setAssignEnable(it)
        }
        // The tab position is the enum ordinal minus one, so the tab order must follow the enum
        // order after its first constant; for example a group with ordinal 3 selects tab 2.
        listViewModel.selectSubscribe(ConversationListState::curGroupType) { curGroupType ->
            if (curGroupType != ConversationGroupType.UNKNOWN) {
                listViewModel.selectTab(curGroupType.ordinal - 1)
                titleView.setTabSelectedPosition(curGroupType.ordinal - 1)
                // STAR forces LAST_MESSAGE, UNASSIGNED and HISTORY keep whatever sort the list
                // already has, and every other group gets the remembered sortType again; the sort
                // control is disabled for STAR, HISTORY and UNASSIGNED.
                if (curGroupType == ConversationGroupType.STAR) {
                    listViewModel.updateSortType(SortType.LAST_MESSAGE, true)
                } else if (curGroupType != ConversationGroupType.UNASSIGNED && curGroupType != ConversationGroupType.HISTORY) {
                    listViewModel.updateSortType(sortType, true)
                }

                titleView.setSortEnable(!(curGroupType == ConversationGroupType.STAR || curGroupType == ConversationGroupType.HISTORY || curGroupType == ConversationGroupType.UNASSIGNED))
                // UNASSIGNED, unlike STAR and HISTORY, keeps filtering: it reapplies the title
                // view's current system tag, while STAR and HISTORY clear the tag to null and
                // disable the filter control.
                if (curGroupType != ConversationGroupType.STAR && curGroupType != ConversationGroupType.HISTORY) {
                    listViewModel.updateFilterTag(titleView.getCurrSystemTag())
                } else {
                    listViewModel.updateFilterTag(null)
                }
                titleView.setFilterEnable(!(curGroupType == ConversationGroupType.STAR || curGroupType == ConversationGroupType.HISTORY))
            }
        }
        titleView.setFilterSelectItemListener(object : ConversationListTitleView.FilterSelectListener {
            override fun onFilterSelected(autoTag: AutoTagType?, fromUser: Boolean) {
                // The view model is always updated, but the analytics event is sent only for user
                // selections, so selections made in code send no event.
                listViewModel.updateFilterTag(autoTag)
                if (fromUser) {
                    sendEvent("app_chat_list_filter_select") { autoTag }
                }
            }
        })
        // Runs on the main dispatcher in the view's lifecycle scope, so collection stops when the
        // view is destroyed; collection of ChatEventBus events starts only after the experiment
        // service reports ready.
        viewLifecycleOwner.lifecycleScope.launch(AppDispatchers.main()) {
            val experimentService = ServiceManager.getService(IExperimentService::class.java,
                "com/selralin/seller/business/pigeon/service/IExperimentService")
            experimentService.waitForReady()
            ChatEventBus.events()
                .collect(ListStatusCollector(experimentService, this@ConversationListContainerFragment))
        }
        titleView.setSelectItemListener(object : ConversationListTitleView.SelectItemListener {
            override fun onTabClick() {
                sendEvent("app_chat_list_fliter")
                listViewModel.onFilterPanelOpen()
            }

            override fun onSortClick() { sendEvent("app_chat_list_sort") }

            override fun onFilterClick() { sendEvent("app_chat_list_filter") }

            override fun onTabSelected(position: Int) {
                val filterData = listViewModel.getState().tabList
                // Positions outside tabList are ignored; otherwise the group is switched first,
                // then the event is sent, then onGroupSelected is told.
                if (position in filterData.indices) {
                    val item = filterData[position]
                    listViewModel.switchGroup(item.groupType)
                    sendEvent(getFilterEventName(item.groupType))
                    listViewModel.onGroupSelected(item.groupType)
                }
            }

            override fun onSortSelected(position: Int) {
                val sortData = listViewModel.getState().sortList
                if (position in sortData.indices) {
                    val sortItem = sortData[position]
                    // Stored before updating the view model so that later group switches apply
                    // this choice again.
                    sortType = sortItem.sortType
                    listViewModel.updateSortType(sortItem.sortType, true)
                    sendEvent(getSortEventName(sortItem.sortType))
                }
            }

            override fun onFilterTipsClick() { sendEvent("im_chats_fliter_tips") }
        })
    }

    /**
     * Group types not listed map to an empty name, which onTabSelected still passes to sendEvent.
     */
    private fun getFilterEventName(type: ConversationGroupType): String {
        return when (type) {
            ConversationGroupType.CURRENT -> "app_chat_list_fliter_current"
            ConversationGroupType.UNREAD -> "app_chat_list_fliter_unread"
            ConversationGroupType.UN_REPLY -> "app_chat_list_fliter_unreplied"
            ConversationGroupType.DUE_SOON -> "app_chat_list_fliter_duesoon"
            ConversationGroupType.STAR -> "app_chat_list_fliter_star"
            ConversationGroupType.HISTORY -> "app_chat_list_fliter_history"
            ConversationGroupType.UNASSIGNED -> "app_chat_list_fliter_unassigned"
            else -> ""
        }
    }

    /**
     * Sort types other than WAIT_TIME and LAST_MESSAGE map to an empty name.
     */
    private fun getSortEventName(type: SortType): String {
        return when (type) {
            SortType.WAIT_TIME -> "app_chat_list_sort_waiting"
            SortType.LAST_MESSAGE -> "app_chat_list_sort_latest"
            else -> ""
        }
    }

    override fun onResume() {
        super.onResume()
        // Uses the fragment's lifecycle scope, not the view's, on the immediate dispatcher; the
        // popup check below runs in the same onResume call.
        lifecycleScope.launch(AppDispatchers.immediate()) { ResumeIMAuthCoroutine() }
        // Any throwable from the popup check is logged under "ChatSettingPopup" so that onResume
        // still completes.
        try {
            showSettingPopupIfNeeded()
        } catch (e1: Throwable) {
            Logger.log("ChatSettingPopup", "throwable $e1")
        }
    }

    override fun fillTrackParams(params: TrackParams) {
        // page_name is fixed, while tab_name is read from the view model each time track params
        // are filled.
        val tabName = listViewModel.currentTabName()
        params.put("page_name", "chat_list")
        params.put("tab_name", tabName)
    }

    private fun initRefreshLayout() {
        // The header is both the header view and a UI handler, so it receives pull and refresh
        // progress; pulling is allowed only while operatorViewModel.canRefresh() returns true.
        val header = MuxRefreshHeaderView(requireContext())
        binding.refreshLayout.setSlopRatio(0.5f)
        binding.refreshLayout.setResistance(4.1f)
        binding.refreshLayout.setHeaderView(header)
        binding.refreshLayout.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: MuxPtrFrameLayout?) {
                // A pull refreshes the operator view model and reloads the list together.
                operatorViewModel.refresh()
                listViewModel.refreshList(true)
            }

            override fun checkCanDoRefresh(frame: MuxPtrFrameLayout?, content: View?, header: View?): Boolean {
                return operatorViewModel.canRefresh()
            }
        })
        binding.refreshLayout.addPtrUIHandler(header)
        // Both close animations use 200, the header stays visible while refreshing, and a pull of
        // 0.7 of the header height is enough to start a refresh.
        binding.refreshLayout.setDurationToClose(200)
        binding.refreshLayout.setDurationToCloseHeader(200)
        binding.refreshLayout.setPullEnabled(true)
        binding.refreshLayout.setKeepHeaderWhenRefresh(true)
        binding.refreshLayout.setRatioOfHeaderHeightToRefresh(0.7f)
    }

    private fun observePageState() {
        // Loading and refresh states return null and send no event; only LOAD_ERROR, SUCCESS and
        // PERMISSION_DENIED yield a LoadStatus, and those three also end any running
        // pull-to-refresh.
        operatorViewModel.selectSubscribe(ConversationOperatorState::pageState) {
            val loadStatus: LoadStatus? = when (it) {
                PageState.LOADING_NORMAL -> {
                    binding.conversationListContainerState.apply {
                        setBackgroundColor(Color.TRANSPARENT)
                        showLoading()
                    }
                    null
                }
                PageState.LOADING -> {
                    binding.conversationListContainerState.showCustomLoading(R.layout.chat_conversation_list_loading, 100)
                    null
                }
                PageState.REFRESH -> {
                    // REFRESH starts the pull-to-refresh from code instead of waiting for a user
                    // pull.
                    binding.refreshLayout.autoRefresh()
                    null
                }
                PageState.LOAD_ERROR -> {
                    val status: LoadStatus
                    // Network availability is checked when the error arrives: with a network the
                    // generic error is shown as ERROR, without one the network error is shown as
                    // NETWORK; both retry through operatorViewModel.retry().
                    if (NetworkState.isNetworkAvailable()) {
                        status = LoadStatus.ERROR
                        binding.conversationListContainerState.showErrorState {
                            operatorViewModel.retry()
                        }
                    } else {
                        status = LoadStatus.NETWORK
                        binding.conversationListContainerState.showNetworkErrorState {
                            operatorViewModel.retry()
                        }
                    }
                    binding.refreshLayout.refreshComplete()
                    status
                }
                PageState.SUCCESS -> {
                    binding.conversationListContainerState.apply {
                        // Uses the themed list background, falling back to white when no themed
                        // color is obtained.
                        setBackgroundColor(context?.getThemeColor(R.attr.conversation_list_background) ?: Color.WHITE)
                        showContent()
                    }
                    binding.refreshLayout.refreshComplete()
                    LoadStatus.SUCCESS
                }
                PageState.PERMISSION_DENIED -> {
                    binding.conversationListContainerState.showPermissionDeniedState()
                    binding.refreshLayout.refreshComplete()
                    LoadStatus.PERMISSION
                }
                else -> null
            }
            // One rd_im_list_page_load event is sent per terminal state change, carrying the
            // chosen LoadStatus.
            if (loadStatus != null) {
                EventBuilder("rd_im_list_page_load")
                    .params(StatusEventPutter(loadStatus))
                    .send()
            }
        }
    }

    private fun launchDataCollection() {
        // This scope is created here rather than taken from the fragment, so the work is not
        // cancelled with the view, and a new fetch starts on every onViewCreated.
        CoroutineScope(AppDispatchers.io()).launch {
            ChatSettingFetcher()
        }
    }

    private fun showSettingPopupIfNeeded() {
        // Once the flag is set, later resumes return here without reading the user id again.
        if (popupShown) return
        val accountId = ServiceManager.getService(IUserContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IUserContextProvider").userId
        // Returning before setting the flag means a later resume tries again once a user id is
        // available.
        if (TextUtils.isEmpty(accountId)) return
        popupShown = true
        // When the chatbot popup config is enabled, only the chatbot popup is enqueued and the
        // preference check below is skipped.
        if (ChatbotPopupConfig.isEnabled()) {
            PopupDispatcher.enqueue(PopupDispatcher.create("ChatbotSettingPopup"))
            return
        }
        // The preference key is the user id followed by the popup config's shown key, so each
        // account is tracked separately; for an id "123" the key is "123" plus that suffix. The
        // popup is enqueued only while that boolean is still false, and nothing here writes it.
        val key = accountId + ChatSettingPopupConfig.getShownKey()
        val popupShown = operatorViewModel.getPreferences().getBoolean(key, false)
        if (!popupShown) {
            PopupDispatcher.enqueue(PopupDispatcher.create("ChatSettingPopup"))
        }
    }

}
