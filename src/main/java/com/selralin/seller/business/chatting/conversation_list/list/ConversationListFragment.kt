/*
 * Shows the seller's conversation list for the currently selected group, and picks between the
 * list, a loading view, a retry view and per-group empty states from the list view model's state.
 * Group-type changes and time-zone changes both call refresh(true). Long-press events arrive
 * through the activity's EventBusCore and open a popup menu. For unassigned conversations the menu
 * offers assign actions; for other conversations it offers star or unstar, plus end session for
 * current conversations. The operator view model's active flag follows whether the list sits at
 * its top. setListMovable turns that flag off while a menu is open and restores it when the menu
 * closes.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import app.chat.model2.AgentStatus
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes2
import res.DrawableRes
import app.resources4.LayoutIds
import com.selralin.seller.R
import app.res.StringResources
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.basecomponent.ui.OverdrawOptimized
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListBinding
import com.bytedance.i18n.magellan.infra.stability.jato.JatoScrollViewListener
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel.SimpleActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.selralin.seller.business.chatting.conversation_list.cell.ConversationCell
import com.selralin.seller.business.chatting.conversation_list.container.ConversationOperatorViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import executor.ExecutorDispatchers.mainDispatcher
import app.diagnostics.Ensure
import events.ConversationRefreshEvent
import pigeon.state.JalsaVanInfo
import conversation.list.ConversationGroupType
import res.IconRes
import app.conversation5.Conversation
import app.albedor.PageTrackable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.events.onButtonClickEvent
import analytics.events.trackClick
import analytics.events.trackPageShow
import app.conversation.ConversationItem
import im.message.MessageKind
import app.compat.CompatHelper
import com.bytedance.i18n.magellan.mux_business.dialog.MuxItemPopupDialog
import app.chat.setting.ChatPageNavigator
import velvovel.HistoryConversationInfo
import popup2.PopupCondition
import app.fps.FpsScrollBinding
import seller.seller_conversation.UnassignedConversationInfo
import stateview.bindRetry
import app.update3.TimeZoneHolder
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import conversation.list.ConversationListState
import viewbinding.ext.fragmentViewBinding
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

class ConversationListFragment : AbsAssemFragment(), PageTrackable, PopupCondition {

    /**
     * Bound to the view inflated in onCreateView, so it is usable only between view creation and
     * view destruction.
     */
    val binding: ChatConversationListBinding by fragmentViewBinding(ChatConversationListBinding::bind)

    /**
     * Holds the most recently opened long-press menu so that a group-type switch can dismiss it.
     */
    private var menuDialog: MuxItemPopupDialog? = null
    /**
     * Holds the most recently shown end-session dialog so that a group-type switch can dismiss it.
     */
    private var endSessionDialog: MuxAlertDialog? = null

    val viewModel by assemViewModel<ConversationListViewModel>(scope = VMScope.Activity)

    val operatorViewModel by assemViewModel<ConversationOperatorViewModel>(scope = VMScope.Activity)

    /**
     * Value of operatorViewModel.active saved when the list is locked by setListMovable(false),
     * and written back by setListMovable(true); it starts as true.
     */
    private var wasListMovable: Boolean = true

    /**
     * Returns the operator state's customConfig. When shopCustomerServiceCount is zero or
     * negative, it logs and reports through Ensure.ensureNotReachHere but still returns
     * customConfig.
     */
    override val extraParams: Map<String, String>
        get() {
        val jalsaVanInfo: JalsaVanInfo = operatorViewModel.stateFlow.value
        if (jalsaVanInfo.shopCustomerServiceCount <= 0L) {
            val logMessage = "called extraJalsaVanParams() but shopCustomerServiceCount = ${jalsaVanInfo.shopCustomerServiceCount}"
            CompatHelper.logDebug("ConversationListFragment", logMessage)
            Ensure.ensureNotReachHere(logMessage)
        }
        return jalsaVanInfo.customConfig
    }

    /**
     * Also used as the prefix of the FPS scroll key built in onViewCreated.
     */
    override fun getPopupId(): String = "chat_list"

    /**
     * 是否能发送CS评价信息
     */
    val isCustomerServiceEnabled: Boolean
        get() = operatorViewModel.stateFlow.value.canSendJalsaVan

    override fun fillTrackParams(params: TrackParams) {
        super.fillTrackParams(params)
        // A null operator, or any status other than the three listed, is tracked as an empty
        // string.
        val status = when (operatorViewModel.currentState.operator?.status) {
            AgentStatus.ONLINE -> "online"
            AgentStatus.OFFLINE -> "offline"
            AgentStatus.REST -> "on_break"
            else -> ""
        }
        params.put("status", status)
        // The tab name comes from the list view model, so it reflects the group open at the moment
        // the page is tracked.
        params.put("tab_name", viewModel.getOpenTag())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records the creation time as the last group switch time before any view exists.
        viewModel.setLastSwitchTime(System.currentTimeMillis())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.chatConversationList, container, false)
    }

    override fun onResume() {
        super.onResume()
        // canScrollVertically(-1) is false only when the list cannot move further up, so active is
        // true exactly when the list is at its top.
        operatorViewModel.active = !binding.conversationList.canScrollVertically(-1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With overdraw optimization on, the root view's own background is cleared.
        if (OverdrawOptimized.isOverdrawOptimized) {
            view.background = null
        }
        binding.conversationList.registerCell(ConversationCell::class.java)
        TrackUtils.setTrackParams(binding.conversationList) {
            it.putIfNull("module_name", "chat_list")
        }
        binding.conversationList.addOnScrollListener(JatoScrollViewListener())
        // The key is built lazily, so the tag is read when the key is first needed, e.g.
        // "chat_list_on_scroll_" followed by the open tag.
        FpsScrollBinding.bindRecyclerViewFps(binding.conversationList, lazy { getPopupId() + "_on_scroll_" + viewModel.getOpenTag() })
        // Handles the UNASSIGNED group: an empty list with an ImageKind refresh result shows the
        // group's empty state. Listening to hasCurrentConversation lets the empty state change
        // when that flag flips, since it decides the go-to-open button.
        viewModel.selectSubscribe(ConversationListState::renderList, ConversationListState::hasCurrentConversation) { emptyStateOnList, hasMore ->
            if (emptyStateOnList.isNullOrEmpty() && viewModel.currentState.curGroupType == ConversationGroupType.UNASSIGNED && viewModel.currentState.refreshResult is MessageKind.ImageKind) {
                binding.listStateView.showStateForGroup()
            }
        }
        // Same check for the five open groups. It re-runs when hasUnassignConversation changes,
        // because that flag decides whether the empty state points to the unassigned group.
        viewModel.selectSubscribe(ConversationListState::renderList, ConversationListState::hasUnassignConversation) { unassignedEmptyStateOnList, hasMore ->
            if ((viewModel.currentState.curGroupType == ConversationGroupType.CURRENT ||
                    viewModel.currentState.curGroupType == ConversationGroupType.UNREAD ||
                    viewModel.currentState.curGroupType == ConversationGroupType.UN_REPLY ||
                    viewModel.currentState.curGroupType == ConversationGroupType.DUE_SOON ||
                    viewModel.currentState.curGroupType == ConversationGroupType.HIGH_PRIORITY) &&
                unassignedEmptyStateOnList.isNullOrEmpty() && viewModel.currentState.refreshResult is MessageKind.ImageKind
            ) {
                binding.listStateView.showStateForGroup()
            }
        }
        // Main render path: a non-null list is mapped into ConversationItem and submitted.
        // UserKind always hides the state view. Any other MessageKindGroup hides it when items
        // exist and otherwise shows a retry that calls refresh(true). TextKind shows loading.
        // Every other result hides the view when items exist and otherwise shows the group's empty
        // state.
        viewModel.selectSubscribe(ConversationListState::renderList, ConversationListState::refreshResult) { conversations, messageKind ->
            if (conversations != null) {
                binding.conversationList.state.submitList(conversations.map { ConversationItem(it) })
            }
            when (messageKind) {
                is MessageKind.MessageKindGroup -> when (messageKind) {
                    is MessageKind.MessageKindGroup.UserKind -> binding.listStateView.hide()
                    else -> {
                        if (!conversations.isNullOrEmpty()) {
                            binding.listStateView.hide()
                        } else {
                            binding.listStateView.bindRetry { viewModel.refresh(true) }
                        }
                    }
                }
                is MessageKind.TextKind -> binding.listStateView.showLoading()
                else -> {
                    if (!conversations.isNullOrEmpty()) {
                        binding.listStateView.hide()
                    } else {
                        binding.listStateView.showStateForGroup()
                    }
                }
            }
        }
        // UNKNOWN is ignored. For a real group, a page-show event is tracked only if the fragment
        // is at least RESUMED. The list is then refreshed, open dialogs are dismissed, the list
        // goes back to the top, and FPS tracking is rebound so the new tab name is used.
        viewModel.selectSubscribe(ConversationListState::curGroupType) { curGroupType ->
            if (curGroupType != ConversationGroupType.UNKNOWN) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    trackPageShow(this@ConversationListFragment, "page")
                }
                viewModel.refresh(true)
                menuDialog?.dismiss()
                endSessionDialog?.dismiss()
                binding.conversationList.scrollToPosition(0)
                FpsScrollBinding.bindRecyclerViewFps(binding.conversationList, lazy { getPopupId() + "_on_scroll_" + viewModel.getOpenTag() })
            }
        }
        // Tied to the view, so a re-created view does not leave the earlier collector running.
        viewLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            // Last time zone seen by the collector; a change reloads the list
            val lastTimeZone = AtomicReference<Any?>()
            // The first emission only records the zone, because lastTimeZone is still null. For
            // emissions A, A, B, only B triggers refresh(true).
            TimeZoneHolder.observeTimeZoneName().collect { timeZone ->
                if (lastTimeZone.get() != null && lastTimeZone.get() != timeZone) {
                    viewModel.refresh(true)
                }
                lastTimeZone.set(timeZone)
            }
        }
        // Runs in the operator view model's scope but only while this fragment's view is RESUMED,
        // and ends with the view. Each operator state emission re-derives active from the list's
        // top-of-list position.
        operatorViewModel.viewModelScope.launch(mainDispatcher) {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                operatorViewModel.stateFlow.collect {
                    operatorViewModel.active = !binding.conversationList.canScrollVertically(-1)
                }
            }
        }
        // Orientation 1 is DividerItemDecoration.VERTICAL; both the context and the divider
        // drawable are asserted non-null.
        val divider = DividerItemDecoration(context, 1)
        val drawable: Drawable = context!!.getDrawable(DrawableRes.listDivider)!!
        divider.setDrawable(drawable)
        binding.conversationList.addItemDecoration(divider)
        // With no item animator, submitList updates rows without change animations.
        binding.conversationList.itemAnimator = null
        binding.conversationList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Every scroll state change, including the list coming to rest, recomputes active
                // from the top-of-list position.
                operatorViewModel.active = !binding.conversationList.canScrollVertically(-1)
            }
        })
        val activity = activity
        if (activity != null) {
            // Listens on the activity's EventBusCore for ConversationRefreshEvent, scoped to the
            // view lifecycle and delivered on Main.immediate while the view is at least STARTED.
            // Each event opens the menu for the pressed item at its reported Y offset.
            ViewModelProvider(activity).get(EventBusCore::class.java).observeEvent(
                viewLifecycleOwner,
                ConversationRefreshEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: ConversationRefreshEvent ->
                showConversationMenu(event.item, event.view, event.locationY)
            }
        }
    }

    /**
     * Generic empty state. With hasGotoOpenButton it adds a button that switches to the CURRENT
     * group; otherwise it clears any earlier button, so a reused view keeps no stale action.
     * Returns the receiver.
     */
    private fun MuxStateView.setupEmptyState(hasGotoOpenButton: Boolean = false): MuxStateView {
        setStateTitle(null)
        setStateContent(context.getString(StringResources.emptyListContent))
        setStateIcon(IconRes.emptyState)
        showEmpty()
        if (hasGotoOpenButton) {
            setStateButton(context.getString(StringResources.goToOpen), 1, true)
            setOnButtonClickListener {
                viewModel.switchGroupType(ConversationGroupType.CURRENT)
            }
        } else {
            setStateButton(null)
        }
        visibility = View.VISIBLE
        return this
    }

    // UI of MuxStateView
    private fun MuxStateView.showStateForGroup(): MuxStateView {
        // Chooses the empty-state text and button from the current group type and the state's
        // conversation flags. Groups outside UNASSIGNED and the five open groups always get the
        // generic empty state without a button.
        val groupType = viewModel.currentState.curGroupType
        when (groupType) {
            ConversationGroupType.UNASSIGNED -> {
                // When open conversations exist, an empty UNASSIGNED group points the user to
                // CURRENT and tracks the click.
                if (viewModel.currentState.hasCurrentConversation) {
                    setStateTitle(context.getString(StringResources.unassignedEmptyTitle))
                    setStateContent(context.getString(StringResources.unassignedEmptyContent))
                    setStateIcon(IconRes.emptyState)
                    showEmpty()
                    setStateButton(context.getString(StringResources.goToOpen), 1, true)
                    setOnButtonClickListener {
                        viewModel.switchGroupType(ConversationGroupType.CURRENT)
                        trackClick(this@ConversationListFragment, "im_chats_fliter_unassigned_null")
                    }
                    visibility = View.VISIBLE
                } else {
                    setupEmptyState()
                }
            }
            ConversationGroupType.CURRENT,
            ConversationGroupType.UNREAD,
            ConversationGroupType.UN_REPLY,
            ConversationGroupType.DUE_SOON,
            ConversationGroupType.HIGH_PRIORITY -> {
                // Points to UNASSIGNED only when there are no current conversations, assignment is
                // enabled and unassigned conversations exist.
                if (!viewModel.currentState.hasCurrentConversation && viewModel.currentState.assignEnable && viewModel.currentState.hasUnassignConversation) {
                    setStateTitle(context.getString(StringResources.pendingUnassignedTitle))
                    setStateContent(context.getString(StringResources.pendingUnassignedContent))
                    setStateIcon(IconRes.emptyState)
                    showEmpty()
                    setStateButton(context.getString(StringResources.goToUnassigned), 1, true)
                    setOnButtonClickListener {
                        viewModel.switchGroupType(ConversationGroupType.UNASSIGNED)
                        trackClick(this@ConversationListFragment, "im_chats_fliter_open_null")
                    }
                    visibility = View.VISIBLE
                } else {
                    // Example: an empty UNREAD group while CURRENT still has conversations gets
                    // the go-to-open button. An empty CURRENT group never gets it.
                    setupEmptyState(groupType != ConversationGroupType.CURRENT && viewModel.currentState.hasCurrentConversation)
                }
            }
            else -> setupEmptyState()
        }
        return this
    }

    private fun showConversationMenu(item: ConversationItem, selectedView: View, locationY: Float) {
        // Returns before locking the list if the fragment is detached, so no unlock is needed.
        val context: Context = context ?: return
        // Locks the list and saves the active flag; the dialog listener below unlocks it when the
        // menu closes.
        setListMovable(false)
        var isFromOpenTab = false
        val conversationInfo = item.conversation.originConversation
        // The id is used only for tracking. History conversations give their short id, unassigned
        // conversations give theirs and mark the menu as the open-tab variant, Conversation gives
        // conversationId, and anything else gives an empty string.
        val conversationId = when (conversationInfo) {
            is HistoryConversationInfo -> {
                conversationInfo.getConversationShortId()
            }
            is UnassignedConversationInfo -> {
                isFromOpenTab = true
                conversationInfo.conversationShortId
            }
            else -> {
                (conversationInfo as? Conversation)?.conversationId ?: ""
            }
        }
        val menu = MuxItemPopupDialog(context, layoutRes = R.layout.mux_item_pop_layout)
        val menuData = ArrayList<MuxItemPopupDialog.ActionButtonModel>()
        if (isFromOpenTab) {
            menuData.add(
                MuxItemPopupDialog.ActionButtonModel(
                    menu.context.getString(StringResources.assignToMe),
                    DrawableRes.assignIcon
                ) {
                    // Runs in the fragment's lifecycleScope and dismisses the menu only after the
                    // assign coroutine returns. The click lambda itself returns true straight
                    // away.
                    lifecycleScope.launch(mainDispatcher) {
                        assignToMeActionCoroutine(menu, conversationInfo as UnassignedConversationInfo, item, this@ConversationListFragment)
                        menu.dismiss()
                    }
                    this@ConversationListFragment.onButtonClickEvent("im_chats_fliter_unassigned_assignme") {
                        put("conversation_id", conversationId)
                    }
                    true
                }
            )
            menuData.add(
                MuxItemPopupDialog.ActionButtonModel(
                    menu.context.getString(StringResources.assignToOthers),
                    DrawableRes.assignIcon
                ) {
                    // Opens the assign-operator page from the hosting activity with "MainLayer" as
                    // the last argument; this action does not dismiss the menu itself.
                    ChatPageNavigator.openAssignOperator(
                        requireActivity(),
                        conversationInfo as UnassignedConversationInfo,
                        this@ConversationListFragment,
                        "MainLayer"
                    )
                    this@ConversationListFragment.onButtonClickEvent("im_chats_fliter_unassigned_assignothers") {
                        put("conversation_id", conversationId)
                    }
                    true
                }
            )
        } else {
            // The label and icon are both chosen from isStar, so the item always offers the
            // opposite of the current star state.
            menuData.add(
                MuxItemPopupDialog.ActionButtonModel(
                    if (item.conversation.isStar) {
                        menu.context.getString(StringResources.unstar)
                    } else {
                        menu.context.getString(StringResources.star)
                    },
                    if (item.conversation.isStar) {
                        DrawableRes.unstarIcon
                    } else {
                        DrawableRes.starIcon
                    }
                ) {
                    lifecycleScope.launch(mainDispatcher) {
                        // Dismisses the menu after the star coroutine finishes.
                        starActionCoroutine(this@ConversationListFragment, item, menu)
                        menu.dismiss()
                    }
                    this@ConversationListFragment.onButtonClickEvent("app_chat_list_star") {
                        put("conversation_id", conversationId)
                    }
                    true
                }
            )
            // 是否支持对此会话结束会话
            if (item.conversation.isCurrentConversation) {
                menuData.add(
                    MuxItemPopupDialog.ActionButtonModel(
                        menu.context.getString(StringResources.endSession),
                        DrawableRes.endSessionIcon
                    ) {
                        // Passes the Conversation id, or an empty string for other types;
                        // showEndSessionDialog then shows the dialog but skips the end action.
                        showEndSessionDialog((conversationInfo as? Conversation)?.conversationId ?: "")
                        this@ConversationListFragment.onButtonClickEvent("app_chat_list_end") {
                            put("conversation_id", conversationId)
                        }
                        true
                    }
                )
            }
        }
        menu.setIDialogListener(object : MuxItemPopupDialog.DialogListener {
            override fun onOpenChanged(visiable: Boolean) {
                // Any close of the menu, whether by item, outside tap or group switch, restores
                // list movement and the saved active flag.
                if (!visiable) setListMovable(true)
            }
        })
        menu.show(
            selectedView,
            offsetY = locationY,
            items = menuData
        )
        // Stored after show() so that a later group switch can dismiss the menu.
        menuDialog = menu
        menu.open()
        this@ConversationListFragment.onButtonClickEvent("app_chat_list_hold") {
            put("conversation_id", conversationId)
        }
    }

    /**
     * Does nothing without a context. The end button launches the end-session coroutine only for a
     * non-empty id. Both buttons return true from their click handlers. The dialog is shown on
     * childFragmentManager under the tag "EndSessionDialog" and kept in endSessionDialog.
     */
    private fun showEndSessionDialog(conversationId: String) {
        context?.let { ctx ->
            val content = ctx.getString(StringResources.endSessionDialogContent)
            val endButton = SimpleActionButtonModel(
                ctx.getString(StringResources.endSession),
                {
                    if (conversationId.isNotEmpty()) {
                        lifecycleScope.launch(mainDispatcher) {
                            endSessionDialogCoroutine(this, this@ConversationListFragment, conversationId, ctx)
                        }
                    }
                    true
                },
                true,
                ColorRes2.endSessionButton
            )
            val cancelButton = SimpleActionButtonModel(
                ctx.getString(StringResources.cancel),
                {
                    true
                },
                false
            )
            val dialog = MuxAlertDialog(content = content, actionButtonModels = listOf(endButton, cancelButton))
            endSessionDialog = dialog
            dialog.show(childFragmentManager, "EndSessionDialog")
        }
    }

    /**
     * Must be called as false then true. False saves active and forces it to false; true writes
     * back the saved value. For example, a list at its top has active true: locking saves true and
     * sets false, and unlocking sets true again. The list's canMove always mirrors the argument.
     */
    internal fun setListMovable(show: Boolean) {
        if (show) {
            operatorViewModel.active = wasListMovable
        } else {
            wasListMovable = operatorViewModel.active
            operatorViewModel.active = false
        }
        binding.conversationList.canMove = show
    }

    companion object
}
