package com.bytedance.im.core.model

import callback.Callback2
import com.bytedance.im.core.internal.utils.c0_2
import im.client.ClientContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The IM core's message list of one conversation, which the chat kit's message store
 * (im.message.impl.MessageStoreImpl) runs over: the conversation's messages read from the message
 * table a page at a time (oldest first), the messages added, updated or removed through it written
 * to the table, and its observers and the client's other lists of it told of each change. While it runs (from [Z] until [t0]) it takes
 * the client's messages of its conversation (ObserverUtils: received, updated, sent) as well.
 */
class MessageModel(private val client: ClientContext, private val conversationId: String) {

    private val messages = mutableListOf<Message2>()

    /** Whether the list was started ([Z]). */
    @Volatile
    private var started = false

    private val observers = CopyOnWriteArrayList<MessageObserver>()

    private val table get() = client.storage.statsCollector.coreServices.heartbeatMode

    /** The message this list stored and is telling the client's other lists of; its own echo is not taken again. */
    @Volatile
    private var telling: Message2? = null

    private val clientMessages = object : MessageObserver {
        override fun h(messages: List<Message2>, msgSource: Int, param: MsgListParams) {
            take(messages)
            // The list's observers hear the received batch as new messages too (the page's list refreshes on it).
            val own = messages.filter { it.conversationId == conversationId }
            if (own.isNotEmpty()) observers.forEach { it.h(own, msgSource, param) }
        }
        override fun l(message: Message2) = take(listOf(message))
        override fun i(message: Message2) {
            if (message !== telling) take(listOf(message))
        }
        override fun o(result: Int, message: Message2, stats: MessageSendStats) = take(listOf(message))
        override fun a(messages: List<Message2>, hasMore: Boolean) {}
        override fun b(conversationId: String) {}
        override fun c(messages: List<Message2>, code: Int, msg: String?, sc: Long?) {}
        override fun d(message: Message2) {}
        override fun e(messages: List<Message2>) {}
        override fun g(tracer: c0_2, messages: List<Message2>, oldMsgExtMap: Map<String, Map<String, String>>, source: Int) {}
        override fun k(code: Int, message: Message2) {}
        override fun m(messages: List<Message2>, deleteResult: DeleteResult) = drop(messages, deleteResult)
        override fun n(tracer: c0_2, message: Message2, oldMap: Map<String, List<t0_2>>, newMap: Map<String, List<t0_2>>, timestamp: Long?, sc: Long?) {}
        override fun p(message: Message2, readStatusChanged: Boolean) {}
    }

    /** The client's messages of this conversation join the list (in place of their earlier copies). */
    private fun take(messages: List<Message2>) {
        messages.filter { it.conversationId == conversationId }.forEach { message ->
            val updated = put(message)
            observers.forEach { if (updated) it.i(message) else it.d(message) }
        }
    }

    /** The client's deleted messages of this conversation leave the list (a message already gone is not told again). */
    private fun drop(messages: List<Message2>, result: DeleteResult) {
        val uuids = messages.filter { it.conversationId == conversationId }.mapNotNull { it.uuid }.toSet()
        val removed = synchronized(this.messages) { this.messages.removeAll { it.uuid in uuids } }
        if (removed) observers.forEach { it.m(messages.filter { it.uuid in uuids }, result) }
    }

    /** The messages loaded so far, oldest first. */
    fun Y(): List<Message2> = synchronized(messages) { messages.toList() }

    fun n0(observer: MessageObserver) {
        observers.add(observer)
    }

    fun u0(observer: MessageObserver?) {
        observers.remove(observer)
    }

    /** The newest page of the conversation replaces the list, which takes the client's messages from now on. */
    fun Z() {
        started = true
        client.storage.observerUtils.addMessageObserver(clientMessages)
        a0(PAGE_SIZE, "initMessageList", null)
    }

    /** The newest [pageLimit] messages replace the list; the callback and the observers get them. */
    fun a0(pageLimit: Int, tag: String, callback: Callback2<List<Message2>>?) {
        val page = table.getPage(conversationId, Long.MAX_VALUE, true, pageLimit)
        synchronized(messages) {
            messages.clear()
            messages.addAll(page)
        }
        callback?.onSuccess(page)
        observers.forEach { it.a(page, page.size == pageLimit) }
    }

