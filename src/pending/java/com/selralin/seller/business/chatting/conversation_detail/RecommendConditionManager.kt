/*
 * Decides when to ask the backend for reply recommendations in a chat conversation and builds
 * those requests from the view model's rendered messages. There are three triggers: entering the
 * conversation, new incoming messages (debounced) and the seller typing. Each one checks the same
 * enable flags, then launches a coroutine on the view model scope that ends in sendAssistRequest.
 * sendAssistRequest adds ids, a text-only history, a feature flag and a JSON payload, then passes
 * an AssistTalkRequest to the view model. initialize must run before any other call because
 * viewModel is lateinit; requestAssistCallback separately reports a chosen answer id.
 */
package com.selralin.seller.business.chatting.conversation_detail

import android.text.TextUtils
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import assist.HistoryRole
import assist.MessageType
import assist.OrderType
import chatmessage.ChatMessage
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.UIMessageBaseInfo
import fenrevel.ScsI18NServiceClient
import brireza.HistoryMessage
import brireza.ImageMessage
import brireza.Order
import brireza.Product
import brireza.UserMessage
import dispatchers.AppDispatchers
import feature.FeatureKey
import filter.MessageFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import org.json.JSONObject
import pigeon.service.PigeonInfoService as IPigeonInfoService
import recommend.RecommendCategoryRepository
import recommend.RecommendSettingRepository
import app.registry.ServiceRegistry as ServiceLocator
class RecommendConditionManager {
    
    companion object {

        private const val TAG = "RecommendConditionManager"
        /**
         * Caps the history at 10 entries; buildHistoryMessages scans up to twice this many (20)
         * leading rendered messages to find them.
         */
        private const val MAX_HISTORY_MSG_NUM = 10
        /**
         * Number of leading rendered messages converted into user messages for the enter and
         * new-message requests.
         */
        private const val MAX_RECENT_MSG_NUM = 5
        /**
         * Each new batch cancels the pending job and restarts this wait, so messages arriving
         * within 400 ms of each other produce a single request.
         */
        private const val DEBOUNCE_DELAY_MS = 400L
    }

    /**
     * Read once in initialize and checked first by every trigger.
     */
    private var recommendEnabled = false
    /**
     * Snapshot of the setting taken in initialize and assigned nowhere else; null means the
     * setting was not loaded yet, and every trigger requires it to be exactly true.
     */
    private var openRecommendAnswer: Boolean? = null
    @Volatile
    private var newMsgJob: Job? = null
    /**
     * Replaced on each accepted input so only the request for the latest text keeps running.
     */
    private var inputJob: Job? = null
    /**
     * Set from outside; the enter request needs both this and recommendShown to be true.
     */
    var recommendReady = false
    var recommendShown = false

    private var sessionId: String? = null
    /**
     * Limits the enter request to one per conversation until cancelEnterRequest clears it.
     */
    private var enterRequestSent = false
    private var enterJob: Job? = null
    /**
     * Cache key for createAssistRequestExt: the lastRenderData size it was built from; -1 forces a
     * rebuild on the first call.
     */
    private var lastRenderSize: Int = -1
    private var assistRequest: AssistRequest? = null
    private lateinit var viewModel: ConversationDetailViewModel

    /**
     * Stores the view model and session, reads the global enable switch, and starts background
     * fetches for the setting and category config only when they are missing.
     */
    fun initialize(viewModel: ConversationDetailViewModel, sessionId: String?) {
        this.viewModel = viewModel
        this.sessionId = sessionId
        this.recommendEnabled = RecommendSettingRepository.isRecommendEnabled()
        if (recommendEnabled) {
            this.openRecommendAnswer = RecommendSettingRepository.settingState.value.isOpenRecommendAnswer
            // 初次请求
            if (this.openRecommendAnswer == null) {
                // Only the repository is refreshed; openRecommendAnswer keeps its null snapshot,
                // so triggers stay disabled for this instance.
                viewModel.scope.launch {
                    RecommendSettingRepository.fetchSetting()
                }
            }
            if (RecommendCategoryRepository.categoryConfig == null) {
                viewModel.scope.launch(AppDispatchers.compute()) {
                    RecommendCategoryRepository.fetchCategoryConfig()
                }
            }
            Logger.info(TAG, "updateEnableRecommend isOpenRecommendAnswer = $openRecommendAnswer")
        }
    }

