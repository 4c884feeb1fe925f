/*
 * Holds one page of a conversation-group query: cursor, paging flags, total, short ids and
 * conversations paired with messages.
 */
package im.conversation

data class ConversationGroupQueryResult(
    val groupName: String,
    val ownerId: Long,
    val cursor: Long,
    val hasMore: Boolean,
    val totalCount: Int,
    val onlyConversationShortId: Boolean,
    val shortIdList: List<Long>,
    val conversationsWithMessages: List<Pair<Conversation, List<ImMessage>>>
)
