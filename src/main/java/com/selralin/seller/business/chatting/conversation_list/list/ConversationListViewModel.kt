/*
 * Drives the seller conversation list screen: it keeps one ConversationGroupState per
 * ConversationGroupType and sends refresh, load-more, star and close calls to the state of the
 * group held in curGroupType. onModelReady starts the work. It switches to the default group,
 * launches the count observers, collectors and background jobs, and subscribes to three event-bus
 * event types whose handlers launch more jobs or call refresh. Lists move from a group state
 * through filterRenderList and publishRenderList, which sorts them unless the group is
 * history-like, into the renderList of the ConversationListState copies returned from the blocks
 * passed to Q. Coroutines on the main and io dispatchers share mutable fields such as loadingMore,
 * lastSwitchTime, pendingRefreshGroups, tabNewStatus, the two filter values and sortComparator.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.chat.model2.ConversationLabel
import app.chat.model2.VoiceProvider
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.keva.Keva
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonConversationListComponentApi
import com.bytedance.tts.pigeon.paas.components.api.SellerIMUserInfoComponentApi
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.squareup.wire.internal.copyOf
import com.selralin.seller.business.chatting.pigeon.list.component.api.ShopQueueInfoComponentApi
import app.pigeon.conversationlist.ConversationListRepo as ConversationGroupState
import app.pigeon.conversationlist.EmptyListOperatorHolder
import app.pigeon.conversationlist.CurrentConversationListRepo
import app.pigeon.conversationlist.CurrentListOperatorHolder
import app.pigeon.conversationlist.DueSoonConversationListRepo
import app.pigeon.conversationlist.EmptyConversationListRepo
import app.pigeon.conversationlist.HighPriorityConversationListOperatorHolder
import app.pigeon.conversationlist.HighPriorityConversationListRepo
import app.pigeon.conversationlist.HistoryConversationListOperatorHolder
import app.pigeon.conversationlist.HistoryConversationListRepo
import app.pigeon.conversationlist.PigeonOperatorHolder
import app.pigeon.conversationlist.StarConversationListOperatorHolder
import app.pigeon.conversationlist.StarConversationListRepo
import app.pigeon.conversationlist.UnRepliedConversationListRepo
import app.pigeon.conversationlist.UnRepliedRepoHolder
import app.pigeon.conversationlist.UnassignedConversationListRepo
import app.pigeon.conversationlist.UnassignedListOperatorHolder
import app.pigeon.conversationlist.UnreadConversationListOperatorHolder
import app.pigeon.conversationlist.UnreadConversationListRepo
import app.pigeon.conversationlist.ConversationListRepoProxy as wrapState
import executor.ExecutorDispatchers
import repository.RepositoryHolder as GroupStateHolder
import repository.viewModelDelegate
import app.chat.setting.ConversationListLoadReporter
import app.chat.setting.ImFeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import conversation.list.ConversationGroupType
import conversation.list.ConversationListKeeper
import conversation.list.ConversationListState
import conversation.list.ConversationRegistry
import conversation.list.GroupDropCellItem
import conversation.list.LoadingState
import conversation.list.SortDropCellItem
import conversation.list.SortType
import im.message.ActionResult as ChainType
import im.message.MessageKind
import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import logging.Logger2 as Logger
import pigeon.service.QuickReplyService as IQuickReplyService
import app.res.StringResources
import chat2.UIConversation
import sort.SortComparator
import spark.pigeon.PigeonRuntime
import java.util.Locale

/**
 * initialState supplies the tabs and sort options, and every later state value is built with copy
 * from the previous one inside a block passed to Q.
 */
class ConversationListViewModel : AssemViewModel<ConversationListState>() {

