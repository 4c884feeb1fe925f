/*
 * Runs the chat conversation detail screen: it attaches a component container in onAttach and
 * reads entry params from the activity intent in onCreate. In onViewCreated it sets up the
 * activity-scoped view models, mounts the keyboard, nav bar, list state and rich area pieces,
 * queues guide popups and builds a reversed message list. State flows from
 * ConversationDetailViewModel subscriptions into the RecyclerView and the jump-to-bottom pill.
 * Touch, scroll, insert and layout events feed back into requestUpdate, the read-state helper and
 * scrollMessageListToBottom. Order matters: enterParams must be set before onViewCreated
 * dereferences it, and binding must be assigned before any helper that reads it.
 */
package com.selralin.seller.business.chatting.conversation_detail

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationDetailFragmentBinding
import com.bytedance.i18n.magellan.infra.stability.jato.JatoScrollViewListener
import com.bytedance.i18n.magellan.mux_business.util.TopSnappedLinearLayoutManager
import com.bytedance.keva.Keva
import com.bytedance.tts.pigeon.container.attachContainer
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.CellInfoCacheComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.PigeonConversationComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.message.PigeonMessageListComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.message.PigeonMessageSenderComponent
import com.alvabex.lib.track.TrackParams
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.quadador.i18n.library.popupmanager.addLayer
import com.quadador.i18n.library.popupmanager.removePopupById
import com.selralin.seller.business.chatting.conversation_detail.cell.HybridCardSDKMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.HybridSendCardSDKMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.NotSupportMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.SystemMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.UserImageMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.UserSendEmoticonsMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.UserSendOrderMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.UserSendProductMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.UserSendRefundMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.UserTextMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.UserVideoMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.CardGreetingMessageCell
import com.selralin.seller.business.chatting.conversation_detail.cell.MessageLoadingCell
import com.selralin.seller.business.chatting.conversation_detail.cell.MessageLoadingNewCell
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardAssem
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.rich.RichAreaAssem
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.component.command.NoNeedResponseCommandComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.command.QuickReplyCommandComponent
import com.selralin.seller.business.chatting.conversation_detail.report.EditReasonFragment
import com.selralin.seller.business.chatting.conversation_detail.report.ReportReasonFragment
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.LogisticInfoComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.OrderInfoComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.ProductInfoComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.ConversationOperateComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.TranslationComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.VideoInfoComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.message.MessageComponentWrapper
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.UIConversationComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.message.MutableMessageComponent
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.message.ReadOnlyMessageComponent
import com.selralin.seller.business.chatting.pigeon.detail.container.SellerConversationDetailContainer
import com.selralin.seller.business.chatting.settings.InAppPushConfigABSetting
import com.selralin.seller.createPopupById
import com.selralin.seller.enqueuePopup
import conversation.list.ConversationView
import app.marker2.Sentinel
import im.cs.shop.serv.ReportReasonInfo
import app.albedor.PageTrackable
import kotlinx.coroutines.Dispatchers
import kotlin.math.min
import kotlin.math.roundToInt
import app.ui.lifecycle.LifecycleBinder
import diff.DiffableItem
import nullsafe.orDefault
import pageevent.PopBackEvent
import app.chat.model2.FeatureKey
import pigeon.service.PigeonInfoService as IPigeonInfoService
import pigeon.state.HistoryType
import pigeon.state.PigeonStatus
import popup2.PopupCondition
import risk2.SendCardErrorEvent
import risk2.RiskDoubleCheckEvent
import com.selralin.seller.business.chatting.conversation_detail.assem.meta.ConversationMetaViewModel
import com.selralin.seller.business.chatting.conversation_detail.assem.MessageListStateAssem
import com.selralin.seller.business.chatting.conversation_detail.assem.robot.NavBarAssem
import conversation.list.ConversationDetailParamsWrapper
import chat3.Message2
import app.user.IRegionService
import com.bytedance.i18n.magellan.mux_business.dialog.ActionButtonModel
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import util.ActivityChecker
import app.registry.ServiceRegistry
import app.toast.MuxToast
import gallery.media.VideoPreloadManager
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import androidx.core.view.updateLayoutParams
import app.fps.FpsScrollBinding
import analytics.events.findPageNodeFromFragment
import message.starling.MessageCard
import pigeon.switchflow.PigeonHolder
import tracking.TrackUtils

