/*
 * Holds one stored retry request with its id, payload, two timestamps and retry count, and gives
 * it value semantics by hand: equals, hashCode and toString each use all five fields.
 */
package im.retry

import com.bytedance.im.core.proto.CommonRequest

class RetryRequestWrapper(
    val requestId: String,
    val request: CommonRequest,
    val insertionTime: Long,
    val createTime: Long,
    val retryCount: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RetryRequestWrapper) return false

        if (requestId != other.requestId) return false
        if (request != other.request) return false
        if (insertionTime != other.insertionTime) return false
        if (createTime != other.createTime) return false
        if (retryCount != other.retryCount) return false

        return true
    }

    /**
     * Folds the same five fields that equals compares with the usual 31 multiplier, so equal
     * wrappers always hash alike; retryCount is added as its raw Int value.
     */
    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + insertionTime.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + retryCount
        return result
    }

    override fun toString(): String {
        return "RetryRequestWrapper(requestId=$requestId, request=$request, insertionTime=$insertionTime, createTime=$createTime, retryCount=$retryCount)"
    }

}