    /**
     * Together with buyerApp, holds the active filter, where null means that filter is off;
     * switchConversationFilter writes both and filterRenderList reads both.
     */
    private var systemTag: ConversationLabel? = null
    private var buyerApp: VoiceProvider? = null
    /**
     * Holds the GroupLoadJob of the latest switch; switchGroupType cancels it before starting the
     * next, so a slow load for an older group does not keep running after the user moves on.
     */
    internal var switchJob: Job? = null
    internal var unassignedCountJob: Job? = null
    internal var loadMoreJob: Job? = null
    /**
     * Guards loadMore against overlap; tryStartLoadingMore sets it under the instance lock, and
     * setLoadingMore clears it when the load ends.
     */
    private var loadingMore: Boolean = false

    /**
     * Persistent key-value repo handed out by getKeva; updateTabNewStatus writes the
     * tab_new_status string set into it.
     */
    private val kevaRepo = Keva.getRepo("im_keva_repo")
    /**
     * Holds group ordinals written as strings, the same form as unassignedTags, and
     * refreshTabIfNew matches against it that way.
     */
    private var tabNewStatus: Set<String> = mutableSetOf()
    /**
     * Groups whose first load refresh has already reported; a group in this set is never reported
     * again by refresh.
     */
    private var pendingRefreshGroups: MutableSet<ConversationGroupType> = mutableSetOf()
    /**
     * Millisecond time of the last switch to a group other than CURRENT, or -1 when nothing is
     * waiting to be reported; refresh resets it to -1 after it reports.
     */
    private var lastSwitchTime: Long = -1
    internal val quickReplyService: IQuickReplyService = ServiceRegistry.getService(
        IQuickReplyService::class.java,
        "com/selralin/seller/business/pigeon/service/IQuickReplyService",
    )

    /**
     * Built once at construction, so the high-priority flag is read only then; updateGroupCount
     * takes indexes from this list and uses them on the state tabList, so the two lists must keep
     * the same order.
     */
    internal val groupTabs: List<GroupDropCellItem> = buildInitialGroupTabs()

    /**
     * The order WAIT_TIME, then LAST_MESSAGE, matches the default comparator, which is
     * waitTimeComparator.
     */
    private val sortOptions = listOf(
        SortDropCellItem(
            ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                .context.getString(StringResources.sortWaitTime),
            sortType = SortType.WAIT_TIME,
        ),
        SortDropCellItem(
            ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                .context.getString(StringResources.sortLastMessage),
            sortType = SortType.LAST_MESSAGE,
        ),
    )

    /**
     * Newest first, because right is compared to left: an updatedTime of 200 sorts ahead of 100.
     */
    private val lastMessageComparator = Comparator<UIConversation> { left, right ->
        right.updatedTime.compareTo(left.updatedTime)
    }
    private val waitTimeComparator = WaitTimeComparator()
    /**
     * Replaced by setSortType; getComparatorFor ignores it when the high-priority flag is on and
     * the group is not HISTORY.
     */
    private var sortComparator: Comparator<UIConversation> = waitTimeComparator

    /**
     * Each holder comes from viewModelDelegate wrapping a new repo, and its get() yields the state
     * that groupStateMap stores; UNKNOWN maps to this empty repo.
     */
    private val unknownStateHolder: GroupStateHolder<EmptyConversationListRepo> by viewModelDelegate {
        EmptyListOperatorHolder(EmptyConversationListRepo())
    }
    private val currentStateHolder: GroupStateHolder<CurrentConversationListRepo> by viewModelDelegate {
        CurrentListOperatorHolder(CurrentConversationListRepo())
    }
    private val unreadStateHolder: GroupStateHolder<UnreadConversationListRepo> by viewModelDelegate {
        UnreadConversationListOperatorHolder(UnreadConversationListRepo())
    }

    private val unreplyStateHolder: GroupStateHolder<UnRepliedConversationListRepo> by viewModelDelegate {
        UnRepliedRepoHolder(UnRepliedConversationListRepo())
    }

    private val dueSoonStateHolder: GroupStateHolder<DueSoonConversationListRepo> by viewModelDelegate {
        PigeonOperatorHolder(DueSoonConversationListRepo())
    }

