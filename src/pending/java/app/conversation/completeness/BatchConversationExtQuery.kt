package app.conversation.completeness

import im.client.ClientContext

/**
 * Single store lookup for the whole id list; ids missing from the result have no entry.
 */
internal class BatchConversationExtQuery(private val clientContext: ClientContext) : (List<String>) -> Map<String, String> {
    override fun invoke(convIdList: List<String>): Map<String, String> =
        clientContext.storage.statsCollector.coreServices().conversationExtStore().getConversationExts(convIdList)
}
