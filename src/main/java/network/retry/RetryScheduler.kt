package network.retry

import app.common.outcome.Outcome
import app.retry.RetryCommand
import com.bytedance.im.core.proto.CommonRequest

/**
 * Keeps the IM client's failed requests and sends them again later (NetworkRequestRetryScheduler).
 */
interface RetryScheduler {
    suspend fun cleanUp()

    suspend fun removeRequests(requestIds: List<String>): Boolean

    suspend fun registerRetryCommand(command: RetryCommand)

    /**
     * Stores the request, runs networkCall, and drops the request again once the call succeeds.
     */
    suspend fun <T : Outcome> executeRequestWithRetry(
        uniqueId: String,
        cmd: Int,
        request: CommonRequest,
        networkCall: suspend (CommonRequest) -> T
    ): T

    fun buildRequestId(uniqueId: String, cmd: Int): String

    suspend fun resumeIfNetworkAvailable()
}
