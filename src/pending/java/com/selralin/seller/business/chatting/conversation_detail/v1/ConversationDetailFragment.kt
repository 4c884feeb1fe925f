/*
 * Runs the chat conversation detail screen. It reads entry parameters from the activity intent,
 * attaches the keyboard slot and three content configurers, and drives a reversed message list in
 * which position 0 is the newest message. State from ConversationDetailViewModel reaches the list,
 * the jump-to-bottom button, the report sheet and translation requests through selectSubscribe
 * callbacks. Scroll, layout and adapter callbacks feed back into the view model to page in
 * messages and report reads. Application-wide bus events can switch the conversation, raise a
 * confirmation dialog, show a toast or finish the activity, so enterParams must be parsed in
 * onCreate before onViewCreated uses it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.assem.arch.extensions.assemble
import com.bytedance.assem.arch.extensions.findActivity
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.basecomponent.reportable.Reportable
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.updateMargins
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationDetailFragmentBinding
import com.bytedance.i18n.magellan.business.gallery.service.GalleryService
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.infra.seller.ScrollFpsMonitor
import com.bytedance.i18n.magellan.infra.stability.jato.JatoScrollViewListener
import com.bytedance.i18n.magellan.infra.utillib.common.StringUtils
import com.bytedance.i18n.magellan.infra.utillib.number.orDefault
import com.bytedance.i18n.magellan.mux_business.dialog.DialogActions
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import app.toast.MuxToast
import com.bytedance.i18n.magellan.mux_business.util.TopSnappedLinearLayoutManager
import app.registry.ServiceRegistry as ServiceManager
import com.bytedance.ies.powerlist.data.PowerItem
import com.bytedance.tts.pigeon.sdk.model.PigeonMessageContent
import com.alvabex.lib.track.TrackParams
import com.alvabex.lib.track.bindTrackNode
import com.alvabex.lib.track.findTrackNode
import com.alvabex.lib.track.fullTrackParams
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailActivity
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailTracker
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.conversation_detail.model.item.MessageItem
import com.selralin.seller.business.chatting.conversation_detail.translation.config.TranslationConfig
import com.selralin.seller.business.chatting.conversation_detail.v1.assem.meta.ConversationMetaViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.CardGreetingMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.EnterOrderMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.EnterProductMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.HybridCardMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.HybridCardSDKMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.HybridSendCardMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.HybridSendCardSDKMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.MessageLoadingCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.MessageLoadingNewCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.NotSupportMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.SystemMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.UserImageMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.UserSendEmoticonsMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.UserSendLogisticsMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.UserSendOrderMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.UserSendProductMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.UserSendRefundMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.UserTextMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.cell.UserVideoMessageCell
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardState
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.report.EditReasonFragment
import com.selralin.seller.business.chatting.conversation_detail.v1.report.ReportReasonFragment
import com.selralin.seller.business.chatting.conversation_list.event.ConversationCloseEvent
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListChangeEvent
import com.selralin.seller.business.chatting.conversation_list.list.ConversationListType
import com.selralin.seller.business.jalsavan.api.JalsavanSurveyPage
import com.selralin.seller.business.pigeon.service.event.ConversationEvent
import com.selralin.seller.business.pigeon.service.event.ToastEvent
import com.selralin.seller.business.pigeon.service.model.AssignStatus
import com.selralin.seller.business.pigeon.service.model.PageStatus
import app.user.IRegionService
import im.cs.shop.serv.ReportReasonInfo
import kotlinx.coroutines.Dispatchers
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Screen fragment that also supplies page tracking parameters as a Reportable and intercepts back
 * presses as a ConversationDetailActivity listener.
 */
class ConversationDetailFragment : AbsAssemFragment(), Reportable, ConversationDetailActivity.Listener, JalsavanSurveyPage {