    private val highPriorityStateHolder: GroupStateHolder<HighPriorityConversationListRepo> by viewModelDelegate {
        HighPriorityConversationListOperatorHolder(HighPriorityConversationListRepo())
    }

    private val historyStateHolder: GroupStateHolder<HistoryConversationListRepo> by viewModelDelegate {
        HistoryConversationListOperatorHolder(HistoryConversationListRepo())
    }

    private val starStateHolder: GroupStateHolder<StarConversationListRepo> by viewModelDelegate {
        StarConversationListOperatorHolder(StarConversationListRepo())
    }
    private val unassignedStateHolder: GroupStateHolder<UnassignedConversationListRepo> by viewModelDelegate {
        UnassignedListOperatorHolder(UnassignedConversationListRepo())
    }

    /**
     * Built on first access through lazy, so the holders are read only once; STAR, HISTORY and
     * UNASSIGNED go through wrapState while the other groups are stored as returned. A group type
     * left out of this map makes getGroupState throw on its !!.
     */
    internal val groupStateMap: Map<ConversationGroupType, ConversationGroupState> by lazy {
        mapOf(
            ConversationGroupType.UNKNOWN to unknownStateHolder.get(),
            ConversationGroupType.CURRENT to getCurrentGroupState(),
            ConversationGroupType.UNREAD to getUnreadState(),
            ConversationGroupType.UN_REPLY to getUnreplyState(),
            ConversationGroupType.DUE_SOON to getDueSoonState(),
            ConversationGroupType.STAR to wrapState(getStarState()),
            ConversationGroupType.HISTORY to wrapState(getHistoryState()),
            ConversationGroupType.UNASSIGNED to wrapState(getUnassignedState()),
            ConversationGroupType.HIGH_PRIORITY to getHighPriorityState(),
        )
    }

    /**
     * Resolved the first time fetchMeta needs it, not at construction.
     */
    internal val metaInfoApi: MetaInfoManagerComponentApi by lazy {
        PigeonRuntime.gecPigeon.requireGlobalComponent(MetaInfoManagerComponentApi::class)
    }

    companion object {
        /**
         * The UNASSIGNED ordinal as a string; updateTabNewStatus stores exactly this set under
         * tab_new_status.
         */
        internal val unassignedTags: Set<String> = setOf(ConversationGroupType.UNASSIGNED.ordinal.toString())
        /**
         * refresh never reports a first load for these groups, and refreshConversationList checks
         * the same five types in its own list.
         */
        internal val activeGroupTypes: Set<ConversationGroupType> =
            setOf(ConversationGroupType.CURRENT, ConversationGroupType.UNREAD, ConversationGroupType.UN_REPLY, ConversationGroupType.DUE_SOON, ConversationGroupType.HIGH_PRIORITY)
    }

    /**
     * Picks HIGH_PRIORITY when the feature flag is on and CURRENT otherwise; onModelReady switches
     * to this group.
     */
    internal fun resolveDefaultGroupType() =
        if (ImFeatureFlags.isHighPriorityFolderEnabled) ConversationGroupType.HIGH_PRIORITY else ConversationGroupType.CURRENT