    /** The page after the newest message loaded (the newer messages) joins the list. */
    fun e0() {
        val newest = synchronized(messages) { messages.lastOrNull()?.orderIndex } ?: -1L
        val page = table.getPage(conversationId, newest, false, PAGE_SIZE)
        synchronized(messages) { messages.addAll(page) }
        observers.forEach { it.a(page, page.size == PAGE_SIZE) }
    }

    /** The page before the oldest message loaded (the older messages) joins the list. */
    fun loadOlder() {
        val oldest = synchronized(messages) { messages.firstOrNull()?.orderIndex } ?: Long.MAX_VALUE
        val page = table.getPage(conversationId, oldest, true, PAGE_SIZE)
        synchronized(messages) { messages.addAll(0, page) }
        observers.forEach { it.a(page, page.size == PAGE_SIZE) }
    }

    /** Stores the message and puts it in the list (in place of its earlier copy). */
    fun M(tracer: c0_2, message: Message2) {
        N(tracer, message, null)
    }

    fun N(tracer: c0_2, message: Message2, callback: Callback2<Message2>?) {
        if (!table.updateMessage(message)) {
            callback?.onError(error(ErrorCode.DB_ERROR, "$tracer: message not stored"))
            return
        }
        val updated = put(message)
        observers.forEach { if (updated) it.i(message) else it.d(message) }
        // The conversation's other lists (the chat page's, when this is its sender's) take it too.
        telling = message
        client.storage.observerUtils.notifyMessagesUpdated(listOf(message))
        telling = null
        callback?.onSuccess(message)
    }

    /** Stores a new message of the conversation and adds it to the list. */
    fun O(message: Message2, isLocal: Boolean, callback: Callback2<Message2>) {
        N(c0_2("insertMessage, local: $isLocal"), message, callback)
    }

    /** Updates a stored message; ENTITY_MISSING when the table has no message of its uuid. */
    fun s0(message: Message2, callback: Callback2<Message2>) {
        val uuid = message.uuid
        if (uuid == null || table.findByUuid(uuid) == null) return callback.onError(error(ErrorCode.ENTITY_MISSING, "message not found"))
        N(c0_2("updateMessage"), message, callback)
    }

    /** Sends the stored message through the client; the list takes its new state from the client's sent message. */
    fun sendMessage(message: Message2, callback: Callback2<Message2>) {
        client.sendMessageAsync(message, callback)
    }

    /** Deletes the message from the table and the list; the client's other lists of the conversation drop it too. */
    fun removeMessage(message: Message2) {
        val uuid = message.uuid ?: return
        val deleted = table.deleteByUuid(uuid)
        if (deleted) synchronized(messages) { messages.removeAll { it.uuid == uuid } }
        observers.forEach { it.m(listOf(message), if (deleted) DeleteResult.SUCCESS else DeleteResult.FAILED) }
        if (deleted) client.storage.observerUtils.notifyMessagesDeleted(listOf(message), DeleteResult.SUCCESS)
    }

    /**
     * The list is emptied (the table keeps the messages); the observers hear the conversation cleared.
     * A list already started (the chat page coming back) then reads its newest page again and takes
     * the client's messages again, which its stop ([t0]) ended.
     */
    fun c0() {
        synchronized(messages) { messages.clear() }
        observers.forEach { it.b(conversationId) }
        if (started) {
            t0()
            Z()
        }
    }

    /** The chat page stopped: the list takes no more of the client's messages. */
    fun t0() {
        client.storage.observerUtils.removeMessageObserver(clientMessages)
    }

    /** The list and its observers are let go. */
    fun r0() {
        t0()
        observers.clear()
        synchronized(messages) { messages.clear() }
    }

    private fun put(message: Message2): Boolean = synchronized(messages) {
        val at = messages.indexOfFirst { it.uuid == message.uuid }
        if (at >= 0) {
            messages[at] = message
            return true
        }
        val before = messages.indexOfFirst { it.orderIndex > message.orderIndex }
        messages.add(if (before < 0) messages.size else before, message)
        false
    }

    private fun error(code: ErrorCode, message: String): ErrorInfo =
        ErrorInfo.newBuilder().code(code.code).message(message).build()

    private companion object {
        const val PAGE_SIZE = 20
    }
}