    /**
     * Assigned in onViewCreated; every later method reads it, so none of them may run before the
     * view exists.
     */
    lateinit var binding: ChatConversationDetailFragmentBinding
    /**
     * Parsed in onCreate and dereferenced with !! in onViewCreated, so it must be non-null by
     * then; a null value would throw there.
     */
    private var enterParams: ConversationDetailEnterParams? = null
    /**
     * Derived from the kind of enterParams and used only to build the scroll FPS monitor key.
     */
    private var listType: ConversationListType? = null
    /**
     * Keeps the latest report sheet so a reason click can push the edit page onto that same sheet
     * and later dismiss it.
     */
    private var sheet: MuxSheet? = null
    private val detailViewModel: ConversationDetailViewModel by assemViewModel()
    private val keyboardViewModel: ChatKeyboardViewModel by assemViewModel()
    private val metaViewModel: ConversationMetaViewModel by assemViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the field is already filled when any later lifecycle step
        // reads it.
        enterParams = ConversationDetailEnterParams.fromIntent(activity?.intent)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.chat_conversation_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ChatConversationDetailFragmentBinding.bind(view)
        val statusBar = binding.statusBar
        val layoutParams = binding.statusBar.layoutParams
        val context = context
        // getIdentifier yields 0 when the dimension is missing, and a missing context also gives
        // 0; in either case the spacer height collapses to 0.
        val identifier = context?.resources?.getIdentifier("status_bar_height", "dimen", "android") ?: 0
        layoutParams.height = if (context != null && identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
        statusBar.layoutParams = layoutParams
        // Only history entry params map to HISTORY; every other kind, including null, maps to
        // CURRENT.
        listType = if (enterParams is ConversationDetailEnterParams.HistoryConversationEnterParams) ConversationListType.HISTORY else ConversationListType.CURRENT
        // Falls back to an empty string when there is no track node or no prev_page_name key.
        val prevPageName = findTrackNode()?.fullTrackParams()?.optString("prev_page_name", "") ?: ""
        // Both this call and the next dereference enterParams with !!, so a missing intent payload
        // fails here.
        detailViewModel.setup(prevPageName, enterParams!!, activity?.intent)
        metaViewModel.update(enterParams!!)
        // Attaches the keyboard slot and the nav bar, message list and rich area content
        // configurers to this fragment.
        assemble {
            uiSlot(this@ConversationDetailFragment, ChatKeyboardSlotConfigurer)
            uiContent(this@ConversationDetailFragment, NavBarContentConfigurer)
            uiContent(this@ConversationDetailFragment, MessageListContentConfigurer)
            uiContent(this@ConversationDetailFragment, RichAreaContentConfigurer)
        }
        binding.messageList.bindTrackNode(this)
        // Button observation runs before the list setup, which loads messages.
        observeBottomButton()
        setupMessageList()
        // Each bus observer is tied to this fragment and receives events only while it is at least
        // STARTED, on the immediate main dispatcher. A list change swaps the conversation in place
        // instead of opening a new screen.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this, ConversationListChangeEvent::class.java.name, Lifecycle.State.STARTED,
            Dispatchers.Main.immediate, false
        ) { event: ConversationListChangeEvent ->
            detailViewModel.switchConversation(event.enterParams)
            metaViewModel.update(event.enterParams, true)
        }
        // Each ConversationEvent opens the double-confirm dialog for the message it carries.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this, ConversationEvent::class.java.name, Lifecycle.State.STARTED,
            Dispatchers.Main.immediate, false
        ) { event: ConversationEvent ->
            showRiskDialog(event.message)
        }
        // Shows the event text as a toast using the current context.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this, ToastEvent::class.java.name, Lifecycle.State.STARTED,
            Dispatchers.Main.immediate, false
        ) { event: ToastEvent ->
            MuxToast.show(getContext(), event.message)
        }
    }

    /**
     * Chooses the US content string when the region service reports region code "US", and the
     * default string otherwise.
     */
    private fun showRiskDialog(message: PigeonMessageContent) {
        val contentRes = if (ServiceManager.get(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").region.code == "US") {
            R.string.im_risk_double_confirm_dialog_content_us
        } else {
            R.string.im_risk_double_confirm_dialog_content
        }
        val title = getString(R.string.im_risk_double_confirm_dialog_title)
        val content = getString(contentRes)
        // Both buttons dismiss the pending message; only the second one also sends its content
        // again, passing true to sendMessage.
        val buttons = listOf(
            DialogActions.Button(getString(R.string.im_risk_double_confirm_dialog_btn2), {
                detailViewModel.dismissRiskMessage(message)
                true
            }, true),
            DialogActions.Button(getString(R.string.im_risk_double_confirm_dialog_btn1), {
                detailViewModel.dismissRiskMessage(message)
                detailViewModel.sendMessage(message.content, true)
                true
            })
        )
        val dialog = MuxAlertDialog(title, content = content, actionButtonModels = buttons)
        val activity = activity
        // The dialog is shown only when an activity is attached and StringUtils reports it alive;
        // otherwise nothing is shown and the message stays pending.
        if (activity != null && StringUtils.isActivityAlive(activity)) {
            dialog.show(activity.supportFragmentManager, "RiskDoubleCheck")
        }
    }

    /**
     * Opens a sheet listing report reasons. Picking a reason pushes EditReasonFragment onto the
     * same sheet, and that fragment's callback dismisses the whole sheet. If the sheet field is
     * null at click time, the click does nothing.
     */
    private fun showReportReasons(list: List<ReportReasonInfo>) {
        val reportReasonFragment = ReportReasonFragment(list, object : ReportReasonFragment.ItemClickListener {
            override fun onClickReason(reason: ReportReasonInfo) {
                val reportSheet = sheet
                if (reportSheet != null) {
                    reportSheet.push(EditReasonFragment(reason) { reportSheet.dismiss() }, true)
                }
            }
        })
        val builder = MuxSheet.Builder()
            .setContent(reportReasonFragment)
            .setShowHandle(true)
            .setCancelOnTouchOutside(false)
            .setShowCloseIcon(false)
            .setFullContent(true)
            .setMode(1)
        val displayMetrics = requireContext().resources.displayMetrics
        // The sheet height is 95% of the screen height, truncated; for example, 2400 px gives 2280
        // px. Null metrics give a height of 0.
        val muxSheet = builder.setHeight(((displayMetrics?.heightPixels ?: 0) * 0.95).toInt()).build()
        // Stored before show so the reason click listener can find the sheet.
        sheet = muxSheet
        muxSheet?.show(childFragmentManager, "ReportReasonFragment")
    }

    override fun onResume() {
        super.onResume()
        // Resume, stop and destroy are forwarded so the view model can follow the page lifecycle.
        detailViewModel.onPageResume()
    }

    override fun onStop() {
        super.onStop()
        detailViewModel.onPageStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        detailViewModel.onPageDestroy()
        // Gallery resources are released together with the page.
        GalleryService.release()
    }

    /**
     * Back is handled in a fixed order. First, when the activity's fragment manager holds more
     * than one fragment (this one included), its back stack is popped. Next, an open keyboard
     * panel is closed. Returns false only when neither applies.
     */
    override fun interceptBackPressed(): Boolean {
        val supportFragmentManager = activity?.supportFragmentManager
        if (supportFragmentManager != null && supportFragmentManager.fragments.size > 1) {
            supportFragmentManager.popBackStack()
            return true
        }
        if (keyboardViewModel.currentState().panel != null) {
            keyboardViewModel.switchPanel(null)
            return true
        }
        return false
    }

    /**
     * Derives the tracking status and disable reason from the current page status. A reason is
     * reported only for Disabled pages, or for Inactive pages whose assign status is neither
     * ReOpenable nor UNASSIGNED. For example, Inactive with UNASSIGNED gives status "unassigned"
     * and an empty reason.
     */
    private fun buildTrackParams(): Map<String, Any?> {
        val pageStatus = detailViewModel.currentState().pageStatus
        val disableReason: Any? = when (pageStatus) {
            is PageStatus.Disabled -> pageStatus.reason
            is PageStatus.Inactive -> if (pageStatus.assignStatus != AssignStatus.ReOpenable && pageStatus.assignStatus != AssignStatus.UNASSIGNED) pageStatus.reason else ""
            else -> ""
        }
        val status = when (pageStatus) {
            PageStatus.Active -> "current"
            is PageStatus.Inactive -> when (pageStatus.assignStatus) {
                AssignStatus.ReOpenable -> "history"
                AssignStatus.UNASSIGNED -> "unassigned"
                else -> "disabled"
            }
            is PageStatus.Disabled -> "disabled"
            // Loading maps to an empty status string, which keeps the when exhaustive over the
            // page states handled here.
            PageStatus.Loading -> ""
        }
        // Only current-conversation params count as "open"; history params and null both give
        // "close".
        val contentType = if (enterParams is ConversationDetailEnterParams.CurrentConversationEnterParams) "open" else "close"
        return mapOf(
            "status" to status,
            "disable_reason" to disableReason,
            "conversation_id" to (enterParams?.conversationId ?: ""),
            "content_type" to contentType
        )
    }

    /**
     * Fills the Reportable defaults first, then puts the four page keys built from current state.
     */
    override fun fillTrackParams(params: TrackParams) {
        super<Reportable>.fillTrackParams(params)
        for ((key, value) in buildTrackParams()) {
            params.put(key, value)
        }
    }

    /**
     * Keeps the jump-to-bottom button in sync with the view model. With no new messages it shows a
     * neutral icon with 8 dp margins on each side and no text. With one new message it shows the
     * singular tip; with more it shows the plural tip with the count. Both of those cases use the
     * highlight tint and margins of 16 dp left and 4 dp right.
     */
    private fun observeBottomButton() {
        selectSubscribe(detailViewModel, ConversationDetailState::bottomButtonState) { bottomButtonState ->
            if (bottomButtonState.visible) {
                // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                binding.toBottomLayout.visibility = 0
                if (bottomButtonState.newMessageCount == 0) {
                    // Unit 1 is dp, converted with the system display metrics; at density 3, 8 dp
                    // becomes 24 px.
                    val margin = TypedValue.applyDimension(1, 8f, Resources.getSystem().displayMetrics).roundToInt()
                    binding.toBottomIcon.setTintColorRes(R.color.to_bottom_icon_normal)
                    binding.toBottomIcon.updateMargins(left = margin, right = margin)
                    binding.toBottomText.visibility = 8
                    // Text is cleared along with hiding it, so an old count does not linger when
                    // the view is shown again.
                    binding.toBottomText.text = ""
                } else {
                    binding.toBottomText.visibility = 0
                    if (bottomButtonState.newMessageCount == 1) {
                        binding.toBottomText.text = context?.getString(R.string.im_new_message_tip)
                    } else {
                        binding.toBottomText.text = context?.getString(R.string.im_new_messages_tip, bottomButtonState.newMessageCount.toString())
                    }
                    binding.toBottomIcon.setTintColorRes(R.color.to_bottom_icon_highlight)
                    binding.toBottomIcon.updateMargins(
                        left = TypedValue.applyDimension(1, 16f, Resources.getSystem().displayMetrics).roundToInt(),
                        right = TypedValue.applyDimension(1, 4f, Resources.getSystem().displayMetrics).roundToInt()
                    )
                }
            } else {
                binding.toBottomLayout.visibility = 8
                binding.toBottomText.text = ""
            }
        }
        // Tapping the button jumps to the newest message and resets the unread counter.
        binding.toBottomLayout.setOnClickListener {
            scrollToBottom()
            detailViewModel.clearNewMessageCount()
        }
    }

    private fun setupMessageList() {
        // Orientation 1 is vertical. Reverse layout with stackFromEnd puts position 0, the newest
        // item, at the bottom edge.
        val topSnappedLinearLayoutManager = TopSnappedLinearLayoutManager(requireContext(), 1)
        topSnappedLinearLayoutManager.reverseLayout = true
        topSnappedLinearLayoutManager.stackFromEnd = true
        binding.messageList.layoutManager = topSnappedLinearLayoutManager
        topSnappedLinearLayoutManager.scrollToPosition(0)
        // No item animator, so inserts and updates are drawn without animation.
        binding.messageList.itemAnimator = null
        // Tapping the mask closes the keyboard panel; the listener keeps its own last-click
        // timestamp.
        binding.maskView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                // Ignores clicks within 300 ms of the previous one
                val now = System.currentTimeMillis()
                if (now - lastClickTime < 300L) {
                    return
                }
                lastClickTime = now
                keyboardViewModel.switchPanel(null)
            }
        })
        // Cells, scroll hooks and touch handling are set up before loading starts, and the layout
        // and adapter observers are added after it.
        registerCellTypes()
        setupScrollAndTouch()
        detailViewModel.loadMessages()
        observeGlobalLayout()
        registerAdapterObserver()
        // Items reach the list only when messages are non-null and the page is Active or Inactive;
        // Loading and Disabled leave it unchanged. Enter-page tracking runs on each qualifying
        // emission, so it can fire more than once.
        selectSubscribe(detailViewModel, ConversationDetailState::messages, ConversationDetailState::pageStatus) { list, pageStatus ->
            if (list != null && (pageStatus is PageStatus.Inactive || pageStatus is PageStatus.Active)) {
                binding.messageList.state.setItems(list)
                fetchMessages()
                // Unlike the setup call, this value stays null when no track node or key exists.
                val prevPageName = this@ConversationDetailFragment.findTrackNode()?.fullTrackParams()?.optString("prev_page_name", "")
                ConversationDetailTracker.trackEnterPage(prevPageName, enterParams is ConversationDetailEnterParams.CurrentConversationEnterParams)
            }
        }
        // Only a non-empty reason list opens the report sheet; null or empty lists are ignored.
        selectSubscribe(detailViewModel, ConversationDetailState::reportReasons) { list ->
            if (!list.isNullOrEmpty()) {
                showReportReasons(list)
            }
        }
        // When messages change on an active page and the newest item is fully visible at position
        // 0, the list follows to the bottom. The scroll is posted so it runs after the new items
        // are laid out.
        selectSubscribe(detailViewModel, ConversationDetailState::messages) { list ->
            val pageStatus = detailViewModel.currentState().pageStatus
            if (!list.isNullOrEmpty() && getFirstCompletelyVisiblePosition() == 0 && pageStatus is PageStatus.Active) {
                binding.root.post { scrollToBottom() }
            }
        }
        // A close event finishes the host activity.
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(
            this, ConversationCloseEvent::class.java.name, Lifecycle.State.STARTED,
            Dispatchers.Main.immediate, false
        ) { _: ConversationCloseEvent ->
            this@ConversationDetailFragment.findActivity()?.finish()
        }
    }

    /**
     * One-shot hook for the first layout that shows items. It translates the visible items when
     * translation is on and reports them read outside history mode, then removes itself. If
     * nothing is visible yet, it returns early and stays registered for the next layout.
     */
    private fun observeGlobalLayout() {
        binding.messageList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val visibleItems = getVisibleItems()
                if (visibleItems.isEmpty()) {
                    return
                }
                if (TranslationConfig.isEnabled()) {
                    detailViewModel.translateVisible(visibleItems)
                }
                if (!detailViewModel.isHistoryMode()) {
                    // Once reads are reported, the callback asks the view model whether more
                    // messages should be fetched.
                    detailViewModel.getReadHelper().reportRead(visibleItems) { fetchMessages() }
                }
                binding.messageList.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Adds translation triggers only when translation is enabled.
     */
    private fun registerAdapterObserver() {
        if (!TranslationConfig.isEnabled()) {
            return
        }
        binding.messageList.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // A new item inserted at position 0 while the newest end is visible is translated
                // alone, through the single-item sublist.
                if (positionStart == 0 && getFirstVisiblePosition() == 0) {
                    detailViewModel.translateVisible(binding.messageList.state.getItems().subList(0, 1))
                }
            }
        })
        binding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // State 0 is SCROLL_STATE_IDLE, so the visible items are translated each time
                // scrolling stops.
                if (newState == 0) {
                    detailViewModel.translateVisible(getVisibleItems())
                }
            }
        })
        selectSubscribe(detailViewModel, ConversationDetailState::translationState) { translationState ->
            if (translationState != null && translationState.needRefresh) {
                detailViewModel.translateVisible(getVisibleItems())
            }
        }
    }

    /**
     * Registers the nineteen cell classes the message list uses to render its items.
     */
    private fun registerCellTypes() {
        binding.messageList.registerCell(UserTextMessageCell::class.java)
        binding.messageList.registerCell(UserImageMessageCell::class.java)
        binding.messageList.registerCell(NotSupportMessageCell::class.java)
        binding.messageList.registerCell(UserSendOrderMessageCell::class.java)
        binding.messageList.registerCell(UserSendProductMessageCell::class.java)
        binding.messageList.registerCell(EnterOrderMessageCell::class.java)
        binding.messageList.registerCell(EnterProductMessageCell::class.java)
        binding.messageList.registerCell(UserSendEmoticonsMessageCell::class.java)
        binding.messageList.registerCell(SystemMessageCell::class.java)
        binding.messageList.registerCell(MessageLoadingCell::class.java)
        binding.messageList.registerCell(MessageLoadingNewCell::class.java)
        binding.messageList.registerCell(CardGreetingMessageCell::class.java)
        binding.messageList.registerCell(UserVideoMessageCell::class.java)
        binding.messageList.registerCell(UserSendRefundMessageCell::class.java)
        binding.messageList.registerCell(UserSendLogisticsMessageCell::class.java)
        binding.messageList.registerCell(HybridSendCardMessageCell::class.java)
        binding.messageList.registerCell(HybridCardMessageCell::class.java)
        binding.messageList.registerCell(HybridSendCardSDKMessageCell::class.java)
        binding.messageList.registerCell(HybridCardSDKMessageCell::class.java)
    }

    private fun setupScrollAndTouch() {
        // Action 0 is ACTION_DOWN. Each touch start pauses read reporting, closes the keyboard
        // panel and clears the focused view.
        binding.messageList.setOnDispatchTouchEvent { event ->
            if (event.action == 0) {
                detailViewModel.getReadHelper().setEnabled(false)
                keyboardViewModel.switchPanel(null)
                val messageRecyclerView = binding.messageList
                // Block descendant focus while clearing the current focus so that it is not handed to a child
                messageRecyclerView.descendantFocusability = 393216
                this@ConversationDetailFragment.findActivity()?.currentFocus?.clearFocus()
                messageRecyclerView.descendantFocusability = 262144
            }
        }
        binding.messageList.addOnScrollListener(JatoScrollViewListener())
        // The monitor key is built lazily, for example "chat_page_on_scroll_CURRENT".
        ScrollFpsMonitor.monitor(binding.messageList, lazy { "${pageName()}_on_scroll_${listType?.name}" })
        binding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any scroll movement checks for more messages. Reaching idle checks again with isIdle
            // set to true.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                fetchMessages()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == 0) {
                    fetchMessages(true)
                }
            }
        })
        // Captured by the observer below, so only the first insertion after setup takes the
        // initial-positioning branch.
        var isFirstInsert = true
        binding.messageList.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // In history mode, only the first insert is handled: the list scrolls to the
                // anchor message, or to the bottom if the anchor is missing. Later inserts do
                // nothing. If the params are not history params, the flag is cleared and nothing
                // scrolls.
                if (detailViewModel.isHistoryMode()) {
                    if (isFirstInsert) {
                        isFirstInsert = false
                        val params = detailViewModel.getEnterParams()
                        if (params is ConversationDetailEnterParams.HistoryConversationEnterParams) {
                            // Scroll to a few items before the message the history conversation points at
                            val targetMessageId = params.conversation.anchor.messageId
                            var position = binding.messageList.state.getItems().indexOfFirst {
                                it is MessageItem && it.message.serverId.toString() == targetMessageId
                            }
                            if (position != -1) {
                                // Positions above 3 are moved three steps toward the newest end,
                                // for example 10 becomes 7; positions 0 to 3 stay as they are.
                                if (position > 3) {
                                    position -= 3
                                }
                                binding.root.post { binding.messageList.smoothScrollToPosition(position) }
                                return
                            }
                            scrollToBottom()
                            return
                        }
                    }
                } else if (isFirstInsert) {
                    isFirstInsert = false
                    scrollToBottom()
                } else if (positionStart == 0 && getFirstVisiblePosition() < 10) {
                    scrollToBottom()
                }
            }
        })
        // Opening any keyboard panel moves to the newest message and clears the unread counter.
        selectSubscribe(keyboardViewModel, ChatKeyboardState::panel) { panel ->
            if (panel != null) {
                scrollToBottom()
                detailViewModel.clearNewMessageCount()
            }
        }
        // The mask shows whenever either answer list has entries, and the list scrolls so the
        // newest messages stay next to those answers.
        selectSubscribe(detailViewModel, ConversationDetailState::recommendAnswer, ConversationDetailState::quickReplyAnswer) { recommendAnswer, quickReplyAnswer ->
            if (recommendAnswer.answers.isEmpty() && quickReplyAnswer.answers.isEmpty()) {
                binding.maskView.visibility = 8
            } else {
                binding.maskView.visibility = 0
                scrollToBottom()
                detailViewModel.clearNewMessageCount()
            }
        }
    }

    /**
     * The remaining distance is range minus extent minus offset, capped at 300 px. The list jumps
     * to position 0 shifted by that negative offset, and a posted smooth scroll covers the rest. A
     * 5000 px gap is therefore animated over only 300 px, while a 120 px gap uses an offset of
     * -120.
     */
    private fun scrollToBottom() {
        var computeVerticalScrollRange = binding.messageList.computeVerticalScrollRange() - binding.messageList.computeVerticalScrollExtent() - binding.messageList.computeVerticalScrollOffset()
        if (computeVerticalScrollRange > 300) {
            computeVerticalScrollRange = 300
        }
        (binding.messageList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, -computeVerticalScrollRange)
        binding.root.post { binding.messageList.smoothScrollToPosition(0) }
    }

    /**
     * The position is passed as a lambda so the view model reads it only when it needs it.
     */
    private fun fetchMessages(isIdle: Boolean = false) {
        detailViewModel.onListScrolled(isIdle) { getFirstVisiblePosition() }
    }

    /**
     * Returns 0 when the layout manager is not a LinearLayoutManager. The find methods themselves
     * return RecyclerView.NO_POSITION (-1) when nothing qualifies.
     */
    private fun getFirstCompletelyVisiblePosition(): Int {
        val linearLayoutManager = binding.messageList.layoutManager as? LinearLayoutManager
        return linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
    }

    private fun getFirstVisiblePosition(): Int {
        val linearLayoutManager = binding.messageList.layoutManager as? LinearLayoutManager
        return linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
    }

    private fun getLastVisiblePosition(): Int {
        val linearLayoutManager = binding.messageList.layoutManager as? LinearLayoutManager
        return linearLayoutManager?.findLastVisibleItemPosition() ?: 0
    }

    /**
     * A first position of -1 becomes 0, and the end is capped at the item count. For example,
     * first 2, last 6 and size 5 give subList(2, 5). With nothing visible, both are -1 and the
     * result is empty.
     */
    private fun getVisibleItems(): List<PowerItem> {
        val items = binding.messageList.state.getItems()
        val position = getFirstVisiblePosition()
        return items.subList(position.takeIf { it != -1 }.orDefault(0), min(getLastVisiblePosition() + 1, items.size))
    }

    /**
     * Also used in the scroll FPS monitor key.
     */
    override fun pageName(): String = "chat_page"
}
