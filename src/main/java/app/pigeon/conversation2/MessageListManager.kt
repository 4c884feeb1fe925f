/*
 * Adapts one conversation's message store to the MessageList interface. The store is fetched by
 * conversation id at construction and every method forwards to it.
 */
package app.pigeon.conversation2

import app.message.listener.MessageListener
import chat.core.MessageList
import com.bytedance.tts.pigeon.GECPigeon
import im.pigeon.api.PigeonCallback
import chat3.Message2
import chat3.MessageStore

class MessageListManager(private val pigeon: GECPigeon, private val conversationId: String) :
    MessageList {
    private val messageStore: MessageStore =
        pigeon.pigeonIMClient.getComponents().getConversationInfo(conversationId)

    override fun clearMessages() {
        messageStore.clearMessages()
    }

    /**
     * Returns a new mutable copy, so adding or removing items in the result does not change the
     * store's own list.
     */
    override fun getMessages(): MutableList<Message2> {
        return messageStore.getMessages().toMutableList()
    }

    override fun addObserver(observer: MessageListener) {
        messageStore.addObserver(observer)
    }

    override fun removeObserver(observer: MessageListener) {
        messageStore.removeObserver(observer)
    }

    /**
     * Only loadPage reports back through a listener; loadMore and refresh below take no callback
     * and return nothing.
     */
    override fun loadPage(pageLimit: Int, listener: PigeonCallback<List<Message2>>) {
        messageStore.loadMessages(pageLimit, listener)
    }

    override fun loadMore() {
        messageStore.loadMore()
    }

    override fun refresh() {
        messageStore.refresh()
    }

    override fun initMessageList() {
        messageStore.initMessageList()
    }

    override fun stop() {
        messageStore.stop()
    }

}
