package com.bytedance.im.core.model

/**
 * The client's user cache (ImContext.userCache): the members of each conversation, filled after
 * login and dropped at logout.
 */
interface UserCache {
    fun onLogin()

    fun onLogout()

    fun saveMembers(conversationId: String, members: List<ConversationMember>)
}
