/*
 * Looks up the members of one conversation, keyed by member uid. The returned map may be null, so
 * callers must handle that case.
 */
package im.pigeon.api

import java.util.concurrent.ConcurrentHashMap

/**
 * @className im.pigeon.api.ConversationMemberCache
 */
interface ConversationMemberCache {
    fun getMemberMap(conversationId: String): ConcurrentHashMap<Long, ConversationMember>?
}
