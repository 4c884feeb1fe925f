/*
 * Push payload carrying a type, named groups, short id, message and extras.
 */
package im.conversation

data class ConversationGroupPushContent(
    val pushType: Int,
    val groups: List<ConversationGroupName>,
    val conversationShortId: Long,
    val message: ImMessage?,
    val ext: Map<String, String>,
)
