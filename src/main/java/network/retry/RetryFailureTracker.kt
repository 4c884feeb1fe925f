package network.retry

import app.retry.RetryCommandRegistry
import app.retry.RetryResult
import com.bytedance.im.core.proto.CommonRequest
import im.client.ClientContext

/**
 * Sends a stored request again through the retry command registered for its cmd (the retry scheduler's
 * RequestOperationDelegate). Done (true) when it went through, failed for good, or no command takes its cmd;
 * a recoverable failure keeps it queued, and the scheduler's FailureTracker counts it.
 */
class RetryFailureTracker(
    private val clientContext: ClientContext,
    private val scheduleStrategy: RetryCommandRegistry
) : RequestOperationDelegate {

    override suspend fun executeRequest(requestId: String, request: CommonRequest): Boolean {
        val command = scheduleStrategy.findCommand(request)
        if (command == null) {
            clientContext.taskQueue.warn(TAG, "no retry command for cmd ${request.cmd}, dropping $requestId")
            return true
        }
        return when (val result = command.execute(requestId, request, clientContext)) {
            RetryResult.Success -> true
            is RetryResult.PermanentFailure -> {
                clientContext.taskQueue.warn(TAG, "${command.name} gave up on $requestId: ${result.reason}")
                true
            }
            is RetryResult.RecoverableFailure -> false
        }
    }

    private companion object {
        const val TAG = "RetryFailureTracker"
    }
}
