/*
 * Maps a conversation id to that conversation's lastMessageIndex, giving 0 when no conversation is
 * found for the id.
 */
package app.conversation.completeness

import im.client.ClientContext

internal class ConversationTimestampGetter(private val clientContext: ClientContext) : (String) -> Long {
    override fun invoke(convId: String): Long =
        clientContext.storage.statsCollector.coreServices.transport.getConversation(convId, false)?.lastMessageIndex ?: 0L
}
