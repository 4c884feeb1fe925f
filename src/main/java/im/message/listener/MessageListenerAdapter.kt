/*
 * Turns the message callbacks into one coarse refresh signal. Each callback except onMessageAdded
 * calls the abstract notifyChanged and discards its arguments. Because notifyChanged receives no
 * details of the change, a subclass has to read the current state from elsewhere when it
 * refreshes.
 */
package im.message.listener

import app.message.listener.MessageListener
import chat3.Message2 as Message
import chat3.MessageExtra
import chat3.MessageMetrics

abstract class MessageListenerAdapter : MessageListener {
    /** 消息变化时的通知，由子类实现 */
    abstract fun notifyChanged()

    /**
     * 消息加载回调
     */
    override fun onMessagesLoaded(list: List<Message>, success: Boolean) {
        // Called whether or not the load succeeded, so a failed load also triggers a refresh.
        notifyChanged()
    }

    /**
     * 会话全部消息清除
     */
    override fun onConversationCleared(conversationId: String) {
        notifyChanged()
    }

    override fun onMessagesFetched(
        list: List<Message>,
        direction: Int,
        from: String?,
        startIndex: Long?
    ) {
        // Every fetched page triggers a refresh, regardless of direction or start index.
        notifyChanged()
    }

    /**
     * Insertion alone does not refresh; onMessagesExtChanged covers new messages.
     */
    override fun onMessageAdded(message: Message) {
        // do nothing
    }

    /**
     * 消息更新回调
     */
    override fun onMessageUpdated(message: Message, hasChanged: Boolean) {
        // Refreshes even when hasChanged is false.
        notifyChanged()
    }

    /**
     * 消息删除回调
     */
    override fun onMessagesDeleted(list: List<Message>, success: Boolean) {
        // A failed deletion also triggers a refresh.
        notifyChanged()
    }

    /**
     * 消息新增回调
     */
    override fun onMessagesExtChanged(
        list: List<Message>,
        msgSource: Int,
        extra: MessageExtra
    ) {
        notifyChanged()
    }

    /**
     * 消息msgExtMap变化回调
     */
    override fun onMessageExtMapChanged(
        list: List<Message>,
        oldMsgExtMap: Map<String, Map<String?, String?>?>,
        msgSource: Int
    ) {
        notifyChanged()
    }

    /**
     * 消息撤回回调
     */
    override fun onMessageRecalled(message: Message) {
        notifyChanged()
    }

    /**
     * 消息已读回调
     */
    override fun onMessageRemoved(message: Message) {
        notifyChanged()
    }

    /**
     * 消息状态变化回调
     */
    override fun onMessageStatusChanged(statusCode: Int, message: Message) {
        // Any status code triggers a refresh.
        notifyChanged()
    }

    /**
     * 消息发送回调
     */
    override fun onMessageSent(statusCode: Int, message: Message, metrics: MessageMetrics) {
        notifyChanged()
    }

    /**
     * 消息PropertyItemList变化监听
     */
    override fun onMessagePropertyChanged(
        msg: Message,
        oldPropertyItemListMap: Map<String, List<Any>?>,
        newPropertyItemListMap: Map<String, List<Any>?>,
        updateTimestamp: Long?,
        sender: Long?
    ) {
        notifyChanged()
    }
}
