package messagerequest

/**
 * One kind of message request (MessageRequestType) as the message request manager reports it:
 * how many conversations it holds, their unread count, and the last message indexes of the unread
 * ones. An empty kind is all zero.
 */
data class MessageRequestTypeInfo(
    val conversationCount: Int = 0,
    val unreadCount: Long = 0L,
    val unreadIndexList: List<Long> = emptyList()
)
