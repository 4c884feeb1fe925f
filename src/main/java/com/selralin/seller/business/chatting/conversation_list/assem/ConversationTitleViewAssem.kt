/*
 * Connects the conversation list title bar view to two view models requested at activity scope.
 * Fields of the list state are pushed into the title view, and taps on tabs, sort options and
 * filters become calls on the list view model plus analytics events. The view lookup in
 * onViewCreated must come before any subscription, listener or onPause touches titleView. The
 * chosen sort type is also kept here, so it can be put back when the user returns to a group that
 * does not fix its own sort. A background coroutine combines a registry service with the shop
 * setting flow to switch auto tagging on or off.
 */
package com.selralin.seller.business.chatting.conversation_list.assem

import assem.viewmodel.createAssemVMLazy
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import torravan.AssemConfigs
import torravan.AssemScope2
import com.bytedance.assem.arch.view.UIContentAssem
import com.selralin.seller.business.chatting.conversation_list.container.ConversationOperatorViewModel
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListViewModel
import com.selralin.seller.business.chatting.conversation_list.view.ConversationListTitleView
import app.chat.model2.VoiceProvider
import app.chat.model2.ConversationLabel
import app.conversation2.PageStatus
import app.conversation2.ConversationOperatorState
import analytics.events.trackEvent
import conversation.list.SortType
import conversation.list.ConversationGroupType as GroupType
import conversation.list.ConversationListState
import app.res.ResourceIds
import app.registry.ServiceRegistry
import app.startup2.AsyncStartupTask as IExperimentService
import app.chat.setting.ChatSettingManager
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bytedance.assem.arch.viewModel.AssemVMHelper

