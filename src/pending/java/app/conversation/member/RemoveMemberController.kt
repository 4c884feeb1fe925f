/*
 * Holds what is needed for removing conversation members: a remote fetcher, the client context, a
 * dispatcher that defaults to Main, and a delegate that defaults to one built from the same client
 * context.
 */
package app.conversation.member

import im.client.ClientContext
import com.bytedance.im.core.proto.IMCMD
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import im.remote.RemoteFetcher
import app.client.services.CoreServices

internal class RemoveMemberController(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val removeMemberDelegate: RemoveMemberDelegate = DefaultRemoveMemberDelegate(clientContext)
) {

    /**
     * Numeric command value of IMCMD.REMOVE_CONVERSATION_PARTICIPANTS, read once per controller
     * instance.
     */
    private val removeParticipantsCommand: Int = IMCMD.REMOVE_CONVERSATION_PARTICIPANTS.value

    companion object {
    }

    interface RemoveMemberDelegate

    private class DefaultRemoveMemberDelegate(
        private val clientContext: ClientContext
    ) : RemoveMemberDelegate {

        /**
         * Resolved once at construction, so each delegate instance keeps the core services it saw
         * when it was created.
         */
        private val store: CoreServices = clientContext.storage.statsCollector.coreServices()
    }
}
