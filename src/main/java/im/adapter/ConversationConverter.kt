/*
 * Bridges the core IM library's conversation types and the app-level Conversation type. Core
 * objects are wrapped in PigeonConversation or ConversationCoreInfo on the way up. App objects go
 * back down by copying fields into a fresh core Conversation, and toRawConversation hands the last
 * message to MessageConverter. Methods that read an app Conversation cast it to
 * PigeonConversation, so callers must pass objects this converter produced. Listener registration
 * goes through a private adapter that turns each core observer callback into the matching
 * ConversationSyncListener call, wrapping core conversations as they pass.
 */
package im.adapter

import app.conversation5.Conversation
import app.conversation5.ConversationExtras
import chat3.Message2
import com.bytedance.im.core.model.j_2
import com.bytedance.im.core.model.p_2
import com.bytedance.im.core.model.ConversationMember
import com.bytedance.im.core.model.ConversationObserver
import conversation.listener.ConversationSyncListener
import conversation3.ConversationCoreInfo
import conversation3.MemberImpl
import conversation3.PigeonConversation

/**
 * 内核会话与应用层会话类型相互转换的适配层。
 *
 * 使用方式：
 *  - 将内核会话封装为应用层会话，调用 [wrapConversation]。
 *  - 将应用层会话还原为内核会话，调用 [toRawConversation]。
 *  - 注册会话观察者时使用 [wrapObserver] 包裹回调。
 */
object ConversationConverter {

    /**
     * 将内核会话对象封装成应用层会话接口。
     */
    fun wrapConversation(conversation: com.bytedance.im.core.model.Conversation): Conversation =
        PigeonConversation(conversation)

    /**
     * Builds a new wrapper around a fresh empty core conversation and assigns the listed fields
     * from the source one at a time. The copy's inner core object is therefore not the source's,
     * and any PigeonConversation property not listed here keeps the new wrapper's default.
     */
    fun copyConversation(pigeonConversation: Conversation): Conversation {
        // Every conversation the app holds wraps a core one; any other type throws ClassCastException.
        val conversation = pigeonConversation as PigeonConversation
        val c = PigeonConversation(com.bytedance.im.core.model.Conversation())

        c.countdown = conversation.countdown
        c.lastShowMessageUuid = conversation.lastShowMessageUuid
        c.draftContent = conversation.draftContent
        c.conversationIdValue = conversation.conversationIdValue
        c.shortIdValue = conversation.shortIdValue
        c.conversationTypeValue = conversation.conversationTypeValue
        c.updatedTime = conversation.updatedTime
        c.unreadCountValue = conversation.unreadCountValue
        c.member = conversation.member
        c.memberIds = conversation.memberIds
        c.memberList = conversation.memberList
        c.lastMessageIndex = conversation.lastMessageIndex
        c.groupChat = conversation.groupChat
        c.lastShowMessage = conversation.lastShowMessage
        c.hasMore = conversation.hasMore
        c.sortOrder = conversation.sortOrder
        c.coreInfo = conversation.coreInfo
        c.settingInfo = conversation.settingInfo
        c.bizExt = conversation.bizExt
        c.shopId = conversation.shopId
        return c
    }

    /**
     * Rebuilds a core conversation from the wrapper's fields, and only the fields set below
     * survive. Countdown, memberList, groupChat, coreInfo, settingInfo, bizExt and shopId are not
     * carried over. As in copyConversation, input that is not a PigeonConversation throws
     * ClassCastException.
     */
    fun toRawConversation(pigeonConversation: Conversation): com.bytedance.im.core.model.Conversation {
        val conversation = pigeonConversation as PigeonConversation
        val g = com.bytedance.im.core.model.Conversation()

        // The uuid comes from the last message's localKey, not from the stored lastShowMessageUuid
        // field. With no last message, the core uuid is set to null.
        g.setLastShowMessageUuid(conversation.lastShowMessage?.localKey)
        g.setDraftContent(conversation.draftContent)
        g.setConversationId(conversation.conversationIdValue)
        g.setConversationShortId(conversation.shortIdValue)
        g.setConversationType(conversation.conversationTypeValue)
        g.setUpdatedTime(conversation.updatedTime)
        g.setUnreadCount(conversation.unreadCountValue)
        g.setIsMember(conversation.member)
        g.setMemberIds(conversation.memberIds)
        g.setLastMessageIndex(conversation.lastMessageIndex)

        // The last message goes through MessageConverter.toRawMessage, and a null last message
        // stays null.
        g.setLastShowMessage(conversation.lastShowMessage?.let { MessageConverter.toRawMessage(it) })
        g.setSortOrder(conversation.sortOrder)
        g.setHasMore(conversation.hasMore)
        return g
    }