    /**
     * Cancels a running enter request and re-arms the flag so onEnterConversation can send again.
     */
    fun cancelEnterRequest() {
        enterJob?.cancel()
        enterRequestSent = false
    }

    /**
     * Sends one recommendation request when the conversation opens, but only if every flag allows
     * it, the entry did not come from search and the buyer is not blocked.
     */
    fun onEnterConversation(data: List<UIMessageBaseInfo>, unreadCount: Long) {
        val isSearchFrom = (viewModel.enterParams as? ConversationDetailEnterParams.HistoryConversationEnterParams)?.enterFrom == "search"
        if (!recommendEnabled || !viewModel.isRecommendSupported || this.openRecommendAnswer != true
            || enterRequestSent
            || !recommendReady
            || !recommendShown
            || isSearchFrom
            || (viewModel.currentState as ConversationDetailState).isBuyerBlocked
        ) return

        // Set before the draft and empty-data checks, so those early returns still use up the
        // single enter request.
        enterRequestSent = true

        val draft = viewModel.draft
        Logger.info(TAG, "enterConversationRequest unreadCount = $unreadCount, draft = $draft")

        // A non-empty draft means the seller is already composing, so no recommendation is
        // requested.
        if (!TextUtils.isEmpty(draft)) {
            return
        }

        if (data.isEmpty()) return

        enterJob = viewModel.scope.launch(AppDispatchers.io()) {
            requestEnterConversation(unreadCount, data)
        }
    }

    /**
     * Only the first element of data is tested for recommendability; the request itself is built
     * later from lastRenderData, not from data.
     */
    fun onNewMessages(data: List<ChatMessage>?) {
        if (!recommendEnabled || !viewModel.isRecommendSupported
            || this.openRecommendAnswer != true
            || data.isNullOrEmpty()
            || !isRecommendableMessage(UIMessageBaseInfo.toUIMessage(data[0]))
        ) {
            return
        }
        launchNewMsgDebounce()
    }

    /**
     * Whitespace-only input is ignored after trimming; otherwise the previous input request is
     * cancelled before the trimmed text is sent.
     */
    fun onInputText(text: String) {
        if (!recommendEnabled || !viewModel.isRecommendSupported || this.openRecommendAnswer != true) return

        Logger.info(TAG, "onInputText")

        val currentText = text.trim()
        if (TextUtils.isEmpty(currentText)) return

        inputJob?.cancel()
        inputJob = viewModel.scope.launch(AppDispatchers.io()) {
            requestInputRecommend(currentText)
        }
    }

    private fun launchNewMsgDebounce() {
        Logger.info(TAG, "debounceRequest")
        newMsgJob?.cancel()
        // After the delay, the messages are read fresh from lastRenderData, so messages rendered
        // during the wait are included.
        newMsgJob = viewModel.scope.launch(AppDispatchers.io()) {
            delay(DEBOUNCE_DELAY_MS)

            val data = viewModel.lastRenderData
            if (data.isEmpty()) return@launch

            val size = data.size.coerceAtMost(MAX_RECENT_MSG_NUM)
            if (size <= 0) return@launch

            try {
                // ArrayList copies the sub-list so the conversion works on a snapshot rather than
                // a view of the live list.
                val messageList = ArrayList(data.subList(0, size))
                val messageDataList = toUserMessages(messageList)

                Logger.info(TAG, "debounceRequest messages size = ${messageDataList.size}")
                // Nothing is sent when none of the leading five messages are recommendable.
                if (messageDataList.isNotEmpty()) {
                    // Reverses the order taken from lastRenderData: leading messages [a,b,c,d,e]
                    // are sent as [e,d,c,b,a].
                    messageDataList.reverse()
                    sendAssistRequest(RequestSource.SOURCE_QUERY, MessageType.MSG_TYPE_BATCH_QUERY, messageDataList)
                }
            } catch (throwable: Throwable) {
                Logger.error(TAG, "newMsgDebounceRequest throwable: $throwable")
            }
        }
    }

