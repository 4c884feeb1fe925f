package com.selralin.seller.business.chatting.conversation_detail

import android.app.Activity
import android.content.Intent
import app.chatting.recommend.MessageListWrapper
import app.chatting.recommend.RecommendAnswer
import app.chatting.recommend.ToBottomButtonState
import app.chat.model.MsgType
import app.compat.CompatHelper
import chat.message.UserSendImageMessage
import app.chat.message.UserSendVideoMessage
import android.net.Uri
import android.text.TextUtils
import com.bytedance.i18n.magellan.business.gallery.service.bean.MediaBean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.withContext
import chat.message.ui.UIMessageCreator
import gallery.media.MediaViewerLauncher as IImageviewer
import chat2.UIConversation
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.keva.Keva
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import com.bytedance.i18n.magellan.strings.CommonTextUtils
import app.registry.ServiceRegistry as ServiceFinder
import dispatchers.AppDispatchers
import im.cs.shop.serv.Attachment
import im.cs.shop.serv.CanReportCustomerRespData
import app.language.LanguageManager
import im.message.MessageExtra
import chat3.Message2
import app.conversation6.MessageListener
import pigeon.service.PigeonInfoService as IPigeonInfoService
import com.bytedance.tts.pigeon.container.findComponentApi
import com.bytedance.tts.pigeon.paas.components.api.PigeonIMLoginStateComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.PigeonConversationComponentApi
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.component.api.UIConversationComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.OrderInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.ProductInfoComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.CellInfoCacheComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.TranslationComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.VideoInfoComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.ConversationOperateComponentApi
import com.bytedance.tts.pigeon.model.VideoMessageExtra
import com.selralin.seller.business.chatting.pigeon.detail.component.api.message.MessageComponentWrapperApi
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.message.MutableMessageComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.container.SellerConversationDetailContainer
import conversation3.PigeonConversation
import diff.DiffableItem
import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import message.starling.MessageCard
import message.starling.UIMessageBaseInfo
import pigeon.service.QuickReplyService
import pigeon.switchflow.PigeonHolder
import pigeon.state.PigeonStatus
import java.util.UUID
import app.chatting.recommend.RecommendConditionManager
import im.message.listener.EmptyMessageListener
import chat.card.ConversationInfoServiceProvider
import chat.card.RecommendServiceProvider
import fenrevel.ScsI18NServiceClient
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.message.ActionResult
import card.holder.CardServicesHolder
import card4.CardInfo
import card4.ValidityState
import repository.ViewModelDelegates
import app.conversation6.isConversationActive
import chatitem.MessageLoadingNewItem
import chatmodel.LoadingItem
import im.message.LoadState

/**
 * The chat page's model, shared by the page's fragment, its pieces and its send blocks (activity
 * scope). It reads the conversation and its messages through the components of the page's container
 * (the fragment attaches them), and keeps the cards to show, the page status and the to-bottom
 * button in [ConversationDetailState].
 */
class ConversationDetailViewModel : AssemViewModel<ConversationDetailState>() {

    companion object {
        const val TAG = "ConversationDetailViewModel"

        internal fun getConversationApi(model: ConversationDetailViewModel): UIConversationComponentApi =
            model.pigeon.findComponentApi(UIConversationComponentApi::class)!!

        internal fun getLoginStateApiFor(model: ConversationDetailViewModel): PigeonIMLoginStateComponentApi =
            model.pigeon.findComponentApi(PigeonIMLoginStateComponentApi::class)!!

        internal fun getMessageApi(model: ConversationDetailViewModel): MutableMessageComponentApi = model.messageApi

        internal fun getConversationListFor(model: ConversationDetailViewModel): List<UIMessageBaseInfo>? = model.conversationList

        internal fun renderConversationListFor(model: ConversationDetailViewModel, list: List<UIMessageBaseInfo>) =
            model.renderConversationList(list)

        /** Whether the page's conversation has been read (a send waits for it otherwise). */
        internal fun isConversationLoaded(model: ConversationDetailViewModel): Boolean =
            model.pigeon.findComponentApi(PigeonConversationComponentApi::class)?.conversationFlow?.value != null

        /** Reads the page's conversation, then runs [block] once it is there. */
        internal suspend fun reopenConversationFor(model: ConversationDetailViewModel, block: suspend () -> Unit) {
            model.pigeon.findComponentApi(PigeonConversationComponentApi::class)?.ensureConversation { block() }
        }

        internal fun reportFocusSessionFor(model: ConversationDetailViewModel) {
            CompatHelper.logPlain(TAG, "focus session ${model.getEnterParams().conversationId}")
        }
    }

