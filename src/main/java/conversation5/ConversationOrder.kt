/*
 * Query order for the conversation list; getValue returns each order's integer code.
 */
package conversation5

/**
 * 会话列表查询顺序
 */
enum class ConversationOrder(private val value: Int) {
    CONVERSATION_DESC(0),
    CONVERSATION_ASC(1);

    fun getValue(): Int {
        return value
    }
}
