/*
 * Pairs an optional user id with an optional custom group name.
 */
package im.conversation

data class ConversationGroupName(
    val userId: Long?,
    val customGroupName: String?,
)
