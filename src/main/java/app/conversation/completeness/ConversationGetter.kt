/*
 * Resolves a conversation id to the message whose uuid is that conversation's lastShowMessageUuid,
 * via the transport and then heartbeatMode; the result is null when the conversation or its uuid
 * is missing, or when no message matches that uuid.
 */
package app.conversation.completeness

import im.client.ClientContext
import com.bytedance.im.core.model.Message2

internal class ConversationGetter(private val clientContext: ClientContext) : (String) -> Message2? {
    override fun invoke(convId: String): Message2? =
        clientContext.storage.statsCollector.coreServices.let { services ->
            services.transport.getConversation(convId, false)?.lastShowMessageUuid?.let(services.heartbeatMode::getMessageByUuid)
        }
}