    private val pigeon get() = PigeonHolder.getPigeon()
    private var enterParams: ConversationDetailEnterParams? = null
    private var intent: Intent? = null
    private var autoScrollEnabled = true
    private val userInfoFlow = MutableStateFlow<UserInfo?>(null)

    /** The conversation's messages as the message component last gave them, newest first. */
    var conversationList: List<UIMessageBaseInfo>? = null
        private set

    var prevPageName: String = ""
        private set

    /** The newest buyer message the list has shown (its cells set it as they bind). */
    var currentConversation: UIMessageBaseInfo? = null

    /** The id of the message to flash once it shows; 0 when none waits. */
    var lastMessageIndex: Long = 0

    /** When the page began loading its messages (reset by a retry): the list state's load duration counts from it. */
    var viewStartTime: Long = System.currentTimeMillis()
        private set

    val isTranslationEnabled: Boolean
        get() = currentState.translationConfig?.enable == true

    val messageApi: MutableMessageComponentApi
        get() = pigeon.findComponentApi(MutableMessageComponentApi::class)!!

    /** The page's messages with their senders' names and their translations folded in. */
    private val messageWrapper: MessageComponentWrapperApi
        get() = pigeon.findComponentApi(MessageComponentWrapperApi::class)!!

    override fun initialState(): ConversationDetailState = ConversationDetailState()

    /** The page's enter params go to its container, whose components read the conversation from them. */
    fun initialize(prePage: String, enterParams: ConversationDetailEnterParams, intent: Intent?) {
        prevPageName = prePage
        this.enterParams = enterParams
        this.intent = intent
        (pigeon.containerStore.findProtocol(SellerConversationDetailContainer::class.java) as? SellerConversationDetailContainer)?.initEnterParams(enterParams)
        setState { copy(logicConversationId = enterParams.conversationId) }
        recommendConditionManager.bind(this, null)
        messageApi.setCommonMessageObserver(messageObserver)
    }

    /**
     * Once the IM is logged in and the conversation is known, the message list starts; the page
     * status and the messages follow the message component from then on.
     */
    fun startLoading() {
        val loginWait = viewModelScope.launch { EnsureLoginCoroutine(intent, this@ConversationDetailViewModel) { initMessageList() }(this) }
        // The wait for the IM login reads the page's container: it ends when the container is released.
        (pigeon.containerStore.findProtocol(SellerConversationDetailContainer::class.java) as? SellerConversationDetailContainer)
            ?.scope?.coroutineContext?.get(Job)?.invokeOnCompletion { loginWait.cancel() }
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch { (messageWrapper.detailStatusFlow() as Flow<PigeonStatus>).collect(ConversationStateCollector(this@ConversationDetailViewModel)) }
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch { (messageWrapper.messageListFlow() as Flow<List<UIMessageBaseInfo>>).collect(MessageListCollector(this@ConversationDetailViewModel)) }
        viewModelScope.launch { (messageWrapper.loadNewerStatusFlow() as Flow<LoadState>).collect(UploadStateCollector(this@ConversationDetailViewModel)) }
        viewModelScope.launch { (messageWrapper.loadOlderStatusFlow() as Flow<LoadState>).collect { setState { copy(listLoadingStatus = it) } } }
        // A card's order or product info that the cell-info cache gets makes the cards again (each card reads the cache).
        viewModelScope.launch { pigeon.findComponentApi(CellInfoCacheComponentApi::class)?.cellInfoFlow()?.collect { conversationList?.let { renderConversationList(it) } } }
    }

