/*
 * Turns the conversation service's callback into a coroutine result. Success resumes the coroutine
 * with the conversation. An error is logged with its trace id and resumes it with null instead of
 * throwing.
 */
package app.conversation6

import app.compat.CompatHelper
import app.conversation5.Conversation
import kotlinx.coroutines.CancellableContinuation
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonError
import kotlin.coroutines.resume

class ConversationFetchCallback(
    private val continuation: CancellableContinuation<Conversation?>
) : PigeonCallback<Conversation> {

    override fun onError(error: PigeonError?) {
        CompatHelper.logDebugThrowable("fetchConversation","failed to fetch conversation ${error?.getTraceId()}",error?.getThrowable())
        continuation.resume(null)
    }

    override fun onSuccess(result: Conversation) {
        continuation.resume(result)
    }
}