    /**
     * Same conversion as the new-message path, but it sends even when no message is recommendable
     * and it attaches the message fields from createAssistRequestExt.
     */
    private suspend fun requestEnterConversation(unreadCount: Long, data: List<UIMessageBaseInfo>) {
        val size = data.size.coerceAtMost(MAX_RECENT_MSG_NUM)
        if (size <= 0) return

        val messageList = ArrayList(data.subList(0, size))
        val messageDataList = toUserMessages(messageList)

        messageDataList.reverse()

        sendAssistRequest(
            RequestSource.SOURCE_QUERY,
            MessageType.MSG_TYPE_ENTER_SERVICE_CONVERSATION,
            messageDataList,
            createAssistRequestExt() ?: AssistRequest())
    }

    private suspend fun requestInputRecommend(text: String) {
        // Sends one user message carrying only the typed text as content, with SOURCE_INPUT as the
        // source.
        sendAssistRequest(RequestSource.SOURCE_INPUT, MessageType.MSG_TYPE_INPUTTING, ArrayList<UserMessage>().apply { add(UserMessage(content = text)) })
    }

    // Builds the request ext from the latest text message of the other side, cached per render size
    private fun createAssistRequestExt(): AssistRequest? {
        // The cache is keyed on list size only, so a list whose contents changed but whose size
        // did not reuses the earlier result.
        val data = viewModel.lastRenderData
        if (assistRequest != null && lastRenderSize == data.size) {
            return assistRequest
        }
        assistRequest = AssistRequest()
        lastRenderSize = data.size
        if (data.isEmpty()) {
            return assistRequest
        }
        val size = data.size.coerceAtMost(10)
        if (size <= 0) {
            return assistRequest
        }
        try {
            var haveReply = false
            val messageList = ArrayList(data.subList(0, size))
            // Scans up to 10 leading messages and returns at the first system-sender text message.
            // A self-sent message seen before it marks haveReply; for [self message, system text],
            // messageHaveReply becomes true.
            for (uiMessage in messageList) {
                if (MessageFilter.shouldSkip(uiMessage)) {
                    continue
                }
                if (uiMessage.isSystemSender) {
                    val msgType = uiMessage.msgType
                    // The "unknow" fallback means a missing or non-string type matches no subtype
                    // check.
                    val subtype = uiMessage.ext["type"] as? String ?: "unknow"
                    if (msgType == 1000 && subtype == "text") {
                        assistRequest?.messageContent = uiMessage.content
                        assistRequest?.messageServerId = uiMessage.msgId.toString()
                        assistRequest?.messageCreateTime = uiMessage.createTime.toString()
                        assistRequest?.messageHaveReply = haveReply
                        Logger.info(TAG, "createAssistRequestExt $assistRequest")
                        return assistRequest
                    }
                    // System-sender messages that are not text are passed over without affecting
                    // haveReply.
                    continue
                }
                if (uiMessage.isSentBySelf) {
                    haveReply = true
                }
            }
        } catch (throwable: Throwable) {
            // After an exception, the possibly partly filled cached object is returned.
            Logger.error(TAG, "createAssistRequestExt throwable: $throwable")
        }
        return assistRequest
    }

