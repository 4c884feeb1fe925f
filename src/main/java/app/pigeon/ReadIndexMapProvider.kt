/*
 * Builds a fresh map on each call from the list that f_2's b gives for a conversation, keyed by
 * each item's g().
 */
package app.pigeon

import com.bytedance.im.core.model.f_2
import im.pigeon.api.ConversationMember
import im.pigeon.api.ConversationMemberCache
import java.util.concurrent.ConcurrentHashMap

internal class ReadIndexMapProvider(private val convReadInfoHelper: f_2) : ConversationMemberCache {

    override fun getMemberMap(conversationId: String): ConcurrentHashMap<Long, ConversationMember> {
        val result = ConcurrentHashMap<Long, ConversationMember>()
        // A null list gives an empty map. If two items share a g() key, the later item replaces
        // the earlier.
        val list = convReadInfoHelper.b(conversationId) ?: return result
        for (item in list) {
            result[item.g()] = ConversationReadIndexInfo(item)
        }
        return result
    }

}
