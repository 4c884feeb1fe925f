package app.im.usecase

import com.bytedance.im.core.proto.MessageBody

/**
 * Per inbox: its initialisation, its pull state, and the conversations waiting for their info to be
 * fetched (ImContext.cacheManager).
 */
interface InboxManager {
    fun initInbox(inboxType: Int)

    fun isInitOngoing(inboxType: Int): Boolean

    fun isInitialized(inboxType: Int): Boolean

    fun isEnabled(inboxType: Int): Boolean

    fun isSyncing(inboxType: Int): Boolean

    fun setStatus(inboxType: Int, status: Int)

    fun isPulling(inboxType: Int): Boolean

    fun isWaiting(inboxType: Int): Boolean

    fun startPull(inboxType: Int)

    fun finishPull(inboxType: Int)

    /**
     * The inboxes that hold waiting conversations.
     */
    fun inboxes(): Collection<Int>

    fun addWaitConversation(inboxType: Int, messageBody: MessageBody)

    fun addWaitConversation(inboxType: Int, conversationId: String, conversationShortId: Long, conversationType: Int, updateTime: Long)

    fun updateInbox(inboxType: Int, messageBody: MessageBody)

    fun removeInbox(inboxType: Int, conversationId: String)

    fun removeConversationFromInbox(inboxType: Int, conversationId: String)

    fun clearInbox(conversationId: String)

    fun clear()
}
