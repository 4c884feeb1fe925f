/*
 * Builds the row model for the seller chat conversation list from five sources: a live
 * ConversationMessage, a HistoryConversationInfo, an UnassignedConversationInfo, an im.cs.data
 * ConversationInfo and a MatchConversation. Each companion converter maps its source's ids, last
 * message and time into the constructor and keeps a source object as originConversation. Unless a
 * converter passes them, hasReply and countDownTime are derived from originConversation when the
 * row is built. The countdown methods measure time since lastMessage.createdAt against the bounds
 * in IMSetting.iMConfig. equals and hashCode are written by hand, and fetchLastMessage turns a
 * callback-based message load into a suspending call.
 */
package com.selralin.seller.business.chatting.conversation_list.model

import api_model.HistoryMsg
import api_model.HistoryMsgBody
import api_model.RefMessageInfo

import com.selralin.seller.business.chatting.conversation_detail.model.message.base.UIMessageBaseInfo
import com.selralin.seller.business.chatting.conversation_detail.model.message.base.UIMessageBaseInfo.Companion.toUIMessage
import com.selralin.seller.business.chatting.settings.IMSetting

import chatgroup.ConversationGroupType

import chattype.BuyerApp
import chattype.SystemTagType

import chatconversation.ConversationMessage

import conversationstate.isCurrentConversation

import im.cs.data.ConversationInfo
import im.cs.data.ConversationTag
import im.cs.data.MatchConversation

import kotlinx.coroutines.suspendCancellableCoroutine

import modelmapper.toHistoryMsg
import modelmapper.toImConversationTag
import modelmapper.toPigeonConversationTag

import app.registry.ServiceRegistry as ServiceLocator
import app.state4.UiStateStore as IIMAuthService

import velvovel.HistoryConversationInfo

import replystate.hasReplied

import seller.seller_conversation.UnassignedConversationInfo

import imclient.SendMsgException

import conversationuser.pigeonUidOf

import logging.Logger2

/**
 * 会话列表 UI 专用 Model。
 *
 * 消息详情内容由 [lastMessage] 提供，类型为 [UIMessageBaseInfo]。
 */
