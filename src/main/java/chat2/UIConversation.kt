/*
 * Wraps conversations from several sources (history records, unassigned records, SDK conversations
 * and match results) in one immutable UI model, with companion factories that convert each source
 * and keep it in originConversation. When a factory does not pass hasReply and countDownTime, the
 * constructor derives them from originConversation through shouldShow and getCountdownTime. The
 * reminder, overdue and countdown checks measure the age of lastMessage.createdAt against two
 * bounds read from IMSetting on every call. loadLatestMessages turns the SDK's callback page load
 * into a suspend call. equals and hashCode leave out originConversation and pigeonShopId.
 */
package chat2

import api_model.HistoryMsg
import api_model.HistoryMsgBody
import api_model.RefMessageInfo
import app.state4.UiStateStore as IIMAuthService
import app.chat.model2.ConversationLabel
import app.chat.model2.VoiceProvider
import app.conversation.mapper.toImConversationTag
import app.conversation5.Conversation
import app.conversation6.isConversationActive
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import spark.pigeon.PigeonRuntime
import com.selralin.seller.business.chatting.settings.IMSetting
import conversation.list.ConversationGroupType
import im.cs.data.ConversationTag
import im.cs.data.MatchConversation
import im.message.toJson
import kotlinx.coroutines.suspendCancellableCoroutine
import message.starling.UIMessageBaseInfo
import velvovel.HistoryConversationInfo
import seller.seller_conversation.UnassignedConversationInfo
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import kotlinx.coroutines.CancellableContinuation
import chat3.Message2
import message.starling.MessageFilter
import kotlin.coroutines.resume

/**
 * UI 层统一的会话数据模型
 */