    /**
     * The flags default to a blank AssistRequest, so only the enter path puts real message fields
     * into bizFilterGroupData.
     */
    private suspend fun sendAssistRequest(source: RequestSource, msgType: MessageType, messageDataList: List<UserMessage>, flags: AssistRequest = AssistRequest()) {
        // Missing conversation data falls back to "0" for the user id and empty strings for the
        // conversation id and language.
        val userId = viewModel.conversation?.pigeonUid ?: "0"
        val shopId = viewModel.shopId
        val conversationId = viewModel.conversation?.conversationId ?: ""
        val language = (viewModel.userInfo)?.language ?: ""

        Logger.info(TAG, "requestAssistTalk userID = $userId, shopID = $shopId, conversationID = $conversationId, language = $language")

        val sourceId = source.value
        val customerUid = ServiceLocator.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").getCustomerUid()
        val history = buildHistoryMessages()

        // needRecommend is true only when the feature list contains the real-time reply
        // recommendations key.
        val enableRealTimeRecommend = ServiceLocator.getService(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").getFeatureList().contains(FeatureKey.REAL_TIME_REPLY_RECOMMENDATIONS.value)
        val bizFilterGroupData = JSONObject().apply {
            put("messageServerId", flags.messageServerId)
            put("messageCreateTime", flags.messageCreateTime)
            put("messageContent", flags.messageContent)
            // The boolean is sent as the string "true" or "false" inside the JSON payload.
            put("messageHaveReply", flags.messageHaveReply.toString())
            put("assist_rec_request_type", flags.assistRecRequestType)
            put("platform", "android")
            put("version_code", ServiceLocator.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getVersionCode())
        }.toString()

        // Positional arguments: the sixth is always an empty string; history and flags are passed
        // by name.
        val request = ScsI18NServiceClient.AssistTalkRequest(
            userId,
            shopId,
            conversationId,
            sourceId,
            language,
            "",
            msgType,
            messageDataList,
            customerUid,
            messagesHistory = history,
            needRecommend = enableRealTimeRecommend,
            bizFilterGroupData = bizFilterGroupData
        )
        viewModel.requestAssistTalk(request)
    }

    /**
     * Collects text messages with flowDirect 1 as user and 2 as service, in list order, stopping
     * at 10. Out of 20 scanned messages with 12 qualifying, the first 10 are kept; other
     * flowDirect values are dropped.
     */
    private fun buildHistoryMessages(): List<HistoryMessage> {
        val newList = mutableListOf<HistoryMessage>()
        val data = viewModel.lastRenderData
        Logger.info(TAG, "getHistoryMessage lastRenderData size = ${data.size}")
        if (data.isEmpty()) {
            return newList
        }
        val size = data.size.coerceAtMost(MAX_HISTORY_MSG_NUM * 2)
        if (size <= 0) {
            return newList
        }
        try {
            val messageList = ArrayList(data.subList(0, size))
            for (uiMessage in messageList) {
                Logger.info(TAG, "getHistoryMessage uiMessage = $uiMessage")
                if (MessageFilter.shouldSkip(uiMessage)) {
                    continue
                } else {
                    Logger.info(TAG, "getHistoryMessage uiMessage no skip = $uiMessage")
                }
                val flowDirect = uiMessage.baseExtInfo.flowDirect
                val msgType = uiMessage.msgType
                val subtype = uiMessage.ext["type"] as? String ?: "unknow"
                if (msgType == 1000 && subtype == "text") {
                    val role = when (flowDirect) {
                        1 -> HistoryRole.ROLE_USER
                        2 -> HistoryRole.ROLE_SERVICE
                        else -> null
                    }
                    if (role != null) {
                        newList.add(HistoryMessage(messageServerId = uiMessage.msgId.toString(), role = role, content = uiMessage.content))
                        if (newList.size >= MAX_HISTORY_MSG_NUM) {
                            break
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            // On exception, the entries gathered so far are returned.
            Logger.error(TAG, "getHistoryMessage throwable: $throwable")
        }
        return newList
    }

    /**
     * Keeps only recommendable messages and preserves their input order.
     */
    private fun toUserMessages(list: List<UIMessageBaseInfo>): ArrayList<UserMessage> {
        val messageDataList = ArrayList<UserMessage>()
        for (messageData in list) {
            if (!isRecommendableMessage(messageData)) continue
            messageDataList.add(toUserMessage(messageData))
        }
        return messageDataList
    }

    /**
     * assistantParams JSON is read first for order and product ids; malformed JSON is ignored
     * through runCatching. A card subtype then replaces the order or product it set.
     */
    private fun toUserMessage(data: UIMessageBaseInfo): UserMessage {
        val subtype = data.ext["type"] as? String ?: "unknow"
        var content: String? = null
        var imageMessage: ImageMessage? = null
        var userMessageType = MessageType.MSG_TYPE_TEXT
        var order: Order? = null
        var product: Product? = null
        data.ext["assistantParams"]?.let {
            runCatching {
                val jsonObject = JSONObject(it)
                val orderId = jsonObject.optString("orderId")
                val productId = jsonObject.optString("productId")
                if (orderId.isNotEmpty()) {
                    order = Order(orderId = orderId)
                }
                if (productId.isNotEmpty()) {
                    product = Product(productId = productId)
                }
            }
        }
        when (subtype) {
            "file_image" -> {
                userMessageType = MessageType.MSG_TYPE_IMAGE
                val imageUrl = data.ext["imageUrl"] as? String ?: ""
                // Dimensions are parsed as float and truncated, so "12.7" becomes 12; missing or
                // non-numeric values become 0.
                val imageWidth = (data.ext["imageWidth"] as? String)?.toFloatOrNull()?.toLong() ?: 0L
                val imageHeight = (data.ext["imageHeight"] as? String)?.toFloatOrNull()?.toLong() ?: 0L
                imageMessage = ImageMessage(imageUrl = imageUrl, imageWidth = imageWidth, imageHeight = imageHeight)
            }
            "goods_card" -> {
                val productId = data.ext["goods_id"] as? String ?: ""
                userMessageType = MessageType.MSG_TYPE_PRODUCT_CARD
                product = Product(productId = productId)
            }
            "order_card" -> {
                val orderId = data.ext["order_id"] as? String ?: ""
                userMessageType = MessageType.MSG_TYPE_ORDER_CARD
                // Order cards are always tagged with the shop order type.
                order = Order(orderType = OrderType.ORDER_TYPE_SHOP, orderId = orderId)
            }
            "text" -> {
                userMessageType = MessageType.MSG_TYPE_TEXT
                content = data.content
            }

            else -> {}

        }
        // content and originContent are the same value, non-null only for text messages.
        return UserMessage(data.msgId.toString(), userMessageType, content, imageMessage, order = order, product = product, originContent = content)
    }

    private fun isRecommendableMessage(data: UIMessageBaseInfo): Boolean {
        // Recommendable means a system sender, not skipped by MessageFilter, msgType 1000, and one
        // of the four subtypes handled by toUserMessage.
        if (!data.isSystemSender || MessageFilter.shouldSkip(data)) return false
        val msgType = data.msgType
        val subtype = data.ext["type"] as? String ?: "unknow"
        if (msgType == 1000 && (subtype == "text" || subtype == "file_image" || subtype == "order_card" || subtype == "goods_card")) {
            return true
        }
        return false
    }

    /**
     * Sends the callback for the given answer id on the io dispatcher, using the same id fallbacks
     * as sendAssistRequest.
     */
    fun requestAssistCallback(answerID: String) {
        viewModel.scope.launch(AppDispatchers.io()) {
            val userId = viewModel.conversation?.pigeonUid ?: "0"
            val shopId = viewModel.shopId
            val conversationId = viewModel.conversation?.conversationId ?: ""
            val request = ScsI18NServiceClient.AssistCallbackRequest(
                userId,
                shopId,
                conversationId,
                answerID = answerID
            )
            viewModel.requestAssistCallback(request)
        }
    }

    /**
     * value is passed as the request's source id.
     */
    enum class RequestSource(val value: Long) {
        SOURCE_QUERY(0),
        SOURCE_INPUT(1);
    }

    enum class ReadStatus(val value: String) {
        UNREAD("1"),
        READ_CUSTOMER("2"),
        READ_NOT_CUSTOMER("3");
    }

    /**
     * Mutable holder for the message fields written into bizFilterGroupData; every field defaults
     * to empty or false when left unset.
     */
    class AssistRequest(
        var messageServerId: String = "",
        var messageCreateTime: String = "",
        var messageContent: String = "",
        var messageHaveReply: Boolean = false,
        val assistRecRequestType: String = ""
    )
}
