/*
 * Exposes a conversation member's uid and the message index up to which that member has read.
 */
package im.pigeon.api

/**
 * @className im.pigeon.api.ConversationMember
 */
interface ConversationMember {
    fun getMemberUid(): Long
    fun getLastReadIndex(): Long
}
