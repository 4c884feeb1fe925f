package pigeon.net

import app.compat.CompatHelper
import com.bytedance.janus.mobile.BaseResponse
import im.cs.shop.serv.GetUserConversationReadIndexRespData
import im.cs.shop.serv.ListCustomerServiceConversationRespData
import im.cs.shop.serv.ListUnassignedConversationsRespData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.await
import network.awaitResponse

object PigeonRepo {

    /**
     * Runs on the IO dispatcher, so it can be called from the main thread; failures from await
     * reach the caller.
     */
    suspend fun fetchStarList(startTime: Long, endTime: Long, pageSize: Int): BaseResponse<ListCustomerServiceConversationRespData> {
        val baseResp = withContext(Dispatchers.IO) {
            customerServiceClient.listCustomerServiceConversation(startTime, endTime, pageSize.toLong(), true).await()
        }
        return baseResp
    }

    suspend fun fetchUnassignedList(endTime: Long, offset: Int, pageSize: Int): BaseResponse<ListUnassignedConversationsRespData> {
        val baseResp = withContext(Dispatchers.IO) {
            customerServiceClient.listUnassignedConversations(endTime, offset, pageSize).await()
        }
        return baseResp
    }

    /**
     * Unlike the fetch methods, any failure is logged and returned as null, so callers must handle
     * a missing read index.
     */
    suspend fun getHistoryConversationReadIndex(userID: String, cid: String): BaseResponse<GetUserConversationReadIndexRespData>? {
        return withContext(Dispatchers.IO) {
            runCatching {
                customerServiceClient.getUserConversationReadIndex(userID, cid).awaitResponse()
            }.onFailure {
                CompatHelper.logDebugThrowable("PigeonRepo", "failed to get conversation read index", it)
            }.getOrNull()
        }
    }
}
