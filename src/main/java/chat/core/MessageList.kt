/*
 * Contract for a message list that is filled by page loads, watched through MessageListener
 * observers, and can be refreshed or stopped.
 */
package chat.core

import app.message.listener.MessageListener
import im.pigeon.api.PigeonCallback
import chat3.Message2

interface MessageList {

    fun clearMessages()

    fun getMessages(): MutableList<Message2>

    fun addObserver(observer: MessageListener)

    fun removeObserver(observer: MessageListener)

    fun loadPage(pageLimit: Int, listener: PigeonCallback<List<Message2>>)

    fun loadMore()

    fun refresh()

    fun initMessageList()

    fun stop()
}
