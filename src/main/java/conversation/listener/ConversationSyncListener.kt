/*
 * Adds a bulk conversation-map callback to the eight ConversationListener callbacks.
 */
package conversation.listener

import app.conversation5.Conversation

interface ConversationSyncListener : ConversationListener {

    fun loadConversations(conversations: Map<String?, Conversation?>?)
}
