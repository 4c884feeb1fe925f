/*
 * Decides when a conversation screen should ask for recommended replies, and builds those
 * requests. After bind, there are three triggers: entering the conversation, new messages arriving
 * (debounced by 400ms) and input text changing. Each one checks the same gates (feature enabled,
 * sending allowed, shop setting exactly true) and then launches a viewModelScope coroutine that
 * calls requestAssistTalk. requestAssistTalk collects ids, language, operator id, up to 10 history
 * text messages and an ext JSON, then passes the request to the view model. bind must run before
 * the triggers or requestAssistCallback, because they read the lateinit viewModel.
 */
package app.chatting.recommend

import android.text.TextUtils
import app.registry.ServiceRegistry
import chat3.Message2
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import fenrevel.ScsI18NServiceClient
import brireza.HistoryMessage
import brireza.ImageMessage
import brireza.Order
import brireza.Product
import brireza.UserMessage
import app.chat.model.MsgType
import app.chat.model.OrderType
import app.chat.model.Role
import app.compat.CompatHelper
import app.chat.model2.FeatureKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import pigeon.service.PigeonInfoService as IPigeonInfoService
import message.starling.MessageFilter
import message.starling.UIMessageBaseInfo
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.chat.setting.CategoryTreeManager
import app.chat.setting.ChatSettingManager
import executor.ExecutorDispatchers

class RecommendConditionManager {
    /**
     * Reading this before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ConversationDetailViewModel
    private var pageOrderId: String? = null

    /**
     * Captured once in bind from ChatSettingManager and never refreshed afterwards, so a settings
     * change only takes effect on the next bind.
     */
    private var enableRecommend = false
    private var isOpenRecommendAnswer: Boolean? = null
    /**
     * Makes the entry request one-shot: once it is set, later onEnterConversation calls return
     * early until cancelEnterRequest clears it.
     */
    private var enterRequested = false
    /**
     * focused and visible gate only onEnterConversation; onNewMessages and onInputText ignore
     * both.
     */
    private var focused = false
    private var visible = false

    @Volatile private var debounceJob: Job? = null
    /**
     * Replaced on every non-blank input, and the previous job is cancelled first, so only the
     * latest text can still be in flight.
     */
    private var inputJob: Job? = null
    /**
     * Starts at -1 so the first createAssistRequestExt call can never hit the cache; the cache is
     * keyed only on the list size, not on its content.
     */
    private var lastRenderSize = -1
    private var assistRequestExt: AssistRequestExt? = null

    // 进会话协程，由 cancelEnterRequest 取消，不影响 debounceJob/inputJob。
    private var enterJob: Job? = null

    companion object {}

    /**
     * value is sent as the request source: 0 for entry and new-message batch queries, 1 for typed
     * input.
     */
    enum class MessageSource(val value: Long) {
        SOURCE_QUERY(0L),
        SOURCE_INPUT(1L)
    }

    enum class ConversationReadState(val value: String) {
        UNREAD("1"),
        READ_CUSTOMER("2"),
        READ_NOT_CUSTOMER("3")
    }

    /**
     * 绑定 ViewModel 并初始化推荐开关。
     *
     * @param viewModel ConversationDetailViewModel 实例
     * @param pageOrderId 从外部传入的 pageOrderId
     */
    fun bind(viewModel: ConversationDetailViewModel, pageOrderId: String?) {
        this.viewModel = viewModel
        this.pageOrderId = pageOrderId
        enableRecommend = ChatSettingManager.isRecommendedAnswerEnabled
        if (enableRecommend) {
            // Null means the shop setting is not loaded yet. While it stays null, every trigger
            // returns early, since each needs isOpenRecommendAnswer to be exactly true. Its value
            // is read at bind time and again once the setting has loaded.
            isOpenRecommendAnswer = ChatSettingManager.shopSettingFlow.value.shopEnableRecommend
            if (isOpenRecommendAnswer == null) {
                viewModel.viewModelScope.launch {
                    ChatSettingManager.getShopAndCustomerServiceConfig()
                    // Re-read after the config fetch completes; it can still be null here, in
                    // which case the triggers stay blocked.
                    isOpenRecommendAnswer = ChatSettingManager.shopSettingFlow.value.shopEnableRecommend
                }
            }
            // Fetched on the io dispatcher only when no category map is loaded; nothing in this
            // class waits for it or reads it.
            if (CategoryTreeManager.currentCategoryMap == null) {
                viewModel.viewModelScope.launch(ExecutorDispatchers.ioDispatcher) {
                    CategoryTreeManager.requestCategoryTree()
                }
            }
            CompatHelper.logPlain("RecommendConditionManager", "updateEnableRecommend isOpenRecommendAnswer = $isOpenRecommendAnswer")
        }
    }