data class UIConversation(
    val conversationId: String,
    val conversationShortId: String,
    val lastMessage: UIMessageBaseInfo,
    val updatedTime: Long,
    val isCurrentConversation: Boolean,
    val originConversation: Any,

    val unreadCount: Long = 0,
    val pigeonUid: String = "0",
    val userNickname: String = "",
    val userAvatar: String = "",
    val hasReply: Boolean = hasReply(
        originConversation
    ),
    val countDownTime: Long = countDownTime(originConversation),
    val isStar: Boolean = false,
    val isDot: Boolean = false,
    val groupType: ConversationGroupType = ConversationGroupType.UNKNOWN,
    val tagInfo: ConversationTag? = null,
    val closeTag: Boolean? = false,
    val buyerApp: BuyerApp? = null,

    val pastConversationShortId: String? = null,
    val pigeonShopId: String? = null,
    /** 用于驱动时间戳等 UI 定期刷新的触发器 */
    val timestampRefreshTrigger: Long = 0L
) {
    companion object {
        /**
         * Of all the converters, only this one reads isCurrentConversation and unreadCount from
         * the source and fills pastConversationShortId from the bundle's ext map. hasReply and
         * countDownTime are left to their defaults, so they come from this ConversationMessage.
         */
        fun ConversationMessage.toUIConversation(
            userNickname: String = "",
            userAvatar: String = "",
            isStar: Boolean = false,
            tagInfo: ConversationTag? = null,
            buyerApp: BuyerApp? = null
        ): UIConversation {
            val conversationId = this.conversationId
            val conversationShortId = this.conversationShortId.toString()
            // When the conversation has no last message, a placeholder from UIMessageBaseInfo.fake
            // is used so the row always has a non-null lastMessage.
            val lastMessage =
                this.lastMessage?.toUIMessage()
                    ?: UIMessageBaseInfo.fake("", this.conversationId, "")
            val updatedTime = this.updatedTime
            val isCurrentConversation = isCurrentConversation(this)
            val unreadCount = this.unreadCount
            val pigeonUid = pigeonUidOf(this)
            return UIConversation(
                conversationId,
                conversationShortId,
                lastMessage,
                updatedTime,
                isCurrentConversation,
                this,
                unreadCount,
                pigeonUid,
                userNickname,
                userAvatar,
                isStar = isStar,
                tagInfo = tagInfo,
                buyerApp = buyerApp,
                pastConversationShortId = bundle?.extMap?.get("a:history_conv_short_id")
            )
        }

        fun HistoryConversationInfo.toUIConversation(
            userNickname: String? = null,
            userAvatar: String? = null,
            isStar: Boolean? = null
        ): UIConversation {
            // Both id fields are set to conversationId. The time comes from the message's
            // createTime string parsed as Long; a null message or a non-numeric string such as
            // "abc" falls back to the current time. Explicit arguments win over the record's
            // nickname, avatar and isStarred, and empty or false is used last. unreadCount is 0
            // and the row is never current.
            return UIConversation(
                conversationId,
                conversationId,
                lastMessage.toUIMessage(conversationId),
                lastMessage?.body?.createTime?.toLongOrNull()
                    ?: System.currentTimeMillis(),
                false,
                this,
                unreadCount = 0,
                pigeonUid = pigeonUid,
                userNickname = userNickname ?: nickname ?: "",
                userAvatar = userAvatar ?: avatar ?: "",
                isStar = isStar ?: isStarred ?: false,
                tagInfo = toImConversationTag(tags),
                pigeonShopId = pigeonShopId
            )
        }

        /**
         * Maps like the history converter but marks the row UNASSIGNED, fixes isStar to false and
         * passes isDot through. The defaults give hasReply true and the record's countdownTime.
         */
        fun UnassignedConversationInfo.toUIConversation(
            userNickname: String = "",
            userAvatar: String = "",
            isDot: Boolean = false
        ): UIConversation {
            return UIConversation(
                conversationId,
                conversationId,
                lastMessage.toUIMessage(conversationId),
                lastMessage?.body?.createTime?.toLongOrNull()
                    ?: System.currentTimeMillis(),
                false,
                this,
                unreadCount = 0,
                pigeonUid = pigeonUid,
                userNickname = userNickname,
                userAvatar = userAvatar,
                isStar = false,
                isDot = isDot,
                groupType = ConversationGroupType.UNASSIGNED,
                tagInfo = toImConversationTag(tags),
                pigeonShopId = pigeonShopId
            )
        }

        /**
         * The last message is converted before use, and originConversation is a new
         * HistoryConversationInfo rather than the ConversationInfo itself. As a result the
         * hasReply and countDownTime defaults see a history record, giving true and its
         * countdownTime. tagInfo keeps the original tag, while the origin holds the converted tag.
         */
        fun ConversationInfo.toUIConversation(userNickname: String = "", userAvatar: String = ""): UIConversation {
            // 将 im.cs.data 的消息转换为 api_model 的 HistoryMsg
            val serverMessage = toHistoryMsg(lastMessage)
            return UIConversation(
                conversationId,
                conversationId,
                serverMessage.toUIMessage(conversationId),
                lastMessage?.body?.createTime?.toLongOrNull()
                    ?: System.currentTimeMillis(),
                false,
                HistoryConversationInfo(
                    shopId,
                    pigeonUid,
                    pigeonShopId,
                    countdownTime,
                    conversationId,
                    serverMessage,
                    nickname,
                    userAvatar,
                    null,
                    isStar,
                    toPigeonConversationTag(tag)
                ),
                pigeonUid = pigeonUid,
                userNickname = userNickname,
                userAvatar = userAvatar,
                isStar = isStar ?: false,
                tagInfo = tag
            )
        }

        /**
         * Returns null in three cases: fewer than two members, no messages, or no usable peer
         * among the first two members. Otherwise it builds a row whose origin is a temporary
         * HistoryConversationInfo.
         */
        fun MatchConversation.toUIConversation(): UIConversation? {
            if (memberIds.size < 2) {
                return null
            }
            // The first element of messages is taken as the last message.
            val lastMsg = messages.firstOrNull() ?: return null

            val uiMessage = lastMsg.toUIMessage(conversationId)

            // updateTime is read as seconds and multiplied by 1000, so "12" becomes 12000 ms. A
            // non-numeric value falls back to the current time. createTime in the message body
            // below is converted the same way.
            val matchTime = (lastMsg.updateTime.toLongOrNull()?.times(1000)) ?: System.currentTimeMillis()
            // The service is looked up again on every call. selfId is the shopId from its current
            // auth info.
            val selfId = ServiceLocator.getService(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService")
                .authInfo
                .value
                .shopId
            // imUid is the current user's id, used below to skip the user among the members.
            val imUid = ServiceLocator.getService(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService")
                .imUid
                .value

            // 确定匹配的 pigeonUid：前两个成员中第一个不是自己的成员
            val peerId = memberIds
                .filterIndexed { index, memberId -> index < 2 && memberId != imUid }
                .firstOrNull()

            // Only indices 0 and 1 are considered. For example, [me, A, B] gives A, while [me, me,
            // A] gives null because A is at index 2. An empty peer id is rejected as well.
            if (peerId.isNullOrEmpty()) {
                return null
            }

            // 映射 API -> History Model
            val tempHistoryInfo = HistoryConversationInfo(
                selfId,
                peerId,
                imUid,
                matchTime,
                conversationId,
                HistoryMsg(
                    lastMsg.messageId, lastMsg.senderId,
                    HistoryMsgBody(lastMsg.messageType, lastMsg.contentType, (lastMsg.createTime.toLongOrNull()?.times(1000) ?: System.currentTimeMillis()).toString(), lastMsg.content, lastMsg.content, mapOf(), RefMessageInfo())
                ),
                userNickname,
                userAvatar
            )


            // hasReply is forced to true, so the countdown methods treat match rows as replied.
            // Because the guard above ensures at least two members, closeTag is true exactly when
            // there are two.
            return UIConversation(
                conversationId,
                conversationId,
                uiMessage,
                matchTime,
                false,
                tempHistoryInfo,
                unreadCount = 0,
                pigeonUid = peerId,
                userNickname = userNickname,
                userAvatar = userAvatar,
                isStar = false,
                hasReply = true,
                closeTag = memberIds.size <= 2
            )
        }

        /**
         * History and unassigned records use their stored countdownTime. A ConversationMessage
         * reads the "countdown_time" ext entry as Long and falls back to updatedTime when it is
         * absent. This runs as a constructor default on originConversation.
         */
        fun countDownTime(conversation: Any): Long = when (conversation) {
            is HistoryConversationInfo -> conversation.countdownTime
            is UnassignedConversationInfo -> conversation.countdownTime
            is ConversationMessage -> conversation.bundle?.extMap?.get("countdown_time")?.toLong()
                ?: conversation.updatedTime

            else -> {
                Logger2.reportThrowable(
                    Throwable(
                        "param conversation is not a conversation or a message"
                    )
                )
                // Any other origin type is reported and yields 0.
                0
            }
        }


        /**
         * History and unassigned records count as replied. A ConversationMessage is delegated to
         * hasReplied. When used as a constructor default, lastMessage is not passed, so hasReplied
         * receives null.
         */
        fun hasReply(
            conversation: Any,
            lastMessage: UIMessageBaseInfo? = null
        ): Boolean = when (conversation) {
            is HistoryConversationInfo -> true
            is UnassignedConversationInfo -> true
            is ConversationMessage -> hasReplied(conversation, lastMessage)
            else -> {
                Logger2.reportThrowable(
                    Throwable(
                        "param conversation is not a conversation or a message"
                    )
                )
                // Unknown origin types are reported and count as replied, so the countdown methods
                // ignore them.
                true
            }
        }


        /**
         * Nickname and avatar come from the given row, and tags are passed by name. The remaining
         * fields are copied from the unassigned record in constructor order.
         */
        fun UnassignedConversationInfo.toHistoryConversationInfo(uIConversation: UIConversation): HistoryConversationInfo =
            HistoryConversationInfo(
                shopId,
                pigeonUid,
                pigeonShopId,
                countdownTime,
                conversationId,
                lastMessage,
                uIConversation.userNickname,
                uIConversation.userAvatar,
                tags = tags
            )

        /**
         * The reverse mapping carries no nickname, avatar or star state, so these are lost in a
         * round trip.
         */
        fun HistoryConversationInfo.toUnassignedConversationInfo(): UnassignedConversationInfo = UnassignedConversationInfo(
            shopId,
            pigeonUid,
            pigeonShopId,
            countdownTime,
            conversationId,
            lastMessage,
            tags
        )
    }

    /**
     * 系统标签类型，取首个系统标签。
     */
    val systemTagType: SystemTagType?
        get() = tagInfo?.systemTags?.firstOrNull()?.type

    /**
     * 系统标签名称，取首个系统标签。
     */
    val systemTagName: String?
        get() = tagInfo?.systemTags?.firstOrNull()?.name

    /**
     * True only for unreplied rows whose elapsed time since lastMessage.createdAt lies in the
     * inclusive range countDownMin..countDownMax. For example, with a min of 0 and a max of
     * 300000, an elapsed time of 120000 gives true. The countDownTime field is not used here.
     */
    fun isWithinCountDown(now: Long = System.currentTimeMillis()): Boolean {
        if (hasReply) return false
        val diffToNow = now - lastMessage.createdAt
        return diffToNow in IMSetting.iMConfig.countDownMin..IMSetting.iMConfig.countDownMax
    }

    /**
     * The comparison is strict, so an elapsed time equal to countDownMax still counts as within
     * the countdown, not over it.
     */
    fun isCountDownOver(now: Long = System.currentTimeMillis()): Boolean {
        if (hasReply) return false
        val diffToNow = now - lastMessage.createdAt
        return diffToNow > IMSetting.iMConfig.countDownMax
    }

    /**
     * Returns countDownMax minus elapsed, clamped at 0. For example, a max of 300000 and an
     * elapsed time of 120000 give 180000. Replied rows get Long.MAX_VALUE. A createdAt later than
     * now gives a negative elapsed time and a result above the max.
     */
    fun getRemainingCountDown(now: Long = System.currentTimeMillis()): Long {
        if (hasReply) return Long.MAX_VALUE
        val diffToNow = now - lastMessage.createdAt
        val countDownMax = IMSetting.iMConfig.countDownMax
        return if (diffToNow < countDownMax) {
            countDownMax - diffToNow
        } else 0L
    }

    // originConversation 与 pigeonShopId 不参与相等比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIConversation) return false
        if (conversationId != other.conversationId) return false
        if (conversationShortId != other.conversationShortId) return false
        if (lastMessage != other.lastMessage) return false
        if (updatedTime != other.updatedTime) return false
        if (isCurrentConversation != other.isCurrentConversation) return false
        if (unreadCount != other.unreadCount) return false
        if (pigeonUid != other.pigeonUid) return false
        if (userNickname != other.userNickname) return false
        if (userAvatar != other.userAvatar) return false
        if (hasReply != other.hasReply) return false
        if (countDownTime != other.countDownTime) return false
        if (isStar != other.isStar) return false
        if (isDot != other.isDot) return false
        if (groupType != other.groupType) return false
        if (tagInfo != other.tagInfo) return false
        if (closeTag != other.closeTag) return false
        if (buyerApp != other.buyerApp) return false
        if (pastConversationShortId != other.pastConversationShortId) return false
        // timestampRefreshTrigger is compared, so bumping it makes otherwise identical rows
        // unequal.
        return timestampRefreshTrigger == other.timestampRefreshTrigger
    }

    /**
     * hashCode uses the same fields as equals, so equal rows hash equally. Null nullable fields
     * contribute 0.
     */
    override fun hashCode(): Int {
        var result = conversationId.hashCode()
        result = 31 * result + conversationShortId.hashCode()
        result = 31 * result + lastMessage.hashCode()
        result = 31 * result + updatedTime.hashCode()
        result = 31 * result + isCurrentConversation.hashCode()
        result = 31 * result + unreadCount.hashCode()
        result = 31 * result + pigeonUid.hashCode()
        result = 31 * result + userNickname.hashCode()
        result = 31 * result + userAvatar.hashCode()
        result = 31 * result + hasReply.hashCode()
        result = 31 * result + countDownTime.hashCode()
        result = 31 * result + isStar.hashCode()
        result = 31 * result + isDot.hashCode()
        result = 31 * result + groupType.hashCode()
        result = 31 * result + (tagInfo?.hashCode() ?: 0)
        result = 31 * result + (closeTag?.hashCode() ?: 0)
        result = 31 * result + (buyerApp?.hashCode() ?: 0)
        result = 31 * result + (pastConversationShortId?.hashCode() ?: 0)
        result = 31 * result + timestampRefreshTrigger.hashCode()
        return result
    }

    /**
     * 将消息列表管理器的加载回调封装为挂起函数。
     */
    suspend fun fetchLastMessage(): UIMessageBaseInfo? = suspendCancellableCoroutine { cont ->
        val manager = SendMsgException.getClient()
            .createMessageListManager(conversationId)
        // Each call creates a new message list manager and asks it to load up to 10 messages. The
        // suspended caller resumes only through cont, which is handed to LastMessageCallback.
        manager.loadMore(10, LastMessageCallback(cont))
    }
}
