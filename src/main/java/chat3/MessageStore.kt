package chat3

import app.message.listener.MessageListener
import im.pigeon.api.PigeonCallback

/**
 * Adding, updating, saving and paging report their result through a PigeonCallback; removal and
 * clearing take no callback.
 */
interface MessageStore {
    fun getMessages(): List<Message2>
    fun stop()
    fun release()
    fun addObserver(observer: MessageListener)
    fun removeObserver(observer: MessageListener)
    fun initMessageList()
    fun loadMore()
    fun refresh()
    fun addOrUpdateMessage(msg: Message2, listener: PigeonCallback<Message2>)
    fun updateMessage(msg: Message2, listener: PigeonCallback<Message2>)

    /** Sends the message through the IM client; the listener gets it with the server's answer applied, or the refusal. */
    fun sendMessage(msg: Message2, listener: PigeonCallback<Message2>)
    fun loadMessages(pageLimit: Int, listener: PigeonCallback<List<Message2>>)
    fun saveMessage(
        msg: Message2,
        isLocal: Boolean,
        listener: PigeonCallback<Message2>
    )

    fun removeMessage(msg: Message2)
    fun clearMessages()
}
