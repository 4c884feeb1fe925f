package app.message.listener

import chat3.Message2
import chat3.MessageExtra
import chat3.MessageMetrics

/**
 * Distributed to all observers who have subscribed to the observation mode event, which includes adding, deleting, updating data, etc.
 */
interface MessageListener {

    /**
     * Observe the mode message loading event
     *
     * @param messages Loaded list of messages
     * @param success Whether loading succeeded
     */
    fun onMessagesLoaded(messages: List<Message2>, success: Boolean)

    /**
     * Observe the conversation clearing event
     * @param conversationId cleared conversation id
     */
    fun onConversationCleared(conversationId: String)

    /**
     * Message collection fetch callback.
     *
     * @param messages List of messages fetched
     * @param direction fetch direction
     * @param from fetch source
     * @param startIndex start index of the fetch
     */
    fun onMessagesFetched(
        messages: List<Message2>,
        direction: Int,
        from: String?,
        startIndex: Long?
    )

    /**
     * 监听消息添加的回调
     * @param message 添加的消息，不为null
     */
    fun onMessageAdded(message: Message2)

    /**
     * Listen to the message update callback.
     * @param message The updated message, not null
     */
    fun onMessageUpdated(message: Message2, hasChanged: Boolean)

    /**
     * Listen to message deletion callbacks. Do not block callbacks
     * @param deletedMessages The deleted messages, not null
     */
    fun onMessagesDeleted(
        deletedMessages: List<Message2>,
        success: Boolean
    )

    /**
     * The ext of the listened messages changes.
     * @param messages The updated messages, not null
     */
    fun onMessagesExtChanged(
        messages: List<Message2>,
        msgSource: Int,
        extra: MessageExtra
    )

    /**
     * Listen for ext changes of the message.
     * @param messages The updated messages, not null
     * @param oldMsgExtMap key represents the modified ext key, and value represents the values before modification
     */
    fun onMessageExtMapChanged(
        messages: List<Message2>,
        oldMsgExtMap: Map<String, Map<String?, String?>?>,
        msgSource: Int
    )

    /**
     * Callback for listening message recall
     * @param message The updated message, not null
     */
    fun onMessageRecalled(message: Message2)

    /**
     * The callback of the listener deleted message
     * @param message The updated message, not null
     */
    fun onMessageRemoved(message: Message2)

    /**
     * Message status callback
     *
     * @param statusCode Message status
     * @param message The message, not empty, represents the message after modification
     */
    fun onMessageStatusChanged(statusCode: Int, message: Message2)

    /**
     * Message sending status callback
     *
     * @param statusCode Message status
     * @param message The message, not empty, represents the message after modification
     */
    fun onMessageSent(
        statusCode: Int,
        message: Message2,
        metrics: MessageMetrics
    )

    /**
     * Change message property view items
     *
     * @param msg update message
     * @param oldPropertyItemListMap old message property items
     * @param newPropertyItemListMap new message property items
     * @param updateTimestamp update timestamp
     * @param sender sender of the update
     */
    fun onMessagePropertyChanged(
        msg: Message2,
        oldPropertyItemListMap: Map<String, List<Any>?>,
        newPropertyItemListMap: Map<String, List<Any>?>,
        updateTimestamp: Long?,
        sender: Long?
    )
}
