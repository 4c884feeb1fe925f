/*
 * Holds what dissolving a conversation needs: a remote fetcher, the client context, a dispatcher
 * defaulting to e1_2.c(), a delegate, and the IMCMD.DISSOLVE_CONVERSATION command value.
 */
package app.dissolve

import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.remote.RemoteFetcher
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.m0_2

class DissolveConversationProcessor(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,
    private val mainDispatcher: m0_2 = e1_2.c(),
    private val dissolveConversationDelegate: DissolveConversationDelegate = DefaultDissolveConversationDelegate(clientContext)
) {

    private val dissolveConversationCommand = IMCMD.DISSOLVE_CONVERSATION.value

    companion object {
    }

    interface DissolveConversationDelegate

    /**
     * Takes the network client, event bus and conversation DAO from the context's storage once, at
     * construction.
     */
    private class DefaultDissolveConversationDelegate(private val clientContext: ClientContext) :
        DissolveConversationDelegate {
        private val settings = clientContext.storage.networkClient
        private val options = clientContext.storage.eventBus
        private val repository = clientContext.storage.statsCollector.dbManager.database.conversationDao
    }
}
