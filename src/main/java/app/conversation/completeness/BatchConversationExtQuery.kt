package app.conversation.completeness

import im.client.ClientContext

/**
 * Each id that the conversation table holds, to its last shown message uuid; ids missing from the table have no entry.
 */
internal class BatchConversationExtQuery(private val clientContext: ClientContext) : (List<String>) -> Map<String, String> {
    override fun invoke(convIdList: List<String>): Map<String, String> =
        clientContext.storage.statsCollector.coreServices.transport.let { conversations ->
            convIdList.mapNotNull { id -> conversations.getConversation(id, false)?.let { id to it.lastShowMessageUuid } }.toMap()
        }
}