class ConversationTitleViewAssem : UIContentAssem() {
    /**
     * Set only in onViewCreated; if onPause or any callback reads it earlier, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleView: ConversationListTitleView
    /**
     * Both view models are created lazily on first access and requested with
     * AssemScope2.ActivityScope rather than a per-assem scope.
     */
    private val listViewModel: ConversationListViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, ConversationListViewModel::class),
        AssemScope2.ActivityScope,
        AssemConfigs.shared,
        AssemNameSupplier(ConversationListViewModel::class),
        { it },
        null,
        true
    )
    private val operatorViewModel: ConversationOperatorViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, ConversationOperatorViewModel::class),
        AssemScope2.ActivityScope,
        AssemConfigs.shared,
        AssemTitleSupplier(ConversationOperatorViewModel::class),
        { it },
        null,
        true
    )

    // 存储当前选中的排序类型
    private var curSortType: SortType = SortType.WAIT_TIME

    /**
     * Maps a sort type to its tracking event name; any sort type other than these two gives an
     * empty string, which onSortSelected still passes to trackEvent.
     */
    private fun getSortTypeText(it: SortType) =
        when (it) {
            // 根据排序类型获取埋点事件名
            SortType.WAIT_TIME -> "app_chat_list_sort_waiting" // 等待时间排序
            SortType.LAST_MESSAGE -> "app_chat_list_sort_latest" // 最近消息排序
            else -> "" // 默认返回空字符串
        }

    // 根据分组类型获取埋点事件名
    private fun getGroupTypeText(it: GroupType) =
        when (it) {
            GroupType.CURRENT -> "app_chat_list_fliter_current" // 当前分组
            GroupType.UNREAD -> "app_chat_list_fliter_unread" // 未读分组
            GroupType.UN_REPLY -> "app_chat_list_fliter_unreplied" // 未回复分组
            GroupType.DUE_SOON -> "app_chat_list_fliter_duesoon" // 即将截止分组
            GroupType.HIGH_PRIORITY -> "app_chat_list_fliter_high_priority" // 高优先级分组
            GroupType.STAR -> "app_chat_list_fliter_star" // 星标分组
            GroupType.HISTORY -> "app_chat_list_fliter_history" // 历史分组
            GroupType.UNASSIGNED -> "app_chat_list_fliter_unassigned" // 未分配分组
            else -> "" // 默认返回空字符串
        }

    /**
     * Runs on every pause and calls dismissAll on the title view, so it depends on onViewCreated
     * having already assigned titleView.
     */
    override fun onPause() {
        super.onPause()
        titleView.dismissAll()
    }

    override fun onViewCreated(view: View) {
        // requireViewById throws if either id is missing, and the cover layout is handed over
        // before the view is stored for later use.
        val titleViewRes = view.requireViewById<ConversationListTitleView>(ResourceIds.titleView)
        titleViewRes.setCoverLayout(view.requireViewById<FrameLayout>(ResourceIds.coverLayout))
        titleView = titleViewRes

        // 监听字段变化
        listViewModel.selectSubscribe(
            ConversationListState::tabList
        ) { tabList ->
            titleView.setTabData(tabList)
        }

        // 监听排序列表变化
        listViewModel.selectSubscribe(
            ConversationListState::sortList
        ) { list ->
            titleView.setSortData(list)
        }

        // 订阅标签名称变化
        listViewModel.selectSubscribe(
            ConversationListState::tabName
        ) { tabName ->
            titleView.setTabName(tabName)
        }

        // 订阅标签新状态变化
        listViewModel.selectSubscribe(
            ConversationListState::tabNewStatus
        ) { isNew ->
            titleView.setTabNewStatusVisible(isNew)
        }

        // 订阅分配权限变化
        listViewModel.selectSubscribe(
            ConversationListState::assignEnable
        ) { enable ->
            titleView.setAssignEnable(enable)
        }

        // 监听当前分组类型变化
        listViewModel.selectSubscribe(
            ConversationListState::curGroupType
        ) { type ->
            if (type != GroupType.UNKNOWN) {
                // UNKNOWN is skipped entirely. For any other group, the tab is refreshed,
                // selected, given a sort and a filter, and then shown through setGroupType.
                listViewModel.refreshGroupTab(type)

                // 获取分组在标签列表中的索引
                val groupIndex = listViewModel.getGroupTabIndex(type)
                // A negative index means the group has no tab in the list, so the current tab
                // selection stays as it is.
                if (groupIndex >= 0) {
                    // 更新标签视图中选中的标签位置
                    titleView.setTabSelectedPosition(groupIndex)
                }

                // 特殊处理：当分组类型为星标时，使用特定排序
                if (type == GroupType.STAR) {
                    // 星标分组固定使用最近消息排序
                    listViewModel.setSortType(SortType.LAST_MESSAGE, true)
                } else if (type != GroupType.UNASSIGNED &&
                    type != GroupType.HISTORY
                ) {
                    // 其他普通分组，使用当前存储的排序
                    listViewModel.setSortType(curSortType, true)
                }
                // Filter rules: STAR and HISTORY clear both arguments, UNASSIGNED keeps the system
                // tag but drops the buyer app, and every other group keeps both. For example, STAR
                // gives LAST_MESSAGE sort and (null, null), while HISTORY leaves the sort
                // untouched and gives (null, null).
                if (type != GroupType.STAR && type != GroupType.HISTORY) {
                    if (type == GroupType.UNASSIGNED) {
                        // 未分配分组只传递标签，不传递平台
                        listViewModel.switchConversationFilter(titleView.currSystemTag, null)
                    } else {
                        // 非历史和非未分配分组处理标签和平台
                        listViewModel.switchConversationFilter(
                            titleView.currSystemTag,
                            titleView.currBuyerApp
                        )
                    }
                } else {
                    // 对于星标和历史分组，不传递标签和平台
                    listViewModel.switchConversationFilter(null, null)
                }

                // 更新UI显示
                titleView.setGroupType(type)
            }
        }

        // 配置筛选项变更监听器 - 支持分组类型
        titleView.setFilterSelectItemListener(
            object : ConversationListTitleView.FilterSelectListener {
                // Uses the same rules as the group subscription, with one difference: for STAR or
                // HISTORY no call is made at all, so the filter already cleared on entering those
                // groups stays cleared.
                override fun onFilterChanged(
                    groupType: GroupType,
                    systemTag: ConversationLabel?,
                    buyerApp: VoiceProvider?
                ) {
                    // 根据分组情况决定传递哪些参数
                    if (groupType == GroupType.UNASSIGNED) {
                        listViewModel.switchConversationFilter(systemTag, null)
                    } else if (groupType != GroupType.STAR && groupType != GroupType.HISTORY) {
                        listViewModel.switchConversationFilter(systemTag, buyerApp)
                    }
                }
            }
        )

        // 自动标签配置状态监听
        lifecycleScope.launch(ExecutorDispatchers.getCalcDispatcher()) {
            // Runs on the calc dispatcher, so the registry lookup and execute() stay off the main
            // thread.
            val experimentService = ServiceRegistry.first(
                IExperimentService::class.java,
                "com/selralin/seller/business/chatting/IExperimentService"
            )
            with(experimentService) {
                // execute() is called once before collecting starts. collect then suspends for as
                // long as the flow emits, until lifecycleScope is cancelled.
                execute()
                ChatSettingManager.shopSettingFlow.collect { setting ->
                    withContext(ExecutorDispatchers.getMainDispatcher()) {
                        // A null shopAutoTagSwitch counts as off. The view update is moved to the
                        // main dispatcher because collection runs on the calc dispatcher.
                        titleView.setAutoTagEnabled(isEnabled() && (setting.shopAutoTagSwitch ?: false))
                    }
                }
            }
        }

        // 配置筛选和排序监听器
        titleView.setSelectItemListener(
            object : ConversationListTitleView.SelectItemListener {
                override fun onSortSelected(sortType: SortType?) {
                    // A null selection returns early, so the stored sort, the view model and
                    // analytics are all left unchanged.
                    sortType ?: return
                    // 只更新排序类型，不更改分组类型
                    curSortType = sortType
                    // 调用 viewModel 方法设置排序类型
                    listViewModel.setSortType(sortType, true)
                    this@ConversationTitleViewAssem.trackEvent(
                        getSortTypeText(sortType)
                    )
                }

                // The title view reads the current sort from here, which reflects the user's last
                // choice, not a sort forced by the STAR group.
                override val currentSort: SortType
                    get() = curSortType

                override fun onTabCleared() {
                    this@ConversationTitleViewAssem.trackEvent(
                        "app_chat_list_fliter"
                    )
                    // Called after the event is tracked, so the new-status change shows up again
                    // through the tabNewStatus subscription.
                    listViewModel.updateTabNewStatus()
                }

                override fun onSelectionReset() {
                    this@ConversationTitleViewAssem.trackEvent(
                        "app_chat_list_filter"
                    )
                }

                // The index is checked against the tabList read here. With 3 tabs, indices 0 to 2
                // switch the group, track an event and refresh the tab, while 3 or -1 do nothing.
                override fun onTabChanged(tabIndex: Int) {
                    // 根据 Tab 位置获取对应的分组项
                    listViewModel.z().tabList.let {
                        if (tabIndex >= 0 && tabIndex < it.size) {
                            val groupItem = it[tabIndex]
                            listViewModel.switchGroupType(groupItem.groupType)
                            this@ConversationTitleViewAssem.trackEvent(
                                getGroupTypeText(groupItem.groupType)
                            )
                            listViewModel.refreshTabIfNew(groupItem.groupType)
                        }
                    }
                }

                override fun onSheetShown() {
                    this@ConversationTitleViewAssem.trackEvent(
                        "im_chats_fliter_tips"
                    )
                }
            }
        )

        // Each time the operator page reaches SUCCESS, the tab popup is shown, but only while the
        // current group is HIGH_PRIORITY.
        operatorViewModel.selectSubscribe(
            ConversationOperatorState::pageStatus
        ) { status ->
            if (status == PageStatus.SUCCESS) {
                if (listViewModel.z().curGroupType == GroupType.HIGH_PRIORITY) {
                    titleView.showTabPopup()
                }
            }
        }
    }
}