data class UIConversation(
    val conversationId: String,
    val conversationShortId: String,
    val lastMessage: UIMessageBaseInfo,
    val updatedTime: Long,
    val isCurrentConversation: Boolean,
    val originConversation: Any,  // 原始会话数据 (HistoryConversation / UnassignedConversation / Conversation)
    val unreadCount: Long = 0L,
    val pigeonUid: String = "0",  // 买家ID
    val userNickname: String = "",
    val userAvatar: String = "",
    val hasReply: Boolean = shouldShow(originConversation),
    val countDownTime: Long = getCountdownTime(originConversation),
    val isStar: Boolean = false,
    val isDot: Boolean = false, // 未分配会话的提示点
    val groupType: ConversationGroupType = ConversationGroupType.UNKNOWN,

    // ========== LABEL RELATED ==========
    /** 会话标签，用于展示 */
    val tagInfo: ConversationTag? = null,

    val closeTag: Boolean? = false,
    val buyerApp: VoiceProvider? = null,  // 买家应用标识
    val pastConversationShortId: String? = null,  //历史会话id

    // ========== Shop ID ==========
    /** 会话对应的 shopId */
    val pigeonShopId: String? = null,

    // ========== Timestamp 相关 ==========
    /** 仅用于触发会话列表刷新 */
    val timestampRefreshTrigger: Long = 0L

) {
    // ========== 系统标签 ==========
    /**
     * 取第一个系统标签的类型
     */
    val systemTagType: ConversationLabel?
        get() = tagInfo
            ?.systemTags
            ?.firstOrNull()
            ?.tag

    /**
     * Content of the first system tag, or null when tagInfo or systemTags is null or the list is
     * empty; it is read from the same first entry as systemTagType.
     */
    val systemTagName:String?
    get() = tagInfo
        ?.systemTags
        ?.firstOrNull()
        ?.content



    /**
     * 判断会话是否在提醒窗口内（需要显示红点）
     *
     * 提醒窗口：提醒开始时间 <= currentTime - created_at <= 超时时间
     *
     * @param currentTime 当前时间戳（毫秒），默认为 System.currentTimeMillis()
     * @return true 表示在提醒窗口内
     */
    fun isInReminderWindow(currentTime: Long = System.currentTimeMillis()): Boolean {
        // A replied conversation is never in the reminder window; isOverdue and
        // getRemainingCountdown use the same hasReply short-circuit.
        if (hasReply) {
            return false
        }

        // Age in milliseconds of the last message; it is negative when createdAt lies after
        // currentTime.
        val timeSinceCreation = currentTime - lastMessage.createdAt

        // Both bounds are fetched from config on each call and both are inclusive. With start
        // 600000 and end 900000, an age of 600000 or 900000 returns true and an age of 900001
        // returns false.
        val reminderStart = IMSetting.getIMConfig2().dueSoonIntervalMs
        val overdueTime = IMSetting.getIMConfig2().dueSoonIntervalEndMs

        // If the configured start is greater than the end, the range is empty and this always
        // returns false.
        return timeSinceCreation in reminderStart..overdueTime
    }

    /**
     * Urgent: due soon, its reply awaited inside the reminder window (the due soon group's rule).
     */
    fun isUrgent(currentTime: Long = System.currentTimeMillis()): Boolean = isInReminderWindow(currentTime)

    /**
     * 判断会话是否已超时
     *
     * 已超时条件：currentTime - created_at > 超时时间
     *
     * @param currentTime 当前时间戳（毫秒），默认为 System.currentTimeMillis()
     * @return true 表示已超时
     */
    fun isOverdue(currentTime: Long = System.currentTimeMillis()): Boolean {
        // Replied conversations are never overdue, whatever their age.
        if (hasReply) {
            return false
        }

        val timeSinceCreation = currentTime - lastMessage.createdAt
        // Uses the same end bound as isInReminderWindow with a strict comparison, so an age
        // exactly equal to the bound is in the window but not overdue; the two checks never both
        // return true.
        val overdueTime = IMSetting.getIMConfig2().dueSoonIntervalEndMs

        return timeSinceCreation > overdueTime
    }

    /**
     * 获取剩余可回复倒计时（毫秒）
     *
     * 对于已回复的会话（hasReply == true），返回 Long.MAX_VALUE（表示无窗口限制）
     * 对于未回复的会话，返回距离超时的剩余时间
     *
     * @param currentTime 当前时间戳（毫秒），默认为 System.currentTimeMillis()
     * @return 剩余时间（毫秒），或 Long.MAX_VALUE（对于已回复的会话）
     */
    fun getRemainingCountdown(currentTime: Long = System.currentTimeMillis()): Long {
        // Long.MAX_VALUE means no reply deadline, so replied conversations compare as having the
        // most time left.
        if (hasReply) {
            return Long.MAX_VALUE
        }

        val timeSinceCreation = currentTime - lastMessage.createdAt
        val overdueTime = IMSetting.getIMConfig2().dueSoonIntervalEndMs

        // The comparison is >=, so at an age exactly equal to the bound this returns 0 while
        // isOverdue still returns false. With an end of 900000 and an age of 300000 it returns
        // 600000.
        return if (timeSinceCreation >= overdueTime) {
            0L  // 已超时
        } else {
            overdueTime - timeSinceCreation
        }
    }

    /**
     * Creates a new message list manager on every call and asks for one page of 10 messages. The
     * coroutine suspends until FirstUnreadMessageCallback resumes it with the first message that
     * is not filtered, or with null.
     */
    suspend fun loadLatestMessages(): UIMessageBaseInfo? = suspendCancellableCoroutine { continuation ->
        val messageListManager = PigeonRuntime.gecPigeon.createMessageListManager(conversationId)
        messageListManager.loadPage(
            10,
            FirstUnreadMessageCallback(continuation)
        )
    }

    // originConversation 与 pigeonShopId 不参与 equals/hashCode
    override fun equals(other: Any?): Boolean {
        // Compares every constructor property in declaration order except originConversation and
        // pigeonShopId, so two models built from different source objects can be equal; copy and
        // component functions still include those two fields.
        if (this === other) {
            return true
        }
        if (other !is UIConversation) {
            return false
        }
        if (conversationId != other.conversationId) {
            return false
        }
        if (conversationShortId != other.conversationShortId) {
            return false
        }
        // Delegates to UIMessageBaseInfo's own equals, so a change in the last message alone makes
        // the models unequal.
        if (lastMessage != other.lastMessage) {
            return false
        }
        if (updatedTime != other.updatedTime) {
            return false
        }
        if (isCurrentConversation != other.isCurrentConversation) {
            return false
        }
        if (unreadCount != other.unreadCount) {
            return false
        }
        if (pigeonUid != other.pigeonUid) {
            return false
        }
        if (userNickname != other.userNickname) {
            return false
        }
        if (userAvatar != other.userAvatar) {
            return false
        }
        if (hasReply != other.hasReply) {
            return false
        }
        if (countDownTime != other.countDownTime) {
            return false
        }
        if (isStar != other.isStar) {
            return false
        }
        if (isDot != other.isDot) {
            return false
        }
        if (groupType != other.groupType) {
            return false
        }
        if (tagInfo != other.tagInfo) {
            return false
        }
        if (closeTag != other.closeTag) {
            return false
        }
        if (buyerApp != other.buyerApp) {
            return false
        }
        if (pastConversationShortId != other.pastConversationShortId) {
            return false
        }
        // timestampRefreshTrigger is compared, so changing only this value produces an unequal
        // model that a list diff will treat as changed.
        return timestampRefreshTrigger == other.timestampRefreshTrigger
    }

    /**
     * Must hash exactly the fields that equals compares; a field added to one of the two methods
     * has to be added to the other as well, or equal objects could get different hashes.
     */
    override fun hashCode(): Int {
        var result = conversationId.hashCode()
        result = result * 31 + conversationShortId.hashCode()
        result = result * 31 + lastMessage.hashCode()
        result = result * 31 + updatedTime.hashCode()
        result = result * 31 + isCurrentConversation.hashCode()
        result = result * 31 + unreadCount.hashCode()
        result = result * 31 + pigeonUid.hashCode()
        result = result * 31 + userNickname.hashCode()
        result = result * 31 + userAvatar.hashCode()
        result = result * 31 + hasReply.hashCode()
        result = result * 31 + countDownTime.hashCode()
        result = result * 31 + isStar.hashCode()
        result = result * 31 + isDot.hashCode()
        result = result * 31 + groupType.hashCode()
        // Nullable fields hash to 0 when null, the same convention a data class uses.
        result = result * 31 + (tagInfo?.hashCode() ?: 0)
        result = result * 31 + (closeTag?.hashCode() ?: 0)
        result = result * 31 + (buyerApp?.hashCode() ?: 0)
        result = result * 31 + (pastConversationShortId?.hashCode() ?: 0)
        result = result * 31 + timestampRefreshTrigger.hashCode()
        return result
    }

    /**
     * Bridges the SDK callback to the suspended coroutine; each callback path resumes the
     * continuation once.
     */
    class FirstUnreadMessageCallback(private val cont: CancellableContinuation<UIMessageBaseInfo?>) :
        PigeonCallback<List<Message2>> {
        /**
         * A load error is not thrown to the caller; it becomes a null result.
         */
        override fun onError(error: PigeonError?) {
            cont.resume(null)
        }

        /**
         * Converts the whole page, then returns the first message in the order the SDK delivered
         * that MessageFilter does not skip; returns null if the page is empty or every message is
         * skipped.
         */
        override fun onSuccess(result: List<Message2>) {
            cont.resume(
                result.map(UIMessageBaseInfo.FACTORY::fromSdkMessage)
                    .firstOrNull { !MessageFilter.shouldSkip(it) }
            )
        }
    }

    companion object {

        /**
         * Picks the countdown sort key by source type. History and unassigned records use their
         * update time; an SDK conversation uses the extras entry "countdown_time" parsed as Long
         * and otherwise falls back to unreadCount.
         */
        fun getCountdownTime(conversation: Any): Long {
            return when (conversation) {
                is HistoryConversationInfo -> {
                    // 已有时间戳
                    conversation.getUpdateTime()
                }
                is UnassignedConversationInfo -> {
                    // 已有时间戳
                    conversation.updateTime
                }
                is Conversation -> {
                    //是否有读取到extra
                    conversation.settings?.extras?.get("countdown_time")?.toLong()
                        //新会话直接取创建时间
                        ?: conversation.unreadCount
                }
                else -> {
                    // An unsupported type is reported and gets 0, so among unreplied conversations
                    // sortMessages places it first, because it sorts by ascending countDownTime.
                    Ensure.reportThrowable(Throwable("param conversation is not a conversation or a message"))
                    0L
                }
            }
        }

        /**
         * Decides the constructor's default hasReply. With lastMsg left null, the SDK branch makes
         * shouldStartCountdown fall back to the conversation's own last message.
         */
        fun shouldShow(conversation: Any, lastMsg: UIMessageBaseInfo? = null): Boolean {
            return when (conversation) {
                is HistoryConversationInfo -> {
                    // History and unassigned records always count as replied, so the time-window
                    // checks never flag them.
                    true
                }
                is UnassignedConversationInfo -> {
                    true
                }
                is Conversation -> {
                    // Returns true when there is no last message; returns false when the last
                    // message is ext type one; otherwise returns false only when extras
                    // "countdown" equals "true".
                    conversation.shouldStartCountdown(lastMsg)
                }
                else -> {
                    Ensure.reportThrowable(Throwable("param conversation is not a conversation or a message"))
                    // An unsupported type is reported and treated as replied, so it gets no
                    // countdown.
                    true
                }
            }
        }

        /**
         * Copies the shared fields from the unassigned record and takes nickname and avatar from
         * the UI model; isStar is not passed.
         */
        fun UnassignedConversationInfo.toHistoryConversation(uiConversation: UIConversation): HistoryConversationInfo {
            return HistoryConversationInfo(
                pigeonCid = this.pigeonCid,
                pigeonUid = this.pigeonUid,
                pigeonShopId = this.pigeonShopId,
                updateTime = this.updateTime,
                conversationShortId = this.conversationShortId,
                lastHistoryMsg = this.lastMsg,
                userNick = uiConversation.userNickname,
                userAvatar = uiConversation.userAvatar,
                tagInfo = this.tagInfo
            )
        }

        /**
         * Builds a replied UI model from a match result, or returns null when there are too few
         * participants, no messages or no usable peer id.
         */
        fun MatchConversation.fromMatchConversation(): UIConversation? {
            // At least two participants are needed to find a peer.
            if (this.curParticipants.size < 2) {
                return null
            }
            // The first entry of msgs is taken as the last message.
            val lastMsg = this.msgs.firstOrNull() ?: return null

            val uiLastMsg = UIMessageBaseInfo.FACTORY.fromMatchMessage(lastMsg, this.convShortId)

            // updateTime is read as seconds and multiplied to milliseconds, so "120" becomes
            // 120000; a value that is not a number falls back to the current time.
            val updatedTime = lastMsg.updateTime.toLongOrNull()?.times(1000) ?: System.currentTimeMillis()

            // The same service is looked up twice: observeSettings supplies the user id and
            // observeSubtitle supplies the id used to skip the local participant, with "" when
            // that value is null.
            val selfUserId = ServiceRegistry.getService(
                IIMAuthService::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).observeSettings().value.userId

            val selfPigeonUid = ServiceRegistry.getService(
                IIMAuthService::class.java,
                "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
            ).observeSubtitle().value ?: ""

            // Only the first two participants are checked, and the first one that differs from
            // selfPigeonUid is the peer; if both equal it, peerPigeonUid is null.
            val peerPigeonUid = this.curParticipants.filterIndexed { index, participant ->
                index < 2 && selfPigeonUid != participant
            }.firstOrNull()

            // A null peer returns through the elvis operator, and an empty peer returns through
            // the if; both give null.
            if (peerPigeonUid?.isEmpty() ?: return null) {
                return null
            }

            //与历史会话的数据结构对齐
            val historyLastMsg = HistoryMsg(
                serverMessageId = lastMsg.serverMsgId,
                indexInConversation = lastMsg.conversationIndex,
                messageBody = HistoryMsgBody(
                    msgType = lastMsg.msgType.toLong(),
                    content = lastMsg.content,
                    createTime = lastMsg.createTime.toLongOrNull()?.times(1000)?.toString() ?: System.currentTimeMillis().toString(),
                    sender = lastMsg.sender,
                    oSender = lastMsg.sender,
                    ext = emptyMap(),
                    refMsgInfo = RefMessageInfo()
                )
            )

            // Wraps the match in a HistoryConversationInfo, so later code that checks
            // originConversation handles it as a history record.
            val historyConversation = HistoryConversationInfo(
                pigeonCid = selfUserId,
                pigeonUid = peerPigeonUid,
                pigeonShopId = selfPigeonUid,
                updateTime = updatedTime,
                conversationShortId = this.convShortId,
                lastHistoryMsg = historyLastMsg,
                userNick = this.title,
                userAvatar = this.iconUrl
            )


            // hasReply is forced to true. countDownTime still defaults to the history record's
            // update time, and closeTag is true only with exactly two participants, because fewer
            // already returned null.
            return UIConversation(
             conversationId = this.convShortId,
             conversationShortId = this.convShortId,
             lastMessage = uiLastMsg,
             updatedTime = updatedTime,
             isCurrentConversation = false,
             originConversation = historyConversation,
             pigeonUid = peerPigeonUid,
             userNickname = this.title,
             userAvatar = this.iconUrl,
             hasReply = true,
             closeTag = this.curParticipants.size <= 2,
            )
        }

        /**
         * 将 HistoryConversation 转换为 UIConversation
         */
        fun HistoryConversationInfo.fromHistoryConversation(
            userNickname: String? = null,
            userAvatar: String? = null,
            isStar: Boolean? = null
        ): UIConversation {
            // Both identifiers are set from the short id; this model has no separate long id.
            val conversationId = getConversationShortId()
            val conversationShortId = getConversationShortId()

            // 转换 lastMessage
            val lastMessage = UIMessageBaseInfo.FACTORY.fromHistoryMsg(getLastHistoryMsg(),conversationShortId)

            // 优先使用 messageBody.createTime，否则用当前时间
            val updatedTime = getLastHistoryMsg().messageBody?.createTime?.toLongOrNull()
                ?: System.currentTimeMillis()

            // 优先使用传入的参数，否则使用 HistoryConversation 中的数据
            val finalUserNickname = userNickname ?: this.getUserNick() ?: ""
            // Explicit arguments win over stored values, and "" is the last fallback. For example,
            // a null userAvatar argument with a stored avatar uses the stored one.
            val finalUserAvatar = userAvatar ?: this.getUserAvatar() ?: ""
            // isStar falls back to the stored flag and then to false.
            val finalIsStar = isStar ?: this.getIsStar() ?: false

            // The stored tag info is converted to the UI tag type before it is assigned to
            // tagInfo.
            val imConversationTag = getTagInfo().toImConversationTag()

            // hasReply and countDownTime are not passed, so the constructor sets hasReply to true
            // and countDownTime to this record's update time.
            return UIConversation(
                conversationId = conversationId,
                conversationShortId = conversationShortId,
                lastMessage = lastMessage,
                updatedTime = updatedTime,
                isCurrentConversation = false,
                originConversation = this,
                pigeonUid = this.getPigeonUid(),
                userNickname = finalUserNickname,
                userAvatar = finalUserAvatar,
                isStar = finalIsStar,
                tagInfo = imConversationTag,
                pigeonShopId = this.getPigeonShopId()
            )
        }

        /**
         * 将 UnassignedConversation 转换为 UIConversation
         */
        fun UnassignedConversationInfo.fromUnassignedConversation(
            userNickname: String,
            userAvatar: String,
            isDot:Boolean,
        ): UIConversation {
            // As with history records, the short id serves as both identifiers.
            val conversationId = conversationShortId
            val conversationShortId = conversationShortId

            // 转换 lastMessage - 使用 fromHistoryMsg
            val lastMessage = UIMessageBaseInfo.FACTORY.fromHistoryMsg(lastMsg,conversationShortId)
            // 优先使用 messageBody.createTime，否则用当前时间
            val updatedTime = lastMsg?.messageBody?.createTime?.toLongOrNull()
                ?: System.currentTimeMillis()

            // UnassignedConversation 没有 star 字段，默认为 false
            val isStar = false

            // Copies the parameter into a local of the same name, which shadows it.
            val isDot = isDot

            // Of all these factories, only this one sets a group type; the others keep UNKNOWN.
            val groupType = ConversationGroupType.UNASSIGNED

            // The unassigned record's tag info is converted the same way as in the history
            // factory.
            val imConversationTag = tagInfo.toImConversationTag()

            // hasReply defaults to true and countDownTime to updateTime through the companion
            // helpers.
            return UIConversation(
                conversationId = conversationId,
                conversationShortId = conversationShortId,
                lastMessage = lastMessage,
                updatedTime = updatedTime,
                isCurrentConversation = false,
                originConversation = this,
                pigeonUid = this.pigeonUid,
                userNickname = userNickname,
                userAvatar = userAvatar,
                isStar = isStar,
                isDot = isDot,
                groupType = groupType,
                tagInfo = imConversationTag,
                pigeonShopId = this.pigeonShopId
            )
        }

        /**
         * 将 Conversation (新的) 转换为 UIConversation
         *
         * @param conversation Conversation 对象
         * @param userNickname 用户昵称
         * @param userAvatar 用户头像
         * @param isStar 是否标星
         * @param tagInfo 标签信息
         * @param buyerApp 买家应用标识
         */
        fun Conversation.fromConversation(
            userNickname: String = "",
            userAvatar: String = "",
            isStar: Boolean = false,
            tagInfo: ConversationTag? = null,
            buyerApp: VoiceProvider? = null,
        ): UIConversation {
            // conversationId keeps the SDK's full id, while the short id is converted from shortId
            // to a string.
            val conversationId = this.conversationId
            val conversationShortId = this.shortId.toString()

            // 转换 lastMessage - 使用 fromSdkMessage（需要 im_sdk IMMessage）
            val lastMessage = lastMessage?.let {
                // When the SDK has no last message, a placeholder with empty uuid and content is
                // built so lastMessage stays non-null.
                UIMessageBaseInfo.FACTORY.fromSdkMessage(it)
            } ?: UIMessageBaseInfo.FACTORY.createFake(
                uuid = "",
                content = "",
                conversationId = this.conversationId
            ) // 如果为 null 构造一条假的

            // Conversation 使用 unreadCount 作为排序时间
            val updatedTime = unreadCount

            // 判断是否是当前会话
            val isCurrentConversation = this.isConversationActive()


            // 获取买家id
            val pigeonUid = this.toJson()

            // 提取当前会话的历史会话id
            val pastConversationShortId = this.settings?.extras?.get("a:history_conv_short_id")

            // hasReply and countDownTime are left to the constructor defaults, so both are derived
            // from this conversation's extras and last message.
            return UIConversation(
                conversationId = conversationId,
                conversationShortId = conversationShortId,
                lastMessage = lastMessage,
                updatedTime = updatedTime,
                isCurrentConversation = isCurrentConversation,
                originConversation = this,
                unreadCount = this.lastReadIndex,
                pigeonUid = pigeonUid,
                userNickname = userNickname,
                userAvatar = userAvatar,
                isStar = isStar,
                tagInfo = tagInfo,
                buyerApp = buyerApp,
                pastConversationShortId = pastConversationShortId
            )
        }

        /**
         * 将 HistoryConversation 转换为 UnassignedConversation
         */
        fun HistoryConversationInfo.toUnassignedConversation(): UnassignedConversationInfo {

            // Copies the shared fields one to one; tag info is passed through unconverted, and
            // nickname, avatar and star are not carried over.
            return UnassignedConversationInfo(
                pigeonCid = this.getPigeonCid(),
                pigeonUid = this.getPigeonUid(),
                pigeonShopId = this.getPigeonShopId(),
                updateTime = this.getUpdateTime(),
                conversationShortId = this.getConversationShortId(),
                lastMsg = this.getLastHistoryMsg(),
                tagInfo = this.getTagInfo()
            )
        }
    }
}
