package im.retry

import com.bytedance.im.core.proto.CommonRequest

interface ImRetryRequestStore {

    /**
     * Stores a new request; now is its first timestamp.
     */
    fun saveRequest(requestId: String, request: CommonRequest, now: Long): Boolean

    fun deleteRequest(requestId: String): Boolean

    // 表中是否存在该 requestId
    fun discardRequest(requestId: String): Boolean

    fun getNextRetryRequest(): RetryRequestWrapper?

    fun updateInsertionTime(requestId: String, newInsertionTime: Long): Boolean

    fun getRequestCount(): Int

    fun deleteRequests(requestIds: List<String>): Boolean
}
