/*
 * Holds the dependencies for adding conversation members: a remote fetcher, the client context, a
 * main dispatcher that defaults to Dispatchers.Main, and a delegate that defaults to one built
 * from that same client context.
 */
package im.member2

import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.remote.RemoteFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class AddMemberService(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,
    private val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main,
    private val addMemberDelegate: AddMemberDelegate = DefaultAddMemberDelegate(clientContext),
) {

    /**
     * The command value is read once, when the service is constructed.
     */
    private val addParticipantsCode: Int = IMCMD.ADD_CONVERSATION_PARTICIPANTS.value

    interface AddMemberDelegate

    private class DefaultAddMemberDelegate(private val clientContext: ClientContext) : AddMemberDelegate

    companion object
}