    /**
     * 用最后一条消息更新会话的更新时间、最后消息、消息 uuid 与消息索引。
     * 消息为空时原样返回会话。
     */
    fun applyLastMessage(pigeonConversation: Conversation, message: Message2?): Conversation {
        if (message == null) {
            return pigeonConversation
        }
        // Mutates and returns the same instance rather than a copy. The cast throws for anything
        // but PigeonConversation, but only when a message is present.
        val conversation = pigeonConversation as PigeonConversation
        // For example, a message with createTime 500 and index 42 leaves the conversation with
        // updatedTime 500 and lastMessageIndex 42.
        conversation.updatedTime = message.createTime
        conversation.lastShowMessage = message
        conversation.lastShowMessageUuid = message.localKey
        conversation.lastMessageIndex = message.index
        return conversation
    }

    /**
     * 创建一个包裹空内核会话的会话对象。
     */
    fun newConversation(): Conversation = PigeonConversation(com.bytedance.im.core.model.Conversation())

    /**
     * 将内核会话核心信息封装为应用层对象。
     */
    fun wrapLocalConversation(coreInfo: j_2): ConversationExtras =
        ConversationCoreInfo(coreInfo)

    /**
     * 将会话监听器包装为内核会话观察者。
     */
    fun wrapObserver(pigeonObserver: ConversationSyncListener): ConversationObserver {
        // Each call creates a new adapter, so registering the same listener twice gives two
        // distinct observer objects.
        return ConversationObserverAdapter(pigeonObserver)
    }

    /**
     * 将会话监听器适配为内核会话观察者接口。
     */
    private class ConversationObserverAdapter(private val observer: ConversationSyncListener) : ConversationObserver {
        /**
         * Every entry is wrapped into a LinkedHashMap, so the listener sees the core map's
         * iteration order. A null result still produces a call, with an empty map.
         */
        override fun a(result: MutableMap<String, com.bytedance.im.core.model.Conversation>?) {
            val pigeonConversations = LinkedHashMap<String?, Conversation?>()
            result?.forEach { (key: String, value: com.bytedance.im.core.model.Conversation) ->
                pigeonConversations[key] = ConversationConverter.wrapConversation(value)
            }
            observer.loadConversations(pigeonConversations)
        }

        override fun e(p0: p_2?) {
        }
        
        override fun b(s: String, conversationMembers: MutableList<ConversationMember>?) {
            // Members are wrapped one by one in MemberImpl, and a null list is forwarded as null.
            observer.onParticipantsChanged(s, conversationMembers?.map {MemberImpl(it)})
        }
        
        override fun c(s: String, i: Int) {
            observer.onStatusChanged(s, i)
        }
        
        override fun d(s: String, i: Int, longs: List<Long>?) {
            observer.onSilentMembersChanged(s, i, longs)
        }
        
        /**
         * The conversation callbacks below forward a null conversation as null instead of skipping
         * the listener.
         */
        override fun f(conversation: com.bytedance.im.core.model.Conversation?) {
            val wrapConversation = conversation?.let(ConversationConverter::wrapConversation)
            observer.onConversationUpdated(wrapConversation)
        }
        
        override fun g(conversation: com.bytedance.im.core.model.Conversation?) {
            val wrapConversation = conversation?.let(ConversationConverter::wrapConversation)
            observer.onConversationHidden(wrapConversation)
        }
        
        /**
         * The integer argument is passed through untouched alongside the wrapped conversation.
         */
        override fun h(s: com.bytedance.im.core.model.Conversation?, i: Int) {
            val wrapConversation = s?.let(ConversationConverter::wrapConversation)
            observer.onConversationRemoved(wrapConversation, i)
        }
        
        override fun i(conversation: com.bytedance.im.core.model.Conversation?) {
            val wrapConversation = conversation?.let(ConversationConverter::wrapConversation)
            observer.onConversationDeleted(wrapConversation)
        }
        
        override fun j(conversation: com.bytedance.im.core.model.Conversation?) {
            val wrapConversation = conversation?.let(ConversationConverter::wrapConversation)
            observer.onConversationCreated(wrapConversation)
        }
    }
}
