/*
 * Declares conversation event callbacks, each keyed by a conversation ID or carrying a
 * Conversation object; every method is abstract, so an implementer must override all eight.
 */
package conversation.listener

import app.conversation5.Conversation
import app.conversation5.ConversationMemberInfo

interface ConversationListener {

    fun onParticipantsChanged(conversationId: String, members: List<ConversationMemberInfo>?)

    fun onStatusChanged(conversationId: String, status: Int)

    fun onSilentMembersChanged(conversationId: String, status: Int, silentMembers: List<Long>?)

    /**
     * Only the removal callback also passes a reason code alongside the possibly null
     * conversation.
     */
    fun onConversationRemoved(conversation: Conversation?, reason: Int)

    fun onConversationCreated(conversation: Conversation?)

    fun onConversationUpdated(conversation: Conversation?)

    fun onConversationDeleted(conversation: Conversation?)

    fun onConversationHidden(conversation: Conversation?)
}
