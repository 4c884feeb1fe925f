/*
 * Callbacks for conversation events: a query result keyed by string, updates with an integer
 * reason, creation, deletion, leaving, dissolving, and whether conversation setup finished.
 */
package im.listener

import app.conversation5.Conversation

interface ConversationListener {
    fun onQueryConversationEvent(map: Map<String, Conversation>?)
    fun onUpdateConversationEvent(conversation: Conversation?, reason: Int)
    fun onCreateConversationEvent(conversation: Conversation?)
    fun onDeleteConversationEvent(conversation: Conversation?)
    fun onPigeonConversationInitEvent(hasInit: Boolean)
    fun onLeaveConversationEvent(conversation: Conversation?)
    fun onDissolveConversationEvent(conversation: Conversation?)
}
