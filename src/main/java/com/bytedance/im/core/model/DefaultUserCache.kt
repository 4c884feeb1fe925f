package com.bytedance.im.core.model

import com.bytedance.im.core.internal.utils.TimeUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * The client's user cache (ImContext.userCache) for one login: the members of each conversation,
 * by uid, as a conversation's info brings them, then as the member table commits their changes
 * (ImContext.timeUtils).
 */
class DefaultUserCache : UserCache, TimeUtils {

    private val members = ConcurrentHashMap<String, MutableMap<Long, ConversationMember>>()

    override fun onLogin() {
        members.clear()
    }

    override fun onLogout() {
        members.clear()
    }

    override fun saveMembers(conversationId: String, members: List<ConversationMember>) {
        this.members[conversationId] = members.associateByTo(ConcurrentHashMap()) { it.uid }
    }

    override fun onMembersChanged(members: List<ConversationMember>?) {
        members?.forEach { member ->
            val conversationId = member.conversationId ?: return@forEach
            this.members.getOrPut(conversationId) { ConcurrentHashMap() }[member.uid] = member
        }
    }
}