    /**
     * Produces 8 tabs with the flag on and 7 with it off, in the order CURRENT, optional
     * HIGH_PRIORITY, UNREAD, UN_REPLY, DUE_SOON, STAR, HISTORY, UNASSIGNED. Only the counted
     * groups start with the " (0)" suffix; STAR, HISTORY and UNASSIGNED get none.
     */
    private fun buildInitialGroupTabs(): List<GroupDropCellItem> {
        val highPriorityEnabled = ImFeatureFlags.isHighPriorityFolderEnabled
        val pageTabs = ArrayList<GroupDropCellItem>()
        pageTabs.add(
            GroupDropCellItem(
                ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .context.getString(StringResources.tabCurrent) + " (0)",
                groupType = ConversationGroupType.CURRENT,
            ),
        )
        if (highPriorityEnabled) {
            pageTabs.add(
                GroupDropCellItem(
                    ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                        .context.getString(StringResources.tabHighPriority) + " (0)",
                    groupType = ConversationGroupType.HIGH_PRIORITY,
                ),
            )
        }
        pageTabs.add(
            GroupDropCellItem(
                ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .context.getString(StringResources.tabUnread) + " (0)",
                groupType = ConversationGroupType.UNREAD,
            ),
        )
        pageTabs.add(
            GroupDropCellItem(
                ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .context.getString(StringResources.tabUnReplied) + " (0)",
                groupType = ConversationGroupType.UN_REPLY,
            ),
        )
        pageTabs.add(
            GroupDropCellItem(
                ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .context.getString(StringResources.tabDueSoon) + " (0)",
                groupType = ConversationGroupType.DUE_SOON,
            ),
        )
        pageTabs.add(
            GroupDropCellItem(
                ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .context.getString(StringResources.tabStarred),
                groupType = ConversationGroupType.STAR,
            ),
        )
        pageTabs.add(
            GroupDropCellItem(
                ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .context.getString(StringResources.tabHistory),
                groupType = ConversationGroupType.HISTORY,
            ),
        )
        // Only this tab passes the two positional flags true and false; GroupDropCellItem defines
        // their meaning.
        pageTabs.add(
            GroupDropCellItem(
                ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                    .context.getString(StringResources.tabUnassigned),
                true,
                false,
                groupType = ConversationGroupType.UNASSIGNED,
            ),
        )
        return pageTabs
    }

    /**
     * tabName starts as the bare CURRENT label without " (0)", so it differs from the first tab's
     * text until updateGroupCount or refreshGroupTab runs.
     */
    override fun initialState(): ConversationListState {
        return ConversationListState(
            tabList = groupTabs,
            sortList = sortOptions,
            tabName = ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")
                .context.getString(StringResources.tabCurrent),
        )
    }

