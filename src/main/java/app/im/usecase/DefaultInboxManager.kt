package app.im.usecase

import com.bytedance.im.core.proto.MessageBody
import java.util.concurrent.ConcurrentHashMap

/**
 * The client's inboxes (ImContext.cacheManager), kept in memory for one login: each inbox's init
 * status (none, initialising, initialised), whether a pull of it is running, and its conversations
 * whose info waits to be fetched, by conversation id.
 */
class DefaultInboxManager(private val onInit: (Int) -> Unit = {}) : InboxManager {

    /** A conversation waiting for its info, as the inbox last heard of it. */
    class WaitConversation(
        val conversationId: String,
        val conversationShortId: Long,
        val conversationType: Int,
        val updateTime: Long
    )

    private val statuses = ConcurrentHashMap<Int, Int>()

    private val pulling = ConcurrentHashMap.newKeySet<Int>()

    private val waiting = ConcurrentHashMap<Int, MutableMap<String, WaitConversation>>()

    /**
     * Starts the inbox's init sync ([onInit]) once; an inbox initialising or initialised stays as it
     * is, one whose init failed starts it again.
     */
    override fun initInbox(inboxType: Int) {
        var start = false
        statuses.compute(inboxType) { _, status ->
            if (status == null || status == STATUS_INIT_FAILED) STATUS_INITIALIZING.also { start = true } else status
        }
        if (start) onInit(inboxType)
    }

    override fun isInitOngoing(inboxType: Int): Boolean = statuses[inboxType] == STATUS_INITIALIZING

    override fun isInitialized(inboxType: Int): Boolean = statuses[inboxType] == STATUS_INITIALIZED

    /** The inbox's init was asked for (it may not have finished). */
    override fun isEnabled(inboxType: Int): Boolean = statuses.containsKey(inboxType)

    override fun isSyncing(inboxType: Int): Boolean = statuses[inboxType] == STATUS_INITIALIZING

    override fun setStatus(inboxType: Int, status: Int) {
        statuses[inboxType] = status
    }

    override fun isPulling(inboxType: Int): Boolean = pulling.contains(inboxType)

    /** The inbox waits for its init sync (a pull's "already pulling" check, read as the init's isSyncing). */
    override fun isWaiting(inboxType: Int): Boolean = isSyncing(inboxType)

    override fun startPull(inboxType: Int) {
        pulling.add(inboxType)
    }

    override fun finishPull(inboxType: Int) {
        pulling.remove(inboxType)
    }

    override fun inboxes(): Collection<Int> = waiting.filterValues { it.isNotEmpty() }.keys

    override fun addWaitConversation(inboxType: Int, messageBody: MessageBody) {
        addWaitConversation(
            inboxType,
            messageBody.conversation_id ?: return,
            messageBody.conversation_short_id ?: 0L,
            messageBody.conversation_type ?: 0,
            messageBody.create_time ?: 0L
        )
    }

    /** A conversation already waiting keeps its newer update time. */
    override fun addWaitConversation(inboxType: Int, conversationId: String, conversationShortId: Long, conversationType: Int, updateTime: Long) {
        waiting.getOrPut(inboxType) { ConcurrentHashMap() }.merge(
            conversationId,
            WaitConversation(conversationId, conversationShortId, conversationType, updateTime)
        ) { old, new -> if (new.updateTime >= old.updateTime) new else old }
    }

    /** The conversation's entry takes what the message body says of it. */
    override fun updateInbox(inboxType: Int, messageBody: MessageBody) {
        val conversationId = messageBody.conversation_id ?: return
        waiting.getOrPut(inboxType) { ConcurrentHashMap() }[conversationId] = WaitConversation(
            conversationId,
            messageBody.conversation_short_id ?: 0L,
            messageBody.conversation_type ?: 0,
            messageBody.create_time ?: 0L
        )
    }

    override fun removeInbox(inboxType: Int, conversationId: String) {
        waiting[inboxType]?.remove(conversationId)
    }

    override fun removeConversationFromInbox(inboxType: Int, conversationId: String) {
        removeInbox(inboxType, conversationId)
    }

    /** The conversation waits in no inbox any more. */
    override fun clearInbox(conversationId: String) {
        waiting.values.forEach { it.remove(conversationId) }
    }

    override fun clear() {
        statuses.clear()
        pulling.clear()
        waiting.clear()
    }

    companion object {
        const val STATUS_INITIALIZING = 1

        /** What a pull that ends outside an init sets (GetMsgByUserWithBufferUseCase), and an init that ends. */
        const val STATUS_INITIALIZED = 2

        /** The init sync's request failed (app.im.init.InboxInitUseCase): the next initInbox starts it again. */
        const val STATUS_INIT_FAILED = 3
    }
}
