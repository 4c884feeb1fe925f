package im.retry

import com.bytedance.im.core.proto.CommonRequest

interface ImRetryRequestStore {

    /**
     * Stores a new request; now is its first timestamp.
     */
    fun saveRequest(requestId: String, request: CommonRequest, now: Long): Boolean

    fun deleteRequest(requestId: String): Boolean

    // Removes the request once it is done; false when it was not stored
    fun discardRequest(requestId: String): Boolean

    fun getNextRetryRequest(): RetryRequestWrapper?

    /**
     * Counts one more failed try of the request.
     */
    fun recordFailedAttempt(requestId: String): Boolean

    fun updateInsertionTime(requestId: String, newInsertionTime: Long): Boolean

    fun getRequestCount(): Int

    fun deleteRequests(requestIds: List<String>): Boolean
}
