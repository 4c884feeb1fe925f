/*
 * Converts conversation data between the IM model, the customer-service data model and the
 * HistoryConversationInfo and UnassignedConversationInfo types. The two Conversation converters
 * fill the same fields from the conversation itself: the shop id comes from a service in
 * ServiceRegistry, and the last message is copied with empty-string, zero or empty-map defaults.
 * The ConversationInfo converter copies fields one to one and sends the last message through the
 * HistoryMessage and HistoryMessageBody converters. Tags in both directions go through the scene
 * converters at the end, which match scenes by their value.
 */
package app.conversation.mapper

import api_model.HistoryMsg
import api_model.HistoryMsgBody
import api_model.RefMessageInfo
import app.chat.model2.ConversationLabel
import im.message.getPeerUid
import im.message.toJson
import im.cs.data.ConversationInfo
import im.cs.data.ConversationTag
import im.cs.data.HistoryMessage
import im.cs.data.HistoryMessageBody
import app.state4.UiStateStore as IIMAuthService
import app.conversation5.Conversation
import app.registry.ServiceRegistry
import velvovel.HistoryConversationInfo
import tags.SystemTag as RemoteScene
import seller.seller_conversation.UnassignedConversationInfo
import velvovel.ConversationTag as PigeonConversationTag

/**
 * 将IM的conversation转换成HistoryConversationInfo数据结构
 */
fun Conversation.toHistoryConversationInfo(
    userNickname: String = "",
    userAvatar: String = "",
    isStar: Boolean = false,
    tagInfo: ConversationTag? = null
): HistoryConversationInfo {
    // The shop id is the current value of observeSubtitle() on the registry service, or "" when
    // that value is null. When lastMessage is null, every message field becomes "" or 0L, ext
    // becomes an empty map and refMsgInfo is a default RefMessageInfo. oSender repeats sender.
    return HistoryConversationInfo(
        pigeonCid = getPeerUid(),
        pigeonUid = toJson(),
        pigeonShopId = ServiceRegistry.first(
            IIMAuthService::class.java,
            "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
        ).observeSubtitle().value ?: "",
        // 此处以未读条数填充updateTime
        updateTime = this.unreadCount,
        conversationShortId = shortId.toString(),
        //会话id
        lastHistoryMsg = HistoryMsg(
            serverMessageId = lastMessage?.serverId?.toString() ?: "",
            indexInConversation = lastMessage?.indexInConversationV2?.toString() ?: "",
            messageBody = HistoryMsgBody(
                msgType = lastMessage?.type?.toLong() ?: 0L,
                content = lastMessage?.content ?: "", // 确保非空
                createTime = lastMessage?.createTime?.toString() ?: "",
                sender = lastMessage?.sender?.toString() ?: "",
                oSender = lastMessage?.sender?.toString() ?: "",
                ext = lastMessage?.extras ?: emptyMap(),
                refMsgInfo = RefMessageInfo()
            ),
        ),
        userNick = userNickname,
        // 客户昵称
        userAvatar = userAvatar,
        // 客户头像
        isStar = isStar,
        tagInfo = tagInfo.toPigeonConversationTag()
    )
}

/**
 * 将IM的conversation转换成UnassignedConversationInfo数据结构
 */
fun Conversation.toUnassignedConversation(tagInfo: ConversationTag?): UnassignedConversationInfo {
    // Builds the same peer, shop, unread-count and last-message fields as
    // toHistoryConversationInfo, minus nickname, avatar and star, so a change to one mapping must
    // be made in both.
    return UnassignedConversationInfo(
        pigeonCid = getPeerUid(),
        pigeonUid = toJson(),
        pigeonShopId = ServiceRegistry.first(
            IIMAuthService::class.java,
            "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
        ).observeSubtitle().value ?: "",
        // 此处以未读条数填充updateTime
        updateTime = this.unreadCount,
        conversationShortId = shortId.toString(),
        //会话id
        lastMsg = HistoryMsg(
            serverMessageId = lastMessage?.serverId?.toString() ?: "",
            indexInConversation = lastMessage?.indexInConversationV2?.toString() ?: "",
            messageBody = HistoryMsgBody(
                msgType = lastMessage?.type?.toLong() ?: 0L,
                content = lastMessage?.content ?: "",// 确保非空
                createTime = lastMessage?.createTime?.toString() ?: "",
                sender = lastMessage?.sender?.toString() ?: "",
                oSender = lastMessage?.sender?.toString() ?: "",
                ext = lastMessage?.extras ?: emptyMap(),
                refMsgInfo = RefMessageInfo()
            ),
        ),
        tagInfo = tagInfo.toPigeonConversationTag()
    )
}

