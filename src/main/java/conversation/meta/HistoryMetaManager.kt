/*
 * Fetches meta info for conversations other than the current one through a batch cache, then turns
 * the cache's status and value into a Result.
 */
package conversation.meta

import im.cs.data.ConversationMetaInfo
import im.message.Result
import logging.Logger2 as Logger
import mapper.ResponseMapper
import pigeon.net.PigeonRepo
import request.extension.CacheBuilder
import request.extension.fetchSync
import requester.Status2 as Status

class HistoryMetaManager {
    private val metaCache = CacheBuilder.createBatchCache<String, ConversationMetaInfo>("historyStar") {
        // The lambda passed to ResponseMapper.map yields a non-starred ConversationMetaInfo, and
        // each mapped response is logged.
        ResponseMapper.map(PigeonRepo.getConversationMetaInfo(it), it) { ConversationMetaInfo(isStar = false) }.apply {
            Logger.log("HistoryMetaManager", "historyMetaManager getConversationMetaInfo() rsp = $this")
        }
    }

    suspend fun fetchMeta(conversationId: String, skipMemoryCache: Boolean): Result<ConversationMetaInfo> {
        val result = metaCache.fetchSync(conversationId, skipMemoryCache = skipMemoryCache)

        val resp = result.value
        // Success needs both a SUCCESS status and a non-null value, so a SUCCESS with a null value
        // still becomes Failure with the result's code and rdErrorMsg.
        if (result.status == Status.SUCCESS && resp != null) {
            return Result.Success(resp)
        } else {
            return Result.Failure(result.code, result.rdErrorMsg)
        }
    }

    companion object
}
