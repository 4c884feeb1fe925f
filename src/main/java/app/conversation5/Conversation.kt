/*
 * Declares the contract for one conversation record: identity, counters, membership, settings and
 * display fields are read-only, and a handful of setters let callers change the last message, raw
 * data, read index, update time and draft. minIndex is the only member with a default body, so
 * implementations may leave it out.
 */
package app.conversation5

import chat3.Message2
import okio.ByteString

interface Conversation {
    val localState: app.conversation5.ConversationStatus?

    val data: ByteString?
    val lastMessage: Message2?
    fun setLastMessage(message: Message2?)
    /**
     * Both setters take nullable values, matching the nullable data and lastMessage properties
     * they pair with.
     */
    fun setData(data: okio.ByteString?)

    val shortId: Long
    val conversationId: String
    val conversationType: Int
    val name: String
    val version: Long
    val unreadCount: Long

    val members: MutableList<app.conversation5.ConversationMemberInfo>?
    val isTop: Boolean
    val isMarked: Boolean
    val isDeleted: Boolean
    val avatarUrl: String
    val updateTime: Long
    val memberIds2: MutableList<Long>
    val settings: ConversationExtras?
    val draft: String
    val icon: String?

    val lastReadIndex: Long
    /**
     * The lowest message index the client holds for this conversation; 0 when unknown.
     */
    val minIndex: Long get() = 0L
    fun setLastReadIndex(index: Long)
    fun setUpdateTime(time: Long)
    fun setDraftText(newDraftText: String)
}