    private fun initMessageList() {
        messageWrapper.initMessageList()
        loadBuyerInfo()
    }

    /** The list state's retry: the conversation's messages load again. */
    fun retryConversation() {
        messageWrapper.initMessageList()
        viewStartTime = System.currentTimeMillis()
    }

    /** The buyer's name and avatar: the IM's user info of the conversation's buyer, asked for once and kept as it comes. */
    private fun loadBuyerInfo() {
        val infoService = ServiceFinder.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
        viewModelScope.launch { infoService.userInfoMapFlow.filterNotNull().collect(UserInfoCollector(this@ConversationDetailViewModel)) }
        viewModelScope.launch { reopenConversationFor(this@ConversationDetailViewModel) { getUiConversation()?.pigeonUid?.let { infoService.getUserInfo(it) } } }
    }

    /** Asks the page's translation component for the translations of [messages] (a cell's retry). */
    fun translateMessages(messages: List<MessageCard>) {
        pigeon.findComponentApi(TranslationComponentApi::class)?.submitMessages(messages.mapNotNull { it.base.originMessage })
    }

    /** Shows or folds the original text beside the translation of the message [messageId]. */
    fun switchTranslationVisibility(messageId: String) {
        pigeon.findComponentApi(TranslationComponentApi::class)?.switchTranslationVisibility(messageId)
    }

    /** Asks the server for a video message's info (its address and size); [getVideoInfo] reads it once it is there. */
    fun requestVideoInfo(msgId: String, conversationId: String, vid: String, onlyClear: Boolean) {
        pigeon.findComponentApi(VideoInfoComponentApi::class)?.fetchVideoInfo(msgId, conversationId, vid, onlyClear)
    }

    fun getVideoInfo(msgId: String): VideoMessageExtra? = pigeon.findComponentApi(VideoInfoComponentApi::class)?.getVideoInfo(msgId)

    /** Blocks the conversation's buyer for the chosen reason (the nav bar's block sheet) through the server. */
    suspend fun blockUser(reasonKey: String): ActionResult =
        pigeon.findComponentApi(ConversationOperateComponentApi::class)?.blockUser(getUiConversation()?.pigeonUid.orEmpty(), reasonKey)
            ?: ActionResult.failure()

    /** Sends a built message (again) through the page's sender, once the page's conversation is read. */
    fun sendMessage(message: Message2) {
        viewModelScope.launch(AppDispatchers.main()) {
            val block = SendMessageBlock(this@ConversationDetailViewModel, message)
            if (!isConversationLoaded(this@ConversationDetailViewModel)) {
                reopenConversationFor(this@ConversationDetailViewModel, SendMessageRetryBlock(block))
                return@launch
            }
            block()
        }
    }

    /** An image message: the sender uploads its image first. */
    fun sendImageMessage(message: Message2) {
        viewModelScope.launch(AppDispatchers.main()) {
            messageApi.sendMessage(message)
        }
    }

    /** A video message, marked as being sent; the sender uploads its video first. */
    fun sendRawMessage(message: Message2) {
        viewModelScope.launch(AppDispatchers.main(), block = SendVideoMessageTask(message, this))
    }

    /** An order card (the JS order picker's pick), once the page's conversation is read. */
    fun sendOrderMessage(orderId: String) {
        viewModelScope.launch(AppDispatchers.main()) {
            val block = SendOrderMessageBlock(this@ConversationDetailViewModel, orderId)
            if (!isConversationLoaded(this@ConversationDetailViewModel)) {
                reopenConversationFor(this@ConversationDetailViewModel, block)
                return@launch
            }
            block()
        }
    }

