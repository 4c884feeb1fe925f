/*
 * Retries marking a conversation read on the server without updating local state, and sorts each
 * failure into a recoverable or a permanent outcome. Only a NetworkException that reports itself
 * retryable becomes a RecoverableFailure. Any other error, or a failed result with no exception,
 * is permanent.
 */
package app.retry

import app.conversation.read.MarkConversationReadUseCase
import app.retry.RetryResult.PermanentFailure
import app.retry.RetryResult.RecoverableFailure
import app.retry.RetryResult.Success
import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import com.bytedance.im.core.proto.CommonRequest

class MarkConversationReadRetryCommand(
    private val markConversationReadUseCase: MarkConversationReadUseCase
) : RetryCommand {

    override val commandType: Int = IMCMD.MARK_CONVERSATION_READ_V3.value
    override val name: String = "MarkConversationRead"
    override val baseDelay: Long = 500L
    override val maxDelay: Long = 10000L
    override val backoffFactor: Double = 1.5

    override suspend fun execute(requestId: String, request: CommonRequest, clientContext: ClientContext): RetryResult {
        val result = markConversationReadUseCase.markConversationReadWithoutLocalUpdate(request)
        return if (!result.isSuccess) {
            val error = result.value.exceptionOrNull()
            if (error != null && isRetryable(error)) {
                // The delay is always the first-attempt value: 500 * 1.5^1 = 750 ms, well under
                // the 10000 ms cap.
                RecoverableFailure(error, computeDelay(1), "Mark conversation read failed: ${error.message}")
            } else {
                // A failed result with no exception still yields a PermanentFailure, with a
                // placeholder IllegalStateException and a reason ending in "unknown".
                PermanentFailure(error ?: IllegalStateException("unknown error"), "Mark conversation read failed: ${error?.message ?: "unknown"}")
            }
        } else {
            Success
        }
    }

    companion object Factory {
        fun create(markReadUseCase: MarkConversationReadUseCase): MarkConversationReadRetryCommand {
            return MarkConversationReadRetryCommand(markReadUseCase)
        }
    }
}