/**
 * Hosts the conversation page and also takes back presses for the activity, fills page tracking
 * params and serves as a popup condition whose id is "chat_page".
 */
class ConversationDetailFragment : AbsAssemFragment(), ConversationDetailActivity.BackPressHandler, PageTrackable,
    PopupCondition {

    /**
     * The ViewModel is shared with the host activity (activity scope), so the page's pieces and
     * send blocks reach the same instance.
     */
    private val viewModel: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * Shares the keyboard state with the activity; its panel field decides one back-press case and
     * also triggers a scroll to the bottom when a panel opens.
     */
    private val keyboardViewModel: ChatKeyboardViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * Initialized from enterParams in onViewCreated and initialized again, with a second argument
     * of true, whenever a ConversationDetailParamsWrapper event arrives.
     */
    private val conversationMetaViewModel: ConversationMetaViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * Assigned in onViewCreated; every helper below reads it, so none of them may run before the
     * view has been created.
     */
    lateinit var binding: ChatConversationDetailFragmentBinding
    /**
     * Parsed from the activity intent in onCreate and read later for view model setup, tracking
     * fields and notification matching; stays null until onCreate runs.
     */
    private var enterParams: ConversationDetailEnterParams? = null
    /**
     * HISTORY when the entry params are history params, otherwise CURRENT; in this class it is
     * read only to build the FPS scroll label.
     */
    private var conversationMode: ConversationView? = null
    /**
     * Kept as a field so the reason click callback can push the edit page into this same sheet
     * instead of opening a new one.
     */
    private var reportSheet: MuxSheet? = null
    /**
     * Key-value store read for the "ReplyRecommendationPopup" and "BeginnerGuide" flags, which
     * decide whether the guide popups are queued.
     */
    private val conversationRepo = Keva.getRepo("RepoConversation")
    /**
     * Computed once when the fragment is constructed: true only if the info service's supported
     * scene ids contain the customer insight feature key.
     */
    private val showCustomerInsight = ServiceRegistry.getService(
        IPigeonInfoService::class.java,
        "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
    ).supportedSceneIds
        .contains(FeatureKey.CUSTOMER_WORKBENCH_INSIGHT.value)
    /**
     * Same service lookup for the real-time reply recommendation key; it gates queuing of the
     * reply recommendation popup in onViewCreated.
     */
    private val showReplyRecommendation = ServiceRegistry.getService(
        IPigeonInfoService::class.java,
        "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
    ).supportedSceneIds
        .contains(FeatureKey.REAL_TIME_REPLY_RECOMMENDATIONS.value)

    /**
     * Opens a non-hideable sheet whose height is 95% of the screen (a 2000 px display gives 1900
     * px, and missing metrics give 0). Its first page lists the reasons, and picking one shows an
     * edit page inside the same sheet, whose callback steps the sheet back.
     */
    private fun showReportReasonSheet(reportReasons: List<ReportReasonInfo>) {
        reportSheet = MuxSheet.Builder()
            .setContentFragment(
                ReportReasonFragment(
                    reportReasons,
                    object : ReportReasonFragment.ReasonClickListener {
                        override fun onReasonClick(reason: ReportReasonInfo) {
                            // reportSheet is read at click time, so the callback reaches the sheet
                            // built below even though this listener is created before the build
                            // finishes.
                            reportSheet?.let { sheet ->
                                sheet.showContentFragment(
                                    EditReasonFragment(reason) {
                                        sheet.handleBack()
                                    },
                                    true
                                )
                            }
                        }
                    }
                )
            )
            .setNavBarEnabled(true)
            .setCompactNavBar(false)
            .setHideable(false)
            .setMatchParent(true)
            .setVariant(1)
            .setFixedHeightPx(((requireContext().resources.displayMetrics?.heightPixels ?: 0) * 0.95).toInt())
            .build()
        // Shown through the child fragment manager, so the sheet belongs to this fragment rather
        // than to the activity.
        reportSheet?.show(childFragmentManager, "ReportReasonFragment")
    }

    /**
     * Asks the view model to recompute list state; the first visible position goes in as a lambda
     * rather than a value, so it is read whenever the view model calls it.
     */
    private fun refreshMessageList(forceUpdate: Boolean = false) {
        viewModel.requestUpdate(forceUpdate) { findFirstVisiblePosition() }
    }

    /**
     * In the reversed list, position 0 is the newest message. The remaining distance is range
     * minus extent minus offset, capped at 300 px. For example, 5000 − 1800 − 2000 = 1200 is
     * capped to 300, so the list jumps to position 0 shifted by −300 and then smooth-scrolls over
     * the rest instead of animating the whole distance.
     */
    private fun scrollMessageListToBottom() {
        val offset =
            binding.recyclerView.computeVerticalScrollRange() - binding.recyclerView.computeVerticalScrollExtent() - binding.recyclerView.computeVerticalScrollOffset()
        val scrollOffset = if (offset > 300) 300 else offset
        (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            0,
            -scrollOffset
        )
        // Posted to the root view so the smooth scroll starts after the jump above has been laid
        // out.
        HandlerHook.viewPost(binding.root) {
            binding.recyclerView.smoothScrollToPosition(0)
        }
    }

    companion object

    /**
     * Clears the status-bar notifications for the open conversation, but only while the in-app
     * push setting is enabled; called from onResume.
     */
    private fun cancelConversationNotifications() {
        if (!InAppPushConfigABSetting.isEnabled()) return
        // Any exception from the service lookup, the cast or the cancel calls is caught by
        // runCatching and does not leave onResume.
        runCatching {
            val notificationManager =
                (activity?.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
            val barNotifications = notificationManager.activeNotifications
            // Matches are gathered first and cancelled in a second pass.
            val cancelNotifications = mutableListOf<StatusBarNotification>()
            barNotifications.forEach {
                // A notification with a null or empty tag never matches, even if conversationId is
                // null too, because of the isNullOrEmpty check.
                if (it.tag == enterParams?.conversationId && !it.tag.isNullOrEmpty()) {
                    cancelNotifications.add(it)
                }
            }
            cancelNotifications.forEach {
                // Cancellation uses both tag and id, since notifications posted with a tag are
                // identified by that pair.
                notificationManager.cancel(it.tag, it.id)
            }
        }
    }

    /**
     * Draws the jump-to-bottom pill from the view model's bottom button state and makes a tap
     * scroll to the newest message and reset that state.
     */
    private fun bindBottomButton() {
        viewModel.selectSubscribe(
            ConversationDetailState::toBottomButtonState
        ) { state ->
            if (state.show) {
                binding.emptyTip.visibility = View.VISIBLE
                // With nothing unread, the icon keeps its normal tint, both margins are 8dp and
                // the label is hidden and emptied, so only the icon shows.
                if (state.unReadCount == 0) {
                    // dp is turned into pixels with the system display metrics; for example, at
                    // density 3.0 the 8dp margin becomes 24 px.
                    val defaultMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                    binding.pastClose.setTintColorRes(R.color.to_bottom_icon_normal)
                    binding.pastClose.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginStart = defaultMargin
                        marginEnd = defaultMargin
                    }
                    binding.emptyTipTv.visibility = View.GONE
                    binding.emptyTipTv.text = ""
                } else {
                    // With unread messages, the label appears: exactly 1 uses the single-message
                    // string, and any other count is formatted into the count string, so 5 becomes
                    // "5".
                    binding.emptyTipTv.visibility = View.VISIBLE
                    if (state.unReadCount == 1) {
                        binding.emptyTipTv.text =
                            context?.getString(R.string.chat_new_message_single)
                    } else {
                        binding.emptyTipTv.text =
                            context?.getString(R.string.chat_new_message_count, state.unReadCount.toString())
                    }
                    // Highlighted tint with uneven margins, 16dp at the start and 4dp at the end,
                    // so the icon sits next to the visible label.
                    binding.pastClose.setTintColorRes(R.color.to_bottom_icon_highlight)
                    binding.pastClose.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginStart = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                        marginEnd = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            4f,
                            Resources.getSystem().displayMetrics
                        ).roundToInt()
                    }
                }
            } else {
                // Hiding the pill also clears the label text.
                binding.emptyTip.visibility = View.GONE
                binding.emptyTipTv.text = ""
            }
        }

        // A tap scrolls to the newest message first and then resets the view model's bottom button
        // state.
        binding.emptyTip.setOnClickListener {
            scrollMessageListToBottom()
            viewModel.resetToBottomState()
        }
    }

    /**
     * Returns 0 if the layout manager is not a LinearLayoutManager; otherwise the result can be
     * RecyclerView.NO_POSITION (−1) when nothing is laid out.
     */
    private fun findLastVisiblePosition(): Int {
        return (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
            ?: 0
    }

    /**
     * Same fallback to 0 when the layout manager is not linear; in this reversed list, 0 means the
     * newest item is fully on screen.
     */
    private fun findFirstCompletelyVisiblePosition(): Int {
        return (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?: 0
    }

    /**
     * Also passed, wrapped in a lambda, to requestUpdate on every refresh.
     */
    private fun findFirstVisiblePosition(): Int {
        return (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?: 0
    }

    /**
     * Returns the slice of the current list that is on screen. A NO_POSITION start becomes 0 and
     * the end is last + 1 capped at the size. For example, first 2 and last 7 of 20 items give
     * indices 2 through 7, while last −1 gives an end of 0 and an empty list.
     */
    private fun getVisibleMessageList(): List<DiffableItem> {
        val messages = binding.recyclerView.state.currentList()
        return messages
            .subList(
                findFirstVisiblePosition().takeIf { it != RecyclerView.NO_POSITION }.orDefault(0),
                min(findLastVisiblePosition() + 1, messages.size)
            )
    }

    /**
     * disable_reason is the error reason for Error, the handoff reason for handoffs other than
     * ReOpenable and UNASSIGNED, and empty in every other case.
     */
    private fun buildTrackExtras(): MutableMap<String, Any?> {
        val status = viewModel.currentState.pageStatus
        val reason = if (status is PigeonStatus.Error) {
            status.errorReason
        } else if (status is PigeonStatus.Handoff) {
            if (status.historyType == HistoryType.ReOpenable || status.historyType == HistoryType.UNASSIGNED) {
                ""
            } else {
                status.reason
            }
        } else {
            ""
        }
        // status maps Closed to "", Idle to "current", Error to "disabled", and Handoff to
        // "history", "unassigned" or "disabled" by history type. For example, a ReOpenable handoff
        // gives "history" with an empty reason. content_type is "open" only for
        // current-conversation params; history params and null params give "close".
        return mutableMapOf(
            "status" to when (status) {
                PigeonStatus.Closed -> ""
                PigeonStatus.Idle -> "current"
                is PigeonStatus.Handoff -> {
                    when (status.historyType) {
                        HistoryType.ReOpenable -> "history"
                        HistoryType.UNASSIGNED -> "unassigned"
                        else -> "disabled"
                    }
                }

                is PigeonStatus.Error -> "disabled"
            },
            "disable_reason" to reason,
            "conversation_id" to (enterParams?.let { it.conversationId } ?: ""),
            "content_type" to if (enterParams is ConversationDetailEnterParams.CurrentConversationEnterParams) "open" else "close"
        )
    }

    /**
     * Asks the seller to confirm a flagged message; the body text switches to the US variant when
     * the current region code is exactly "US".
     */
    private fun showRiskDoubleCheckDialog(message: Message2) {
        val confirmMessage =
            if (ServiceRegistry.first(
                    IRegionService::class.java,
                    "com/selralin/seller/business/user/service/IRegionService"
                ).getCurrentRegion().code == "US"
            ) {
                R.string.chat_risk_dialog_content_us
            } else {
                R.string.chat_risk_dialog_content
            }
        // Both buttons pass the message to handleRiskMessage; only the secondary one also calls
        // updateMessageRisk with the message's local key and true.
        val dialog = MuxAlertDialog(
            title = getString(R.string.chat_risk_dialog_title),
            content = getString(confirmMessage),
            actionButtonModels = listOf(
                ActionButtonModel.SimpleActionButtonModel(
                    getString(R.string.chat_risk_dialog_primary),
                    {
                        viewModel.handleRiskMessage(message)
                        true
                    },
                    true
                ),
                ActionButtonModel.SimpleActionButtonModel(
                    getString(R.string.chat_risk_dialog_secondary),
                    {
                        viewModel.handleRiskMessage(message)
                        viewModel.updateMessageRisk(message.localKey, true)
                        true
                    }
                )
            )
        )
        // Shown only when the activity exists and ActivityChecker reports it alive; otherwise the
        // dialog is built and dropped without being shown.
        val activity = activity
        if (activity != null && ActivityChecker.isAlive(activity)) {
            dialog.show(activity.supportFragmentManager, "RiskDoubleCheck")
        }
    }

    /**
     * Attaches the seller detail container to the shared pigeon instance and registers the
     * message, info, conversation and command components. This happens in onAttach, which runs
     * before onCreate and onViewCreated.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachContainer(PigeonHolder.getPigeon(), SellerConversationDetailContainer::class) {
            addComponent(PigeonMessageListComponent::class)
            addComponent(PigeonMessageSenderComponent::class)
            addComponent(MutableMessageComponent::class)
            addComponent(ReadOnlyMessageComponent::class)
            addComponent(MessageComponentWrapper::class)
            addComponent(CellInfoCacheComponent::class)
            addComponent(ProductInfoComponent::class)
            addComponent(OrderInfoComponent::class)
            addComponent(LogisticInfoComponent::class)
            addComponent(VideoInfoComponent::class)
            addComponent(TranslationComponent::class)
            addComponent(PigeonConversationComponent::class)
            addComponent(UIConversationComponent::class)
            addComponent(ConversationOperateComponent::class)
            addComponent(NoNeedResponseCommandComponent::class)
            addComponent(QuickReplyCommandComponent::class)
        }
    }

    /**
     * Consumes back in two cases, checked in order. With more than one fragment in the activity's
     * manager, it pops the back stack. Otherwise, if a keyboard panel is open, it closes the
     * panel. Returns false when neither applies.
     */
    override fun onBackPressed(): Boolean {
        // The count covers every fragment in the activity's manager, including this one, so a
        // second fragment is enough to trigger the pop.
        activity?.supportFragmentManager?.let {
            if (it.fragments.size > 1) {
                it.popBackStack()
                return true
            }
        }
        if (keyboardViewModel.currentState.panel != null) {
            keyboardViewModel.updateTargetPanel(null)
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate; a null activity passes a null intent to createFrom.
        enterParams = ConversationDetailEnterParams.createFrom(activity?.intent)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.chat_conversation_detail_fragment, container, false)
    }

    /**
     * Releases the shared view model and cancels every queued video preload when the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.release()
        VideoPreloadManager.cancelAll()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so notifications for this conversation that arrived while the page
        // was in the background are cleared when it returns.
        cancelConversationNotifications()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ChatConversationDetailFragmentBinding.bind(view)

        // The inputDivider height is set to the system status bar height, looked up by resource
        // name; a missing id (0) or a null context gives 0.
        val statusBarLayoutParams = binding.inputDivider.layoutParams
        val context = context
        val statusBarHeightId =
            context?.resources?.getIdentifier("status_bar_height", "dimen", "android") ?: 0
        statusBarLayoutParams.height = if (context != null && statusBarHeightId > 0) {
            context.resources.getDimensionPixelSize(statusBarHeightId)
        } else {
            0
        }
        binding.inputDivider.layoutParams = statusBarLayoutParams

        conversationMode =
            if (enterParams is ConversationDetailEnterParams.HistoryConversationEnterParams) {
                ConversationView.HISTORY
            } else {
                ConversationView.CURRENT
            }
        // prev_page_name from the page node's collected track params, or an empty string when no
        // page node is found.
        val prePage = findPageNodeFromFragment(this)?.let { TrackUtils.collectTrackParams(it).optString("prev_page_name", "") } ?: ""
        // Both view models are initialized before the slot pieces are assembled and before
        // setupMessageList subscribes and calls startLoading.
        viewModel.initialize(prePage, enterParams!!, activity?.intent)
        conversationMetaViewModel.initViewModel(enterParams!!)

        // Mounts the keyboard slot and the nav bar, message list state and rich area content
        // pieces into their containers.
        assemble {
            assembleSlots(this)
        }
        // Registers the conversation popup layer, bound to both the activity and this fragment's
        // lifecycle.
        addLayer(ConversationLayer(LifecycleBinder(activity, this)))

        // The reply recommendation popup is queued only when the feature is supported and the
        // stored "ReplyRecommendationPopup" flag is still false.
        if (showReplyRecommendation) {
            if (!conversationRepo.getBoolean("ReplyRecommendationPopup", false)) {
                createPopupById("ReplyRecommendationPopup").enqueuePopup()
            }
        }

        // When customer insight is supported and the guide flag is false, this queues its popup.
        // It also listens for Sentinel events, which hide the guide bubble and remove that popup.
        if (showCustomerInsight) {
            if (!conversationRepo.getBoolean("BeginnerGuide", false)) {
                createPopupById("CustomerInsightPopup").enqueuePopup()

                ApplicationScopeViewModelProvider.get(EventBusCore::class.java).observeEvent(
                    this,
                    Sentinel::class.java.name,
                    Lifecycle.State.STARTED,
                    Dispatchers.Main.immediate,
                    false
                ) { _: Sentinel ->
                    if (binding.guideBubble.root.visibility == View.VISIBLE) {
                        binding.guideBubble.root.visibility = View.GONE
                    }
                    removePopupById("CustomerInsightPopup")
                }
            }
        }

        // Both calls read binding, so they must come after the bind above.
        bindBottomButton()
        setupMessageList()

        // A params wrapper event re-initializes the meta view model with the new params and the
        // flag true.
        ApplicationScopeViewModelProvider.get(EventBusCore::class.java).observeEvent(
            this,
            ConversationDetailParamsWrapper::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: ConversationDetailParamsWrapper ->
            conversationMetaViewModel.initViewModel(event.params, true)
        }

        // A risk double-check event opens the confirmation dialog for the message it carries.
        ApplicationScopeViewModelProvider.get(EventBusCore::class.java).observeEvent(
            this,
            RiskDoubleCheckEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: RiskDoubleCheckEvent ->
            showRiskDoubleCheckDialog(event.message)
        }

        // A send-card error event shows its message as a toast.
        ApplicationScopeViewModelProvider.get(EventBusCore::class.java).observeEvent(
            this,
            SendCardErrorEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { event: SendCardErrorEvent ->
            MuxToast.show(getContext(), event.message)
        }
    }

    /**
     * Wires one slot piece (the keyboard) and three content pieces, each into its own container id
     * from the page layout.
     */
    private fun assembleSlots(assembler: Assembler) {
        assembler.uiSlotAssem(this) {
            slotContainerId(R.id.keyboard_slot)
            assemClass(ChatKeyboardAssem::class)
        }
        assembler.uiContentAssem(this) {
            contentContainerId(R.id.nav_bar_container)
            assemClass(NavBarAssem::class)
        }
        assembler.uiContentAssem(this) {
            contentContainerId(R.id.message_list_state_container)
            assemClass(MessageListStateAssem::class)
        }
        assembler.uiContentAssem(this) {
            contentContainerId(R.id.rich_area_container)
            assemClass(RichAreaAssem::class)
        }
    }

    /**
     * reverseLayout together with stackFromEnd puts item 0 at the bottom, so the newest message is
     * at position 0 and the list starts there. A null itemAnimator turns off change animations.
     */
    private fun setupMessageList() {
        val messageLayoutManager =
            TopSnappedLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL).apply {
                reverseLayout = true
                stackFromEnd = true
            }
        binding.recyclerView.layoutManager = messageLayoutManager
        messageLayoutManager.scrollToPosition(0)
        binding.recyclerView.itemAnimator = null

        // Message Cell Register
        binding.recyclerView.registerCell(UserTextMessageCell::class.java)
        binding.recyclerView.registerCell(UserImageMessageCell::class.java)
        binding.recyclerView.registerCell(NotSupportMessageCell::class.java)
        binding.recyclerView.registerCell(UserSendOrderMessageCell::class.java)
        binding.recyclerView.registerCell(UserSendProductMessageCell::class.java)
        binding.recyclerView.registerCell(UserSendEmoticonsMessageCell::class.java)
        binding.recyclerView.registerCell(MessageLoadingCell::class.java)
        binding.recyclerView.registerCell(MessageLoadingNewCell::class.java)
        binding.recyclerView.registerCell(CardGreetingMessageCell::class.java)
        binding.recyclerView.registerCell(SystemMessageCell::class.java)
        binding.recyclerView.registerCell(UserVideoMessageCell::class.java)
        binding.recyclerView.registerCell(UserSendRefundMessageCell::class.java)
        binding.recyclerView.registerCell(HybridSendCardSDKMessageCell::class.java)
        binding.recyclerView.registerCell(HybridCardSDKMessageCell::class.java)


        // The scroll and touch listeners are set up before loading starts, and the one-time layout
        // observer comes after.
        setupScrollListeners()
        viewModel.startLoading()
        observeLayoutForInitialScroll()

        // The list is submitted only when renderList is non-null and the page is Handoff or Idle,
        // so Closed and Error states keep the items already shown.
        viewModel.selectSubscribe(
            ConversationDetailState::renderList,
            ConversationDetailState::pageStatus
        ) { list, pageStatus ->
            if (list != null && (pageStatus is PigeonStatus.Handoff || pageStatus is PigeonStatus.Idle)) {
                binding.recyclerView.state.submitList(list)
                refreshMessageList()
            }
        }

        // Each new non-empty reasons value builds and shows a new report sheet; null or empty
        // values do nothing.
        viewModel.selectSubscribe(ConversationDetailState::reportReasons) { reportReasons ->
            if (!reportReasons.isNullOrEmpty()) {
                showReportReasonSheet(reportReasons)
            }
        }

        // If new items arrive while position 0 is fully visible and the status is Idle, the list
        // is scrolled to the bottom after a post, so it stays pinned to the newest message.
        viewModel.selectSubscribe(ConversationDetailState::renderList) { renderList ->
            val status = viewModel.currentState.pageStatus
            if (!renderList.isNullOrEmpty()
                && findFirstCompletelyVisiblePosition() == 0
                && status is PigeonStatus.Idle
            ) {
                HandlerHook.viewPost(binding.root) {
                    scrollMessageListToBottom()
                }
            }
        }

        // A pop-back event finishes the host activity.
        ApplicationScopeViewModelProvider.get(EventBusCore::class.java).observeEvent(
            this,
            PopBackEvent::class.java.name,
            Lifecycle.State.STARTED,
            Dispatchers.Main.immediate,
            false
        ) { _: PopBackEvent ->
            activity?.finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupScrollListeners() {
        // On finger down, this turns off auto-scroll in the read-state helper, closes any keyboard
        // panel and clears focus. Descendant focus is blocked while clearing, so a child cannot
        // take focus right back, and then normal focus is restored.
        binding.recyclerView.onDispatchTouchEvent = {
            if (it.action == MotionEvent.ACTION_DOWN) {
                viewModel.readStateHelper().setAutoScrollEnabled(
                    false
                )
                keyboardViewModel.updateTargetPanel(null)
                with(binding.recyclerView) {
                    descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    this@ConversationDetailFragment.activity?.currentFocus?.clearFocus()
                    descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                }
            }
        }

        // A listener from the stability library is attached to the list's scroll events.
        binding.recyclerView.addOnScrollListener(
            JatoScrollViewListener()
        )

        // The label is built lazily, for example "chat_page_on_scroll_HISTORY", using
        // conversationMode as it is when first read.
        FpsScrollBinding.bindRecyclerViewFps(
            binding.recyclerView,
            lazy {
                this.getPopupId() + "_on_scroll_" +
                        this.conversationMode?.name
            }
        )

        // Every scroll step asks for a normal update, and coming to rest forces one with
        // forceUpdate true.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshMessageList(true)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                refreshMessageList()
            }
        })
        binding.recyclerView.adapter?.let {
            // Registered only if an adapter is already set; with a null adapter, this insert
            // handling is skipped.
            it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                // Per-observer flag, so only the first insert after setup gets the initial
                // positioning.
                var isFirstLaunched = true
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    // For history conversations, only the first insert is handled: the list moves
                    // toward the last history message.
                    if (viewModel.isHistoryConversation()) {
                        if (isFirstLaunched) {
                            isFirstLaunched = false
                            val enterParams = viewModel.currentEnterParams()
                            if (enterParams is ConversationDetailEnterParams.HistoryConversationEnterParams) {
                                // Finds the card whose msgId string equals the conversation's last
                                // history server message id.
                                val messageId = enterParams.conversation.getLastHistoryMsg().serverMessageId
                                val index =
                                    binding.recyclerView.state.currentList()
                                        .indexOfFirst { it is MessageCard && it.base.msgId.toString() == messageId }
                                if (index != -1) {
                                    // An index above 3 targets 3 positions lower, so 10 becomes 7,
                                    // while 2 stays 2; the smooth scroll is posted to run after
                                    // layout.
                                    val bestIndex = if (index > 3) (index - 3) else index
                                    HandlerHook.viewPost(binding.root) {
                                        binding.recyclerView.smoothScrollToPosition(
                                            bestIndex
                                        )
                                    }
                                } else {
                                    // If no card matches, the list falls back to the newest
                                    // message.
                                    scrollMessageListToBottom()
                                }
                            }
                        }
                    } else {
                        // For current conversations, the first insert scrolls down. Later inserts
                        // at position 0 scroll down only when the first visible position is below
                        // 10, so 4 scrolls and 25 stays put.
                        if (isFirstLaunched) {
                            isFirstLaunched = false
                            scrollMessageListToBottom()
                        } else if (positionStart == 0 && findFirstVisiblePosition() < 10) {
                            scrollMessageListToBottom()
                        }
                    }
                }
            })
        }

        // Opening any keyboard panel scrolls to the newest message, resets the bottom state and
        // hides the reply recommendation layout and its popup if they are showing.
        keyboardViewModel.selectSubscribe(ChatKeyboardState::panel) {
            if (it != null) {
                scrollMessageListToBottom()
                viewModel.resetToBottomState()
                if (binding.replyRecommendationLayout.root.visibility == View.VISIBLE) {
                    binding.replyRecommendationLayout.root.visibility = View.GONE
                    removePopupById("ReplyRecommendationPopup")
                }
            }
        }
        // The shadow layout shows only when there are robot answers or quick replies; showing it
        // also scrolls to the bottom and resets the bottom state.
        viewModel.selectSubscribe(
            ConversationDetailState::recommendAnswer,
            ConversationDetailState::quickReplyAnswer
        ) { recommendAnswer, quickReplyAnswer ->
            if (recommendAnswer.robotAnswers.isEmpty() && quickReplyAnswer.quickReplys.isEmpty()) {
                binding.shadowLayout.visibility = View.GONE
            } else {
                binding.shadowLayout.visibility = View.VISIBLE
                scrollMessageListToBottom()
                viewModel.resetToBottomState()
            }
        }
    }

    /**
     * Waits for the first layout that shows at least one message, and stays registered until then.
     * For current conversations, it passes the visible messages to the read-state helper with a
     * callback that scrolls to the bottom. It then removes itself, so this happens once.
     */
    private fun observeLayoutForInitialScroll() {
        binding.recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val visibleMessages = getVisibleMessageList()
                if (visibleMessages.isEmpty()) return

                if (!viewModel.isHistoryConversation()) {
                    viewModel.readStateHelper().onMessagesVisible(visibleMessages) {
                        scrollMessageListToBottom()
                    }
                }

                binding.recyclerView.viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Serves as the popup condition id and as the prefix of the FPS scroll label.
     */
    override fun getPopupId(): String {
        return "chat_page"
    }

    /**
     * Adds the status, reason, conversation id and content type extras after the interface's
     * default fill.
     */
    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
        val extras = buildTrackExtras()
        extras.forEach { (key, value) ->
            params.put(key, value)
        }
    }

}