    /** A product card (the JS product picker's pick), once the page's conversation is read. */
    fun sendProductMessage(productId: String) {
        viewModelScope.launch(AppDispatchers.main()) {
            val block = SendProductMessageBlock(this@ConversationDetailViewModel, productId)
            if (!isConversationLoaded(this@ConversationDetailViewModel)) {
                reopenConversationFor(this@ConversationDetailViewModel, block)
                return@launch
            }
            block()
        }
    }

    /** A card message, sent through the template card API. */
    fun sendCardMessage(message: Message2) {
        viewModelScope.launch(AppDispatchers.main()) {
            messageApi.sendCardMessage(message, null)
        }
    }

    /** A message the server held back for a double check leaves the list (deleted from this device). */
    fun handleRiskMessage(message: Message2) {
        viewModelScope.launch(AppDispatchers.main()) {
            messageApi.deleteMessage(message, true)
        }
    }

    /** The seller confirmed the held-back message of [messageKey] ([confirmed]): its text is sent again, marked is_confirmed. */
    fun updateMessageRisk(messageKey: String, confirmed: Boolean) {
        val message = conversationList?.firstOrNull { it.uuid == messageKey } ?: return
        val text = message.ext["original_content"] ?: message.content
        viewModelScope.launch(AppDispatchers.main()) {
            SendTextMessageRequest(this@ConversationDetailViewModel, text, null, confirmed)()
        }
    }

    /** Sends the messages through the page's sender, in list order. */
    fun sendMessages(messages: List<MessageExtra>) {
        viewModelScope.launch { SendMessagesAction(SendMessagesBlock(messages, this@ConversationDetailViewModel))() }
    }

    /**
     * The input box's send: the text (as rich text when [richText] is given), then each of [messages], through
     * the page's sender; [listener] hears the text's send.
     */
    fun sendTextAndExtraMessage(text: String?, richText: String?, messages: List<MessageExtra>?, listener: MessageListener?) {
        viewModelScope.launch {
            SendTextAndExtraMessageAction(SendTextAndExtraMessageBlock(text, richText, this@ConversationDetailViewModel, listener, messages))()
        }
    }

    /** Sends a template card of [cardType] with its params; [placeholderKey] names the text shown for it. */
    fun sendCardWithParams(cardType: String, cardParams: String, placeholderKey: String?) {
        viewModelScope.launch(block = SendCardMessageCoroutine(cardType, cardParams, this, placeholderKey))
    }

    /** The message uuids of the cards whose show event was sent (once a card). */
    val shownCardIds: MutableSet<String> = mutableSetOf()

    /** The hybrid cards whose exposure waits for their render. */
    val pendingCardTracker = PendingCardTracker()

    /** A hybrid card's data ([meta], [data]) is merged by the card services (locally or by the server); the list shows it then. */
    fun updateCardData(conversationId: String, msgId: Long, meta: String, data: String) {
        viewModelScope.launch(block = FetchHybridCardInfoCoroutine(conversationId, msgId, meta, data, this))
    }

    /** The card asked for its data again from the start: its state is dropped and its data merged anew. */
    fun resetCardData(conversationId: String, msgId: Long, cardInfo: CardInfo?) {
        CardServicesHolder.getCardServices()?.getState()?.setStatus(conversationId, msgId, ValidityState.INVALID)
        cardInfo?.let { updateCardData(conversationId, msgId, it.meta, it.data) }
    }

    /** An order card's cell asks for its order's info; the card shows it once the page's cell-info cache holds it. */
    fun setOrderKey(orderId: String, skuId: String) {
        pigeon.findComponentApi(OrderInfoComponentApi::class)?.fetchOrderInfo(orderId, skuId)
    }