    /**
     * 进入会话时发起一次推荐请求（草稿为空且有消息时）。
     */
    fun onEnterConversation(data: List<UIMessageBaseInfo>, unreadCount: Long) {
        // Only history-conversation enter params with enterFrom "search" count as search; any
        // other params type yields null and compares false.
        val isSearch = (viewModel.currentEnterParams()
            as? ConversationDetailEnterParams.HistoryConversationEnterParams)
            ?.enterFrom == "search"
        if (!enableRecommend) return
        if (!viewModel.isCanSend) return
        if (isOpenRecommendAnswer != true) return
        if (enterRequested) return
        // Both flags must already be true, so setFocused(true) and setVisible(true) have to be
        // called before this method for the entry request to run.
        if (!focused || !visible) return
        if (isSearch) return
        if (viewModel.currentState.isBuyerBlocked) return
        // Set before the draft and data checks, so a non-empty draft or an empty data list still
        // uses up the single entry attempt without sending anything.
        enterRequested = true
        val draftText = viewModel.getConversationTagText()
        CompatHelper.logPlain(
            "RecommendConditionManager",
            "enterConversationRequest unreadCount = $unreadCount, draft = $draftText"
        )
        // Example: draft "hi" sends nothing; an empty draft with 3 messages sends only the
        // supported ones. Unlike debounceRequest, the converted list is kept in the given order
        // and is sent even if it is empty.
        if (TextUtils.isEmpty(draftText) && data.isNotEmpty()) {
            enterJob = viewModel.viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
                val convertedMessages = convertUiMessages(data)
                requestAssistTalk(
                    MessageSource.SOURCE_QUERY,
                    MsgType.MSG_TYPE_BATCH_QUERY,
                    convertedMessages,
                    createAssistRequestExt() ?: AssistRequestExt()
                )
            }
        }
    }

    /**
     * 收到新消息时的联想触发点（防抖 400ms）。
     * 仅当新消息为支持类型时才触发。
     */
    fun onNewMessages(newMessage: List<Message2>?) {
        if (!enableRecommend) return
        if (!viewModel.isCanSend) return
        if (isOpenRecommendAnswer != true) return
        if (newMessage == null || newMessage.isEmpty()) return

        // The debounce fires when any element in the list is a supported message.
        if (newMessage.none { isSupportedMessage(UIMessageBaseInfo.FACTORY.fromSdkMessage(it)) }) return

        debounceRequest()
    }

    /**
     * 输入框文本变化时的联想触发点。
     */
    fun onInputText(text: String) {
        if (!enableRecommend) return
        if (!viewModel.isCanSend) return
        if (isOpenRecommendAnswer != true) return

        CompatHelper.logPlain("RecommendConditionManager", "onInputText")
        val trimmedText = text.trim()
        // Whitespace-only text returns here without cancelling an earlier inputJob, so that
        // request can still finish.
        if (TextUtils.isEmpty(trimmedText)) return

        inputJob?.cancel()
        inputJob = viewModel.viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            // Sends a single message that carries only the trimmed query, with no debounce and a
            // default empty ext; the other UserMessage fields take their defaults.
            requestAssistTalk(MessageSource.SOURCE_INPUT, MsgType.MSG_TYPE_USER_INPUT, listOf(UserMessage(query = text.trim())))
        }
    }

    /**
     * 上报推荐回答回调。
     */
    fun requestAssistCallback(answerID: String) {
        // Runs without any of the enable gates. It falls back to "0" for userId and to empty
        // strings for shopId and conversationId when no conversation is loaded.
        viewModel.viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val request = ScsI18NServiceClient.AssistCallbackRequest(
                userId = viewModel.uiConversation2?.pigeonUid ?: "0",
                shopId = viewModel.uiConversation2?.pigeonShopId.orEmpty(),
                conversationId = viewModel.uiConversation2?.conversationId ?: "",
                answerId = answerID
            )
            viewModel.assistCallback(request)
        }
    }

    /**
     * 取消进会话的推荐请求并重置状态。
     */
    fun cancelEnterRequest() {
        enterJob?.cancel()
        // Clearing the flag lets the next onEnterConversation send again, provided its gates pass.
        enterRequested = false
    }

    fun isVisible(): Boolean = visible

    fun isFocused(): Boolean = focused

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun setFocused(focused: Boolean) {
        this.focused = focused
    }

    // ==================== 内部实现 ====================

    /**
     * 取最近 10 条消息，找到最新一条文本消息，并记录其后是否已有回复；
     * 渲染数据条数不变时复用上次结果。
     */
    private fun createAssistRequestExt(): AssistRequestExt? {
        // Scans from index 0 of conversationList; the other helpers also take their windows from
        // the front and treat it as the latest end.
        val renderData = viewModel.conversationList.orEmpty()
        // Example: a cached ext built when the list had 12 items is returned again for any later
        // call while the size is still 12.
        if (assistRequestExt != null && lastRenderSize == renderData.size) {
            return assistRequestExt
        }
        // A fresh ext is stored before the scan, so if no text message is found, one with empty
        // fields is cached and returned.
        assistRequestExt = AssistRequestExt()
        lastRenderSize = renderData.size
        if (renderData.isEmpty()) return assistRequestExt

        val size = minOf(10, renderData.size)
        if (size <= 0) return assistRequestExt

        try {
            var hasReply = false
            // Copies the first 10 items into a new list before iterating, so the loop walks a
            // snapshot rather than a subList view of the live list.
            for (uiMessage in ArrayList(renderData.subList(0, size))) {
                if (MessageFilter.shouldSkip(uiMessage)) continue
                // The first type-one message with msgType 1000 and ext type "text" ends the scan;
                // other type-one messages are passed over without touching hasReply.
                if (uiMessage.isExtTypeOne()) {
                    val msgType = uiMessage.msgType
                    val extType = uiMessage.ext["type"] ?: "unknow"
                    if (msgType == 1000 && extType == "text") {
                        assistRequestExt?.messageContent = uiMessage.content
                        assistRequestExt?.messageServerId = uiMessage.msgId.toString()
                        assistRequestExt?.messageCreateTime = uiMessage.createdAt.toString()
                        assistRequestExt?.messageHaveReply = hasReply
                        CompatHelper.logPlain("RecommendConditionManager", "createAssistRequestExt $assistRequestExt")
                        return assistRequestExt
                    }
                    continue
                }
                // A type-two message seen before the text message sets hasReply. Example:
                // [type-two, type-one text "hello"] gives messageHaveReply = true for "hello".
                if (uiMessage.isExtTypeTwo()) {
                    hasReply = true
                }
            }
        } catch (throwable: Throwable) {
            CompatHelper.logDebug("RecommendConditionManager", "createAssistRequestExt throwable: $throwable")
        }
        return assistRequestExt
    }

    /**
     * 新消息到达后延迟 400ms 发起批量请求，重复调用会取消上一次。
     */
    private fun debounceRequest() {
        CompatHelper.logPlain("RecommendConditionManager", "debounceRequest")

        // Example: messages arriving at t=0 and t=300ms cancel the first job during its delay, so
        // one request goes out at about t=700ms.
        debounceJob?.cancel()
        debounceJob = viewModel.viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            delay(400L)

            val renderData = viewModel.conversationList.orEmpty()
            if (renderData.isEmpty()) return@launch

            // Uses at most the first 5 entries of the list, then keeps only the supported ones.
            val size = minOf(5, renderData.size)
            if (size <= 0) return@launch

            try {
                val messages = ArrayList(renderData.subList(0, size))
                val convertedMessages = convertUiMessages(messages)
                CompatHelper.logPlain("RecommendConditionManager", "debounceRequest messages size = ${convertedMessages.size}")
                if (convertedMessages.isNotEmpty()) {
                    // Reverses the front-of-list order before sending; an empty result sends
                    // nothing.
                    convertedMessages.reverse()
                    // No ext argument is passed, so the request uses the default empty
                    // AssistRequestExt.
                    requestAssistTalk(MessageSource.SOURCE_QUERY, MsgType.MSG_TYPE_BATCH_QUERY, convertedMessages)
                }
            } catch (throwable: Throwable) {
                CompatHelper.logDebug("RecommendConditionManager", "newMsgDebounceRequest throwable: $throwable")
            }
        }
    }

    private suspend fun requestAssistTalk(
        source: MessageSource,
        msgType: MsgType,
        messages: List<UserMessage>,
        assistRequestExt: AssistRequestExt = AssistRequestExt()
    ) {
        val userID = viewModel.uiConversation2?.pigeonUid ?: "0"
        val shopID = viewModel.uiConversation2?.pigeonShopId.orEmpty()
        val conversationID = viewModel.uiConversation2?.conversationId ?: ""
        val language = viewModel.getUserInfoFlow().value?.language ?: ""
        CompatHelper.logPlain(
            "RecommendConditionManager",
            "requestAssistTalk userID = $userID, shopID = $shopID, conversationID = $conversationID, language = $language"
        )

        val messageSource = source.value
        // cId is the operator's imCustomerServiceId only when currentOperatorInfo holds a Success;
        // for any other state it is null.
        val appName = ServiceRegistry.first(
            IPigeonInfoService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        ).currentOperatorInfo.value.let { it as? im.message.Result.Success }?.data?.imCustomerServiceId
        val historyMessages = getHistoryMessages()
        val newAssistServiceIdSet = ServiceRegistry.first(
            IPigeonInfoService::class.java,
            "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
        ).supportedSceneIds
        // True only when the registered service's supported scene ids contain the real-time reply
        // recommendations key.
        val useNewAssist = newAssistServiceIdSet.contains(FeatureKey.REAL_TIME_REPLY_RECOMMENDATIONS.value)

        val ext = JSONObject().apply {
            put("messageServerId", assistRequestExt.messageServerId)
            put("messageCreateTime", assistRequestExt.messageCreateTime)
            put("messageContent", assistRequestExt.messageContent)
            // Booleans go into the ext as the strings "true" or "false". assistRecRequestType
            // stays at its empty default, since every AssistRequestExt in this class is built
            // without it.
            put("messageHaveReply", assistRequestExt.messageHaveReply.toString())
            put("assist_rec_request_type", assistRequestExt.assistRecRequestType)
            put("platform", "android")
            put(
                "version_code",
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getVersionCode()
            )
        }

        val request = ScsI18NServiceClient.AssistRequest(
            userId = userID,
            shopId = shopID,
            conversationId = conversationID,
            source = messageSource,
            language = language,
            region = "",
            msgType = msgType,
            messages = messages,
            cId = appName,
            historyMessages = historyMessages,
            useNewAssist = useNewAssist,
            ext = ext.toString()
        )
        viewModel.requestAssist(request)
    }

    private fun getHistoryMessages(): List<HistoryMessage> {
        val historyMessages = mutableListOf<HistoryMessage>()
        val renderData = viewModel.conversationList.orEmpty()

        CompatHelper.logPlain("RecommendConditionManager", "getHistoryMessage lastRenderData size = ${renderData.size}")
        if (renderData.isEmpty()) return historyMessages

        // Looks at up to 20 entries but keeps at most 10 history messages.
        val size = minOf(20, renderData.size)
        if (size <= 0) return historyMessages

        try {
            val messages = ArrayList(renderData.subList(0, size))
            for (uiMessage in messages) {
                CompatHelper.logPlain("RecommendConditionManager", "getHistoryMessage uiMessage = $uiMessage")
                if (MessageFilter.shouldSkip(uiMessage)) continue
                CompatHelper.logPlain("RecommendConditionManager", "getHistoryMessage uiMessage no skip = $uiMessage")

                val senderRole = uiMessage.baseExtInfo.senderRole
                val msgType = uiMessage.msgType
                val extType = uiMessage.ext["type"] ?: "unknow"
                // 当前历史消息仅保留文本类型且发送方为用户/商家
                val isTextMessage = msgType == 1000 && extType == "text"
                // senderRole 1 maps to ROLE_USER and 2 to ROLE_SERVICE; any other role is dropped,
                // as is any non-text message.
                val isUserOrMerchant = senderRole == 1 || senderRole == 2
                if (!isTextMessage || !isUserOrMerchant) continue

                val historyMessage = HistoryMessage(
                    messageId = uiMessage.msgId.toString(),
                    senderRole = if (senderRole == 1) Role.ROLE_USER else Role.ROLE_SERVICE,
                    content = uiMessage.content
                )
                historyMessages.add(historyMessage)
                // Example: if the 20-entry window holds 14 qualifying messages, only the first 10
                // are kept.
                if (historyMessages.size >= 10) break
            }
        } catch (throwable: Throwable) {
            CompatHelper.logDebug("RecommendConditionManager", "getHistoryMessage throwable: $throwable")
        }
        return historyMessages
    }

    /**
     * Keeps the input order and silently drops unsupported messages, so the result can be shorter
     * than the input or empty.
     */
    private fun convertUiMessages(messages: List<UIMessageBaseInfo>): ArrayList<UserMessage> {
        val userMessages = ArrayList<UserMessage>()
        for (uiMessage in messages) {
            if (isSupportedMessage(uiMessage)) {
                userMessages.add(toUserMessage(uiMessage))
            }
        }
        return userMessages
    }

    private fun toUserMessage(uiMessage: UIMessageBaseInfo): UserMessage {
        val extType = uiMessage.ext["type"] ?: "unknow"
        var type = MsgType.MSG_TYPE_TEXT
        var query: String? = null
        var order: Order? = null
        var product: Product? = null
        var image: ImageMessage? = null
        // A JSON parse failure is swallowed by runCatching and leaves order and product null.
        // Values parsed here survive for text and image messages, but order_card and goods_card
        // overwrite one of them below.
        val assistParams = uiMessage.ext["assistantParams"]
        if (assistParams != null) {
            runCatching {
                val assistantParams = JSONObject(assistParams)
                val orderId = assistantParams.optString("orderId")
                val productId = assistantParams.optString("productId")
                order = if (!orderId.isNullOrEmpty()) Order(orderID = orderId) else null
                product = if (!productId.isNullOrEmpty()) Product(productID = productId) else null
            }
        }

        // Callers pass only messages that pass isSupportedMessage, so one of these four branches
        // always matches; any other type would keep MSG_TYPE_TEXT with a null query.
        when (extType) {
            "text" -> {
                type = MsgType.MSG_TYPE_TEXT
                query = uiMessage.content
            }
            "order_card" -> {
                type = MsgType.MSG_TYPE_ORDER_CARD
                order = Order(
                    type = OrderType.ORDER_TYPE_SHOP,
                    orderID = uiMessage.ext["order_id"] ?: ""
                )
            }
            "goods_card" -> {
                type = MsgType.MSG_TYPE_PRODUCT_CARD
                product = Product(productID = uiMessage.ext["goods_id"] ?: "")
            }
            "file_image" -> {
                type = MsgType.MSG_TYPE_IMAGE
                image = ImageMessage(
                    url = uiMessage.ext["imageUrl"] ?: "",
                    width = uiMessage.ext["imageWidth"]?.toFloatOrNull()?.toLong() ?: 0L,
                    height = uiMessage.ext["imageHeight"]?.toFloatOrNull()?.toLong() ?: 0L
                )
            }
        }

        // query -> 用户文字消息 -> content
        // order -> order card -> order_id
        // product -> Product card -> goods_id
        // image -> Image card -> url,width,height
        return UserMessage(
            messageId = uiMessage.msgId.toString(),
            type = type,
            query = query,
            image = image,
            order = order,
            product = product,
            originalQuery = query
        )
    }

    /**
     * 仅支持文本、图片、订单卡片和商品卡片消息。
     */
    private fun isSupportedMessage(uiMessage: UIMessageBaseInfo): Boolean {
        // All three checks must pass: ext type one, not skipped by MessageFilter, and msgType 1000
        // with one of the four ext types.
        if (!uiMessage.isExtTypeOne()) return false
        if (MessageFilter.shouldSkip(uiMessage)) return false

        val msgType = uiMessage.msgType
        val extType = uiMessage.ext["type"] ?: "unknow"
        return msgType == 1000 && (
            extType == "text" ||
            extType == "file_image" ||
            extType == "order_card" ||
            extType == "goods_card"
        )
    }

    /**
     * The mutable fields are filled in place by createAssistRequestExt, and the cached instance is
     * shared across entry requests.
     */
    class AssistRequestExt(
        var messageServerId: String = "",
        var messageCreateTime: String = "",
        var messageContent: String = "",
        var messageHaveReply: Boolean = false,
        val assistRecRequestType: String = ""
    )

}
