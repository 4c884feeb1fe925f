/*
 * Looks up a conversation by id through the core services' transport as a function object, giving
 * null when none is found.
 */
package app.conversation.completeness

import im.client.ClientContext
import com.bytedance.im.core.model.Conversation

internal class ConversationExtGetter(private val clientContext: ClientContext) : (String) -> Conversation? {
    override fun invoke(convId: String): Conversation? =
        clientContext.storage.statsCollector.coreServices.transport.getConversation(convId, false)
}