    /** A product card's cell asks for its product's info, as [setOrderKey] does for an order. */
    fun setGoodsId(goodsId: String) {
        pigeon.findComponentApi(ProductInfoComponentApi::class)?.fetchProductInfo(goodsId)
    }

    /** The messages become the page's cards (with their time dividers), newest first. */
    fun renderConversationList(list: List<UIMessageBaseInfo>) {
        val uiConversation = getUiConversation() ?: return
        val previous = conversationList
        conversationList = list
        val newCount = if (previous == null) 0 else previous.firstOrNull()?.let { head -> list.indexOfFirst { it.uuid == head.uuid }.coerceAtLeast(0) } ?: list.size
        setState {
            val button = toBottomButtonState
            copy(
                renderList = listOfNotNull<DiffableItem>(MessageLoadingNewItem.takeIf { isHistoryConversation() }) +
                    UIMessageCreator.createUiMessages(uiConversation, list) + LoadingItem,
                toBottomButtonState = if (button.show) button.copy(unReadCount = button.unReadCount + newCount) else button,
            )
        }
    }

    /**
     * The list's top row (MessageLoadingCell) shows: the page of messages before the oldest one shown joins the list, unless
     * one is loading or none is left.
     */
    fun loadOlderMessages() {
        if (currentState.listLoadingStatus == LoadState.LOADING || currentState.listLoadingStatus == LoadState.NO_MORE) return
        viewModelScope.launch { messageWrapper.loadOlderMessages() }
    }

    /** A history list's bottom row (MessageLoadingNewCell) shows: the page of messages after the newest one shown joins it. */
    fun loadNewerMessages() {
        viewModelScope.launch { messageWrapper.loadNewerMessages() }
    }

    private var switchChecked = false

    /**
     * Once a history conversation opened from search has no newer messages (MessageLoadingNewCell), it is checked once:
     * a conversation the seller serves now goes on as the current one; else, with [refresh], one opened at a message
     * (needIndex) reads its history again from the newest.
     */
    fun checkAndSwitchToNormalConversation(refresh: Boolean = true) {
        val history = enterParams as? ConversationDetailEnterParams.HistoryConversationEnterParams ?: return
        if (history.enterFrom != ConversationDetailEnterParams.ENTER_FROM_SEARCH || switchChecked) return
        switchChecked = true
        val params = when {
            pigeon.conversationListManager.getConversation(history.conversationId).isConversationActive() ->
                ConversationDetailEnterParams.CurrentConversationEnterParams(history.conversationId)
            refresh && history.needIndex -> ConversationDetailEnterParams.HistoryConversationEnterParams(history.conversation, history.enterFrom, false)
            else -> return
        }
        enterParams = params
        (pigeon.containerStore.findProtocol(SellerConversationDetailContainer::class.java) as? SellerConversationDetailContainer)?.updateParams(params)
        messageWrapper.initMessageList()
    }

    /**
     * The to-bottom button shows while the newest message (position 0 of the reversed list) is
     * scrolled out of view; [force] re-sends the state even when it did not change.
     */
    fun requestUpdate(force: Boolean, firstVisible: () -> Int) {
        val show = firstVisible() > 0
        val current = currentState.toBottomButtonState
        if (!force && current.show == show) return
        setState { copy(toBottomButtonState = ToBottomButtonState(show, if (show) current.unReadCount else 0)) }
    }

    fun resetToBottomState() {
        setState { copy(toBottomButtonState = ToBottomButtonState(false, 0)) }
    }

    fun openImageViewer(currentPos: UserSendImageMessage, activity: Activity?) {
        if (activity == null) return
        val list = currentState.renderList.orEmpty()
            .filterIsInstance<UserSendImageMessage>()
            .map { it.extra.imageUrl }
        // A URL that is not found gives -1 from indexOf, which is clamped to 0, so the viewer then
        // opens at the first image.
        val index = Math.max(list.indexOf(currentPos.extra.imageUrl), 0)
        ServiceFinder.get(IImageviewer::class.java, "com/bytedance/i18n/magellan/business/gallery/service/IImageviewer")
            .start(activity, list, null, index, true, false)
    }

