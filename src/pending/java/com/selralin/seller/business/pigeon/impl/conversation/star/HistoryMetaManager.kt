/*
 * Fetches conversation meta info for a single key through a named request manager, whose fetcher
 * sends a list of keys to the conversation API, maps the response with a not-starred
 * ConversationMetaInfo as the default, and logs it. fetchMeta then turns the finished task into a
 * Success or a Failure result.
 */
package com.selralin.seller.business.pigeon.impl.conversation.star

import api.ConversationApi
import com.bytedance.tts.pigeon.taskpool.RequestManager
import im.cs.data.ConversationMetaInfo
import logging.Logger2
import mapping.ResponseMapper
import requests.RequestFetcher
import requests.RequestManagerFactory
import im.message.Result as PlatformType
import tasks.FetchStatus

internal class HistoryMetaManager {
    private val historyMetaManager: RequestManager<String, ConversationMetaInfo> = RequestManagerFactory.create(
        name = "historyStar",
        fetcher = { keys ->
            val rsp = ConversationApi.getConversationMetaInfo(keys)
            val metaRsp = ResponseMapper.mapMetaResponse(rsp, keys) { ConversationMetaInfo(isStar = false) }
            Logger2.info("HistoryMetaManager", "historyMetaManager getConversationMetaInfo() rsp = $metaRsp")
            metaRsp
        }
    )

    suspend fun fetchMeta(key: String, forceRefresh: Boolean): PlatformType<ConversationMetaInfo> {
        val task = RequestFetcher.fetch(historyMetaManager, key, forceRefresh)
        val data = task.data()
        return when {
            // A success status with null data still becomes a Failure, which carries the task's
            // error code and message.
            task.status() == FetchStatus.SUCCESS && data != null ->
                PlatformType.Success(data)

            else -> PlatformType.Failure(task.errorCode(), task.errorMessage())
        }
    }

    companion object
}
