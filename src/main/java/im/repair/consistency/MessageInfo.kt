/*
 * Holds a message's id, conversation id and creation time.
 */
package im.repair.consistency

data class MessageInfo(
    val messageId: String,
    val conversationId: String,
    val createTime: Long
)