    /**
     * Opens the video player on the page's videos at [currentPos]'s: each video with the info the server gave for it, or
     * its own extra while there is none or it is no original ("1").
     */
    fun openVideoPlayer(currentPos: UserSendVideoMessage, activity: Activity?) {
        if (activity == null) return
        viewModelScope.launch(AppDispatchers.background()) {
            // Starts at 0, so when currentPos is not among the videos the player opens at the first one.
            val selectedIndex = AtomicReference<Int?>(0)
            val videos = currentState.renderList.orEmpty()
                .filter { it is UserSendVideoMessage && !TextUtils.isEmpty(it.extra.videoUrl) }
                .mapIndexed { index, item ->
                    val videoItem = item as UserSendVideoMessage
                    if (currentPos == videoItem) {
                        selectedIndex.set(index)
                    }
                    var videoInfo: VideoMessageExtra? = getVideoInfo(videoItem.base.msgId.toString())
                    if (videoInfo == null || videoItem.extra.nonOriginal == "1") {
                        videoInfo = videoItem.extra
                    }
                    // With no format the type defaults to "video/mp4"; format "mov" gives "video/mov".
                    val mimeType = if (!TextUtils.isEmpty(videoInfo.videoFormat)) "video/" + videoInfo.videoFormat else "video/mp4"
                    MediaBean.Video(
                        -1L,
                        Uri.parse(videoInfo.videoUrl),
                        videoInfo.videoWidth,
                        videoInfo.videoHeight,
                        mimeType,
                        videoInfo.videoSize,
                        1000L * videoInfo.videoDuration,
                        videoInfo.nonOriginal != "1"
                    )
                }
            // The player is opened on the main dispatcher
            withContext(AppDispatchers.main(), OpenVideoPlayTask(activity, videos, selectedIndex))
        }
    }

    internal suspend fun checkCanReportCustomer(): CanReportCustomerRespData? {
        val customerUid = getUiConversation()?.pigeonUid ?: return null
        return ServiceFinder.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
            .canReportCustomer(customerUid)
    }

