package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.ConversationMember
import com.bytedance.im.core.proto.Participant

/**
 * The client's conversation members from the server's participants (a conversation info's first page).
 */
object ConversationMemberUtils {

    /** One member per participant with a user id, of the conversation, in the server's order. */
    @JvmStatic
    fun buildMembers(conversationId: String, participants: List<Participant>?): List<ConversationMember>? =
        participants?.mapNotNull { participant ->
            participant.user_id?.let { uid ->
                ConversationMember().apply {
                    this.uid = uid
                    this.conversationId = conversationId
                }
            }
        }
}
