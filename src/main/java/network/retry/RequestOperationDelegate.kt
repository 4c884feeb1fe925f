package network.retry

import com.bytedance.im.core.proto.CommonRequest

/**
 * Sends one stored request again; true when it went through.
 */
interface RequestOperationDelegate {
    suspend fun executeRequest(requestId: String, request: CommonRequest): Boolean
}