    fun getReportReasons(result: () -> Unit) {
        viewModelScope.launch(AppDispatchers.main()) {
            setState { copy(reportReasons = null) }
            val reportData = checkCanReportCustomer()
            if (reportData == null) {
                ToastUtils.show(CommonTextUtils.somethingWentWrong())
                result()
                return@launch
            }
            val code = reportData.checkCode
            // A non-success code yields null reasons. Repeat and limit codes show their own toasts.
            // Other codes show no toast. result() is always invoked at the end.
            val reasons = if (code != ReportResultCode.SUCCESS.value) {
                if (code == ReportResultCode.REPEAT.value) {
                    ToastUtils.show(CommonTextUtils.reportRepeated())
                } else if (code == ReportResultCode.MAX.value) {
                    ToastUtils.show(CommonTextUtils.reportReachedLimit(count = reportData.maxReportCount.toString()))
                }
                null
            } else {
                val language = ServiceFinder.getService(LanguageManager::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage")
                    .getCurrentLanguageTag()
                val response = ServiceFinder.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
                    .getReportReasons(language)
                val list = response.reasons
                if (list.isNullOrEmpty()) {
                    ToastUtils.show(CommonTextUtils.somethingWentWrong())
                }
                list
            }
            setState { copy(reportReasons = reasons) }
            result()
        }
    }

    /**
     * result() is invoked on every path, including a missing conversation or uid. Unknown codes show
     * no toast.
     */
    fun reportCustomer(reportReasonKey: String, reason2: String?, attachments: List<Attachment>, result: () -> Unit) {
        viewModelScope.launch(AppDispatchers.main()) {
            val conversation = getUiConversation()
            if (conversation == null) {
                result()
                return@launch
            }
            val customerUid = conversation.pigeonUid
            val submitResult = ServiceFinder.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService")
                .submitCustomerReport(customerUid, reportReasonKey, reason2, attachments)
            if (submitResult == null) {
                ToastUtils.show(CommonTextUtils.somethingWentWrong())
            } else {
                when (submitResult.checkCode) {
                    ReportResultCode.SUCCESS.value -> ToastUtils.show(CommonTextUtils.reportSuccess())
                    ReportResultCode.REPEAT.value -> ToastUtils.show(CommonTextUtils.reportRepeated())
                    ReportResultCode.MAX.value ->
                        ToastUtils.show(CommonTextUtils.reportReachedLimit(count = submitResult.maxReportCount.toString()))
                }
            }
            result()
        }
    }

    enum class ReportResultCode(val value: Int) {
        SUCCESS(0),
        REPEAT(1),
        MAX(2);
    }

    fun readStateHelper(): ReadStateHelper = ReadStateHelper()

    /** Whether the page follows new messages to the bottom: a touch on the list turns it off. */
    inner class ReadStateHelper {
        fun setAutoScrollEnabled(enabled: Boolean) {
            autoScrollEnabled = enabled
        }

        fun onMessagesVisible(visible: List<DiffableItem>, scrollToBottom: () -> Unit) {
            if (autoScrollEnabled && visible.isNotEmpty()) scrollToBottom()
        }
    }

    fun currentEnterParams(): ConversationDetailEnterParams? = enterParams

    fun getEnterParams(): ConversationDetailEnterParams = enterParams!!

    fun isHistoryConversation(): Boolean = enterParams is ConversationDetailEnterParams.HistoryConversationEnterParams

    fun getUiConversation(): UIConversation? = pigeon.findComponentApi(UIConversationComponentApi::class)?.getUiConversation()

    /** The page's conversation (the keyboard's tools read its id and buyer). */
    val uiConversation2: UIConversation?
        get() = getUiConversation()

    /** The page's conversation, or one with empty ids while none is loaded. */
    val uiConversationOrEmpty: UIConversation
        get() = getUiConversation() ?: UIConversation("", "", UIMessageBaseInfo(), 0L, false, Unit, hasReply = true, countDownTime = 0L)

    /** This model's own id: the links that the keyboard's tools open carry it, and a result is taken only by the model that asked. */
    val instanceId: String = UUID.randomUUID().toString()

    fun currentConversation(): UIConversation? = getUiConversation()

    fun getUserInfoFlow(): MutableStateFlow<UserInfo?> = userInfoFlow

    fun getBuyerNickname(): String? = userInfoFlow.value?.screenName

    // The input box's members: it shows or hides the box, searches the quick replies as the seller types, keeps
    // the box's content and the conversation's draft.

    /** The IM's own key-value store (the quick reply red dot). */
    val keva: Keva = Keva.getRepo("im_keva_repo")

    internal val quickReplyService: QuickReplyService =
        ServiceFinder.getService(QuickReplyService::class.java, "com/selralin/seller/business/pigeon/service/IQuickReplyService")

    private var canSend = true
    private var inputEnabled = true
    private var inputTextJob: Job? = null

    /** Whether the input box shows (the seller may send on this page). */
    val isCanSend: Boolean
        get() = canSend

    /** The box's text as last synced (null when empty), and its recommended answer's extra with the filled-in variables. */
    var inputContent: String? = null
        private set
    var variableInputContent: String? = null
        private set

    /** Whether the input box is ready to follow (set each time it shows its text). */
    var isInputReady: Boolean = false
        private set

    fun setCanSend(canSend: Boolean) {
        this.canSend = canSend
    }

    /** A text filled in by a tapped reply is not searched: the box turns this off before it fills, and on again as it reports. */
    fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
    }

