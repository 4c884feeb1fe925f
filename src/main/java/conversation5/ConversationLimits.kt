/*
 * Holds a fixed cap of 2 for the conversation list.
 */
package conversation5

/**
 * 会话列表的限制
 */
object ConversationLimits {
    val maxCount = 2
}
