/*
 * Snapshot of one conversation's compared fields; index is reported with mismatch details.
 */
package im.repair.consistency

data class ConversationConsistencyInfo(
    val conversationId: String,
    val lastShowMessageUid: String,
    val updateTime: Long,
    val sortOrder: Long,
    val draftTime: Long,
    val stickTop: Boolean,
    val index: Int
)