    /** The quick replies that match the typed text show above the box; only the last input is searched. */
    fun onInputText(text: String) {
        if (!inputEnabled) return
        recommendConditionManager.onInputText(text)
        inputTextJob?.cancel()
        inputTextJob = viewModelScope.launch(block = OnInputTextTask(text, this))
    }

    /** A search still waiting stops, and the quick replies shown above the box go. */
    fun cancelPendingInput() {
        inputTextJob?.cancel()
        if (currentState.quickReplyAnswer.quickReplys.isNotEmpty()) {
            setState { copy(quickReplyAnswer = MessageListWrapper(emptyList())) }
        }
    }

    fun updateInputContent(text: String?, variableContent: String?) {
        inputContent = text
        variableInputContent = variableContent
    }

    /** The draft the IM keeps for the page's conversation. */
    fun getConversationTagText(): String? {
        val conversationId = getUiConversation()?.conversationId ?: return null
        return (pigeon.pigeonIMClient.getComponents().conversationService.getConversation(conversationId) as? PigeonConversation)?.draftContent
    }

    /** The box's text becomes the conversation's draft. */
    fun saveDraft2(text: String) {
        val conversationId = getUiConversation()?.conversationId ?: return
        pigeon.createConversationManager(conversationId).saveDraft(text)
    }

    /** An invalid conversation (see [ConversationDetailState.isInvalid]) takes no input: the search stops and no answer shows. */
    fun resetConversationState() {
        cancelPendingInput()
        if (currentState.recommendAnswer.robotAnswers.isNotEmpty()) {
            setState { copy(recommendAnswer = RecommendAnswer(emptyList(), MsgType.MSG_TYPE_TEXT)) }
        }
    }

    fun updateRecommendOnInput() {
        isInputReady = true
    }

    fun release() {
        conversationList = null
    }

    // The input box's recommended answers (the assist service) and its invalid conversation's check.

    /** The recommended answers' triggers; the box reports a tapped answer to it. */
    val recommendConditionManager = RecommendConditionManager()

    /** The messages the IM gets for the page's conversation reach the recommended answers' trigger. */
    private val messageObserver = object : EmptyMessageListener() {
        override fun onMessagesExtChanged(list: List<Message2>, msgSource: Int, extra: chat3.MessageExtra) {
            recommendConditionManager.onNewMessages(list)
        }
    }
    private val recommendService by ViewModelDelegates.repository(this, RecommendServiceProvider::class)
    private val conversationInfoService by ViewModelDelegates.repository(this, ConversationInfoServiceProvider::class)

    /** The assist service's answers to [request] show above the box (none when it gives none). */
    suspend fun requestAssist(request: ScsI18NServiceClient.AssistRequest) {
        val answers = recommendService.get().requestAssistTalk(request)
        setState { copy(recommendAnswer = RecommendAnswer(answers, request.msgType)) }
    }

    /** Tells the assist service which recommended answer the seller took. */
    suspend fun assistCallback(request: ScsI18NServiceClient.AssistCallbackRequest) {
        recommendService.get().assistCallback(request)
    }

    /**
     * The invalid conversation's check on [page] (the box's action button): the server is asked again whether the
     * buyer is blocked, and its answer replaces [ConversationDetailState.isBuyerBlocked]; a buyer still blocked, or no
     * answer, fails the check.
     */
    suspend fun checkPage(page: String): ActionResult {
        CompatHelper.logPlain(TAG, "checkPage $page")
        val conversationId = getUiConversation()?.conversationId ?: return ActionResult.failure()
        val info = conversationInfoService.get().getConversationInfo(
            CustomerServiceAPI4bClient.GetConversationInfoV2Request(conversationId, needIsBlocked = true)
        ) ?: return ActionResult.failure()
        val blocked = info.isBlocked == true
        setState { copy(isBuyerBlocked = blocked) }
        return if (blocked) ActionResult.failure() else ActionResult.success()
    }
}