/**
 * A null tag gives null. Otherwise only systemTag is converted, through toRemoteScene, so a scene
 * other than the three known ones becomes null while isSystemTag and tagName are kept.
 */
fun PigeonConversationTag?.toImConversationTag(): ConversationTag? {
    this ?: return null
    return ConversationTag(
        isSystemTag = this.isSystemTag(),
        systemTag = this.getSystemTag().toRemoteScene(),
        tagName = this.getTagName()
    )
}

/**
 * This is the reverse of toImConversationTag, and the round trip keeps systemTag only for
 * AFTER_SALE, LOGISTICS and PRESALE.
 */
fun ConversationTag?.toPigeonConversationTag(): PigeonConversationTag? {
    this ?: return null
    return PigeonConversationTag(
        isSystemTag = this.isSystemTag,
        systemTag = this.systemTag.toLocalScene(),
        tagName = this.tagName
    )
}

/**
 * Returns the RemoteScene constant whose value equals this label's value. For example, a label
 * whose value equals RemoteScene.LOGISTICS.value gives RemoteScene.LOGISTICS. A null label, or any
 * other value, gives null.
 */
fun ConversationLabel?.toLocalScene(): RemoteScene? {
    this ?: return null
    return when (this.value) {
        RemoteScene.AFTER_SALE.value -> {
            RemoteScene.AFTER_SALE
        }

        RemoteScene.LOGISTICS.value -> {
            RemoteScene.LOGISTICS
        }

        RemoteScene.PRESALE.value -> {
            RemoteScene.PRESALE
        }

        else -> null
    }
}

/**
 * Matches on value, not identity, so any RemoteScene carrying the AFTER_SALE, LOGISTICS or PRESALE
 * value maps to the matching ConversationLabel. Every other value gives null.
 */
fun RemoteScene?.toRemoteScene(): ConversationLabel? {
    this ?: return null
    return when (this.value) {
        RemoteScene.AFTER_SALE.value -> {
            ConversationLabel.AfterSale
        }

        RemoteScene.LOGISTICS.value -> {
            ConversationLabel.Logistics
        }

        RemoteScene.PRESALE.value -> {
            ConversationLabel.Presale
        }

        else -> null
    }
}


/**
 * Unlike the Conversation converters, updateTime here is the info's own updateTime, and the ids
 * come straight from the info's own fields.
 */
fun ConversationInfo.toUnassignedConversationInfo(): UnassignedConversationInfo {
    return UnassignedConversationInfo(
        pigeonCid = this.imCustomerServiceId,
        pigeonUid = this.imBuyerId,
        pigeonShopId = this.imShopId,
        updateTime = this.updateTime,
        conversationShortId = this.conversationId,
        lastMsg = this.lastMsg.toHistoryMsg(),
        tagInfo = this.tagInfo.toPigeonConversationTag()
    )
}

/**
 * serverMessageId and indexInConversation are passed through unchanged. Only the body is
 * converted.
 */
fun HistoryMessage.toHistoryMsg(): HistoryMsg {
    return HistoryMsg(
        serverMessageId = this.serverMessageId,
        indexInConversation = this.indexInConversation,
        messageBody = this.messageBody.toHistoryMsgBody()
    )
}

/**
 * Null content, sender and oSender become "". Null reference-message fields become 0L, or "" for
 * the hint.
 */
fun HistoryMessageBody.toHistoryMsgBody(): HistoryMsgBody {
    return HistoryMsgBody(
        msgType = this.msgType,
        content = this.content ?: "",
        createTime = this.createTime,
        sender = this.sender ?: "",
        oSender = this.oSender ?: "",
        ext = this.ext,
        refMsgInfo = RefMessageInfo(
            referencedMessageId = this.refMsgInfo.referencedMessageId ?: 0L,
            hint = this.refMsgInfo.hint ?: "",
            referencedMessageType = this.refMsgInfo.referencedMessageType ?: 0L,
            referencedMessageStatus = this.refMsgInfo.referencedMessageStatus ?: 0L
        )
    )
}
