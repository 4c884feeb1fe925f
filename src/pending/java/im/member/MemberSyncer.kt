/*
 * Gathers a remote fetcher, a client context, a dispatcher and a member update delegate; the
 * delegate defaults to a private implementation built from the same context.
 */
package im.member

import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.remote.RemoteFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.m0_2

class MemberSyncer(
  private val remoteFetcher: RemoteFetcher,
  private val clientContext: ClientContext,
  private val mainDispatcher: m0_2 = Dispatchers.c(),
  private val updateMemberDelegate: MemberUpdateDelegate =
      DefaultMemberDelegate(clientContext)
) {

  /**
   * Numeric value of the participant-update command, read once per instance.
   */
  private val participantCmd = IMCMD.UPDATE_CONVERSATION_PARTICIPANT.value

  interface MemberUpdateDelegate

  private class DefaultMemberDelegate(
    private val clientContext: ClientContext
  ) : MemberUpdateDelegate

  companion object {
  }
}