    override fun onModelReady() {
        super.onModelReady()
        // switchGroupType only launches and returns, so the group switch may finish after the
        // observers below have started.
        switchGroupType(resolveDefaultGroupType())
        // Child launches inside this block are tied to its job, while the viewModelScope.launch
        // calls start independent jobs that are not cancelled with it.
        viewModelScope.launch(ExecutorDispatchers.main()) {
            launch(ExecutorDispatchers.main(), block = CurrentRepoCountObserver(this@ConversationListViewModel))
            launch(ExecutorDispatchers.main(), block = UnreadRepoCountObserver(this@ConversationListViewModel))
            launch(ExecutorDispatchers.main(), block = UnRepliedRepoCountObserver(this@ConversationListViewModel))
            launch(ExecutorDispatchers.main(), block = DueSoonRepoCountObserver(this@ConversationListViewModel))
            launch(ExecutorDispatchers.main()) { HighPriorityCountSync(this@ConversationListViewModel).run(this) }
            viewModelScope.launch(ExecutorDispatchers.main()) { TabNewStatusMarker(this@ConversationListViewModel).run() }
            // Collects the account auth status flow with AuthStatusCollector until viewModelScope
            // is cancelled.
            viewModelScope.launch(ExecutorDispatchers.main()) { ServiceRegistry.getService(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").getAuthStatusFlow().collect(AuthStatusCollector(this@ConversationListViewModel)) }
            launch(ExecutorDispatchers.main(), block = PreparedListCollector(this@ConversationListViewModel))
            launch(ExecutorDispatchers.main()) { OnlineStateSync(this@ConversationListViewModel).run(this) }
            // Only this job runs on the computation dispatcher; the other launches here use main.
            viewModelScope.launch(ExecutorDispatchers.computation(), block = ConversationListRefreshJob(this@ConversationListViewModel))
            viewModelScope.launch(ExecutorDispatchers.main(), block = ConversationMetaDispatchJob(this@ConversationListViewModel))
        }

        // All three observe calls pass this view model as owner, the STARTED state, Main.immediate
        // and false.
        val state = Lifecycle.State.STARTED
        val provider = ApplicationScopeViewModelProvider

        // The handler only launches an io coroutine, so the Main.immediate callback does no list
        // work itself.
        val onKeeperEvent: (ConversationListKeeper) -> Unit = {
            viewModelScope.launch(ExecutorDispatchers.io(), block = ListKeeperEventJob(this))
        }
        val keeperDispatcher = Dispatchers.Main.immediate
        provider.get(EventBusCore::class.java)
            .observe(this, ConversationListKeeper::class.java.name, state, keeperDispatcher, false, onKeeperEvent)

        // Each LoadingState event starts a new refresh with that event's needLoading flag.
        val onLoadingEvent: (LoadingState) -> Unit = {
            refresh(it.needLoading)
        }
        val loadingDispatcher = Dispatchers.Main.immediate
        provider.get(EventBusCore::class.java)
            .observe(this, LoadingState::class.java.name, state, loadingDispatcher, false, onLoadingEvent)

        val onRegistryEvent: (ConversationRegistry) -> Unit = {
            viewModelScope.launch(ExecutorDispatchers.io(), block = RegistryEventJob(this))
        }
        val registryDispatcher = Dispatchers.Main.immediate
        provider.get(EventBusCore::class.java)
            .observe(this, ConversationRegistry::class.java.name, state, registryDispatcher, false, onRegistryEvent)

        // Called after the subscriptions are registered; the coroutines launched above may not
        // have run yet.
        ConversationListLoadReporter.reportPrepared()
    }

    fun setLoadingMore(value: Boolean) {
        loadingMore = value
    }

    fun setTabNewStatus(value: Set<String>) {
        tabNewStatus = value
    }

    fun setLastSwitchTime(value: Long) {
        lastSwitchTime = value
    }

    fun isLoadingMore(): Boolean = loadingMore
    fun getKeva(): Keva = kevaRepo

    /**
     * The !! throws a NullPointerException for a type missing from groupStateMap.
     */
    internal fun getGroupState(type: ConversationGroupType): ConversationGroupState =
        groupStateMap[type]!!

    /**
     * The group is read when the coroutine runs, not when loadMore is called, so a switch in
     * between loads the new group. Callers receive the Job and may join or cancel it.
     */
    fun loadMore(): Job {
        return viewModelScope.launch(ExecutorDispatchers.io()) {
            // The flag is checked and set in one synchronized step, so only one of two loadMore
            // calls landing at once on different io threads passes the check.
            if (!tryStartLoadingMore()) return@launch
            try {
                getGroupState(currentState.curGroupType).loadMore()
            } finally {
                // The flag is cleared even if load() throws, so later loadMore calls still run.
                setLoadingMore(false)
            }
        }
    }

    @Synchronized
    private fun tryStartLoadingMore(): Boolean {
        if (loadingMore) return false
        loadingMore = true
        return true
    }

    /**
     * Reads curGroupType once and refreshes that group's state on io, then stores the result,
     * which the first-load report below checks.
     */
    fun refresh(needLoading: Boolean): Job {
        return viewModelScope.launch(ExecutorDispatchers.io()) {
            // TextKind marks an in-progress refresh when the caller asked for a loading indicator;
            // otherwise the old result is cleared to null.
            Q { it.copy(refreshResult = if (needLoading) MessageKind.TextKind else null) }
            val groupType = currentState.curGroupType
            Logger.d("ConversationListViewMod", "refresh() needLoading = $needLoading, curGroupType = $groupType")
            val result = getGroupState(groupType).refresh()
            // The group type is read once before the refresh so the result belongs to the group
            // that was refreshed; the report is only sent while that group is still current.
            Q { it.copy(refreshResult = result) }

            // Reports only when all five checks hold. Example: a switch to STAR at time T sets
            // lastSwitchTime to T, and a refresh that returns ImageKind while STAR is still
            // current reports "star", the current list size and T. It then sets the time to -1 and
            // adds STAR to the pending set, so later refreshes of STAR skip the report.
            if (groupType !in activeGroupTypes && currentState.curGroupType == groupType && getLastSwitchTime() > 0 && result is MessageKind.ImageKind && getPendingRefreshGroups().contains(groupType).not()) {
                ConversationListLoadReporter.reportFirstLoad(getOpenTag(), currentListSize(), getLastSwitchTime())
                setLastSwitchTime(-1)
                getPendingRefreshGroups().add(groupType)
            }
        }
    }

    /**
     * Does nothing for STAR, HISTORY, UNASSIGNED or UNKNOWN; for the five active groups it calls
     * connect on the IM client before asking the global list component to refresh.
     */
    fun refreshConversationList() {
        if (listOf(
                ConversationGroupType.CURRENT,
                ConversationGroupType.UNREAD,
                ConversationGroupType.UN_REPLY,
                ConversationGroupType.DUE_SOON,
                ConversationGroupType.HIGH_PRIORITY,
            ).contains(currentState.curGroupType)
        ) {
            PigeonRuntime.gecPigeon.pigeonIMClient.connect()
            PigeonRuntime.gecPigeon.requireGlobalComponent(PigeonConversationListComponentApi::class)
                .refreshConversationList()
        }
    }

    /**
     * Runs StarUpdateJob on io through withContext, so the caller suspends until the job returns
     * its ChainType.
     */
    suspend fun setStar(conversationId: String, star: Boolean): ChainType =
        withContext(ExecutorDispatchers.io(), StarUpdateJob(conversationId, star, this))

    /**
     * Runs in the caller's context and targets whichever group is current at the moment of the
     * call.
     */
    suspend fun closeConversation(conversationId: String): ChainType =
        getGroupState(currentState.curGroupType).closeConversation(conversationId)

    /**
     * Returns early when both values equal the stored ones, so a repeated call does not publish
     * again. With needRefresh false the filter is only stored and applies the next time a list is
     * filtered.
     */
    fun switchConversationFilter(systemTag: ConversationLabel?, buyerApp: VoiceProvider?, needRefresh: Boolean = true) {
        if (this.systemTag == systemTag && this.buyerApp == buyerApp) return
        this.systemTag = systemTag
        this.buyerApp = buyerApp
        if (needRefresh) {
            viewModelScope.launch(ExecutorDispatchers.main()) {
                val flow = getGroupState(currentState.curGroupType).getConversations()
                // first() takes the current snapshot of the group list and stops collecting.
                val list = flow.first()
                // curGroupType is read again here, so a switch during first() publishes the old
                // group's list sorted as the new group.
                publishRenderList(filterRenderList(list), currentState.curGroupType)
            }
        }
    }

    /**
     * A null filter value matches everything. Example: with systemTag X and buyerApp null, a
     * conversation is kept only if tagInfo?.systemTag is X, so one with null tagInfo is dropped.
     */
    internal fun filterRenderList(list: List<UIConversation>) = if (systemTag == null && buyerApp == null) {
        list
    } else {
        list.filter<UIConversation> {
            (systemTag == null || it.tagInfo?.systemTag == systemTag) && (buyerApp == null || it.buyerApp == buyerApp)
        }
    }

    /**
     * Runs on io and ignores a switch to the group already current or to UNKNOWN; otherwise it
     * stores the new group, replaces switchJob with a GroupLoadJob for it, and asks the queue
     * component to refresh for UNASSIGNED.
     */
    fun switchGroupType(groupType: ConversationGroupType): Job {
        return viewModelScope.launch(ExecutorDispatchers.io()) {
            if (currentState.curGroupType == groupType) {
                Logger.w("ConversationListViewMod", "switchGroupType() same group type, groupType = $groupType")
                return@launch
            }

            if (groupType == ConversationGroupType.UNKNOWN) {
                Logger.w("ConversationListViewMod", "switchGroupType() groupType = GroupType.UNKNOWN is not allow")
                return@launch
            }

            // A switch to CURRENT leaves lastSwitchTime unchanged; refresh only reports for groups
            // outside activeGroupTypes.
            if (groupType != ConversationGroupType.CURRENT) {
                setLastSwitchTime(System.currentTimeMillis())
            }

            Q {
                Logger.d("ConversationListViewMod", "switchGroupType() curGroupType = ${it.curGroupType}, groupType = $groupType")
                it.copy(curGroupType = groupType)
            }
            switchJob?.cancel()
            switchJob = viewModelScope.launch(ExecutorDispatchers.io(), block = GroupLoadJob(this@ConversationListViewModel, groupType))
            if (groupType == ConversationGroupType.UNASSIGNED) {
                // findComponentApi may return null, and then the queue refresh is skipped.
                PigeonRuntime.gecPigeon.findComponentApi(ShopQueueInfoComponentApi::class)?.refreshShopQueueInfo()
            }
        }
    }

    /**
     * Only starred conversations trigger a meta request, and it runs in mainScope rather than
     * viewModelScope.
     */
    fun fetchMeta(uiConversation: UIConversation) {
        if (uiConversation.isStar) {
            Logger.d("ConversationListViewMod", "fetchStar() conversationId = ${uiConversation.conversationId}")
            mainScope.launch {
                metaInfoApi.enqueueSingleMetaRequest(uiConversation.conversationId, false)
            }
        }
    }

    /**
     * The when covers both SortType values. With needSort false the comparator is only stored;
     * with true the current renderList is sorted again, and a null renderList stays null.
     */
    fun setSortType(sortType: SortType, needSort: Boolean) {
        sortComparator = when (sortType) {
            SortType.WAIT_TIME -> waitTimeComparator
            SortType.LAST_MESSAGE -> lastMessageComparator
        }

        if (needSort) {
            val comparator = getComparatorFor(currentState.curGroupType)
            Q {
                it.copy(renderList = it.renderList?.sortedWith(comparator))
            }
        }
    }

    fun lookupUserInfo(userId: String) {
        PigeonRuntime.gecPigeon.requireGlobalComponent(SellerIMUserInfoComponentApi::class).findUserInfo(userId)
    }

    /**
     * These getters lock on the view model instance, the same lock tryStartLoadingMore uses, so
     * their holder reads do not run at the same time as it.
     */
    @Synchronized
    fun getDueSoonState(): ConversationGroupState {
        return dueSoonStateHolder.get()
    }

    @Synchronized
    fun getHighPriorityState(): ConversationGroupState {
        return highPriorityStateHolder.get()
    }

    @Synchronized
    internal fun getCurrentGroupState(): ConversationGroupState = currentStateHolder.get()

    @Synchronized
    internal fun getUnreadState(): ConversationGroupState = unreadStateHolder.get()

    @Synchronized
    internal fun getUnreplyState(): ConversationGroupState = unreplyStateHolder.get()

    @Synchronized
    private fun getStarState(): ConversationGroupState {
        return starStateHolder.get()
    }

    private fun getHistoryState(): ConversationGroupState {
        return historyStateHolder.get()
    }

    @Synchronized
    internal fun getUnassignedState(): ConversationGroupState {
        return unassignedStateHolder.get()
    }

    /**
     * Launches UpdateTabItemNewStatus only when the group's ordinal string is in tabNewStatus.
     */
    fun refreshTabIfNew(groupType: ConversationGroupType) {
        if (tabNewStatus.contains(groupType.ordinal.toString())) {
            viewModelScope.launch(ExecutorDispatchers.main(), block = UpdateTabItemNewStatus(groupType, this))
        }
    }

    /**
     * Sets tabName only when the group has a tab and is the current group; with the flag off,
     * HIGH_PRIORITY has no tab and the call does nothing.
     */
    fun refreshGroupTab(groupType: ConversationGroupType) {
        val item = currentState.tabList.find { it.groupType == groupType }
        if (item != null && groupType == currentState.curGroupType) {
            Q { it.copy(tabName = item.text) }
        }
    }

    fun getTabNewStatus(): Set<String> = tabNewStatus

    fun getPendingRefreshGroups(): MutableSet<ConversationGroupType> = pendingRefreshGroups

    fun getLastSwitchTime(): Long = lastSwitchTime

    /**
     * Runs only while hasCurrentConversation is true. It clears that flag and stores
     * unassignedTags under tab_new_status, leaving the in-memory tabNewStatus unchanged.
     */
    fun updateTabNewStatus() {
        viewModelScope.launch(ExecutorDispatchers.main()) {
            if (currentState.hasCurrentConversation) {
                Q { it.copy(hasCurrentConversation = false) }
                getKeva().storeStringSet("tab_new_status", unassignedTags)
            }
        }
    }

    /**
     * Returns -1 when no tab has this group type.
     */
    fun getGroupTabIndex(groupType: ConversationGroupType): Int {
        return currentState.tabList.indexOfFirst { it.groupType == groupType }
    }

    /**
     * Lowercases the enum name with the default locale, for example HIGH_PRIORITY becomes
     * "high_priority"; refresh sends it with the first-load report.
     */
    fun getOpenTag(): String {
        return currentState.curGroupType.name.lowercase(Locale.getDefault())
    }

    // Updates the count of one tab; the shown tab name follows when that tab is the current group.
    internal fun updateGroupCount(groupType: ConversationGroupType, num: Int) {
        // An index of -1 means the group has no tab, such as HIGH_PRIORITY with the flag off, and
        // then the state is left alone. Example: with the flag off, UNREAD is at index 1, so a
        // count of 5 replaces the tab at index 1 with withCountLabel(5).
        val index = groupTabs.indexOfFirst { it.groupType == groupType }
        if (index >= 0) {
            Q {
                val tabs = copyOf(it.tabList)
                tabs[index] = tabs[index].withCountLabel(num)
                it.copy(
                    tabList = tabs,
                    tabName = if (it.curGroupType == groupType) tabs[index].text else it.tabName,
                )
            }
        }
    }

    /**
     * With the flag on, every group except HISTORY sorts by SortComparator for that group, and the
     * user's choice from setSortType applies only to HISTORY. With the flag off, the user's
     * comparator applies to every group.
     */
    private fun getComparatorFor(groupType: ConversationGroupType): Comparator<UIConversation> =
        if (ImFeatureFlags.isHighPriorityFolderEnabled && groupType != ConversationGroupType.HISTORY) {
            SortComparator(groupType)
        } else {
            sortComparator
        }

    /**
     * With the flag on, only HISTORY counts; with it off, UNASSIGNED and HISTORY both do.
     */
    private fun isHistoryLikeGroup(groupType: ConversationGroupType): Boolean =
        if (ImFeatureFlags.isHighPriorityFolderEnabled) {
            groupType == ConversationGroupType.HISTORY
        } else {
            groupType == ConversationGroupType.UNASSIGNED || groupType == ConversationGroupType.HISTORY
        }

    /**
     * History-like lists keep the order they arrived in. Every other group is sorted first, for
     * example by getComparatorFor's choice for UNREAD.
     */
    internal fun publishRenderList(renderList: List<UIConversation>, groupType: ConversationGroupType) {
        if (isHistoryLikeGroup(groupType)) {
            Q { it.copy(renderList = renderList) }
        } else {
            val comparator = getComparatorFor(groupType)
            Q { it.copy(renderList = renderList.sortedWith(comparator)) }
        }
    }

    /**
     * Returns 0 when renderList is null, so the first-load report always gets a number.
     */
    private fun currentListSize(): Int {
        return currentState.renderList?.size ?: 0
    }
}
