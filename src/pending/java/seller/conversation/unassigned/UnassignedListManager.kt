/*
 * Pages unassigned conversations through a page cache whose source fetches from PigeonRepo. The
 * server's cursor lives in shared state: getInitialKey resets it to 0, parse stores each
 * response's cursor, and keyForItems builds the next key from it. A coroutine started at
 * construction stops default loading whenever the event sender reports not ready.
 */
package seller.conversation.unassigned

import im.cs.shop.serv.ListUnassignedConversationsRespData
import mapper.toUnassignedConversationInfo
import app.cache3.ConcurrentMemoryCache
import app.cache3.ListEntryCache
import request.extension.CacheBuilder
import request.extension.PageSource
import taskpool.PageKey
import paging.PageLoadResult
import pigeon.switchflow.PigeonHolder
import app.cache2.ListRefreshCache
import app.cache2.NoOpCache
import pigeon.net.PigeonRepo
import response.ResponseMapper
import seller.seller_conversation.UnassignedConversationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 未分配会话列表的分页管理
 */
class UnassignedListManager {
    /**
     * Written by getInitialKey and parse, read by keyForItems; for example, a response with cursor
     * 120 makes the next key PageKey(120, 50).
     */
    private var cursor = 0L

    private val unassignedPageManager = CacheBuilder.createPageCache<Long, UnassignedConversationInfo>(
        name = "unassigned",
        memoryCache = ListEntryCache(ConcurrentMemoryCache(), 0L, emptyList()),
        remoteCache = ListRefreshCache(NoOpCache(), 0L),
        pageSource = object : PageSource<Long, UnassignedConversationInfo> {
            override suspend fun pageRequest(pageKey: PageKey<Long>): PageLoadResult {
                val respData = PigeonRepo.listUnassignedConversations(pageKey.key, 0, pageKey.pageSize)
                return ResponseMapper.toPageResult(respData) { respData -> parse(respData) }
            }

            override fun keyForItems(list: MutableList<UnassignedConversationInfo>): PageKey<Long> {
                // The item list is ignored; the next page key comes only from the stored cursor,
                // with a fixed page size of 50.
                return PageKey(cursor, 50)
            }

            override fun getInitialKey(): PageKey<Long> {
                // 每次重新开启时都从头加载
                cursor = 0
                return PageKey(cursor, 50)
            }

            private fun parse(respData: ListUnassignedConversationsRespData?): List<UnassignedConversationInfo> {
                if (respData == null) return emptyList()
                // 记录返回的 cursor，供下一页使用
                respData.cursor?.let { cursor = it }
                // A null cursor leaves the previous one in place, and null conversationInfos
                // yields an empty page.
                return respData.conversationInfos?.map { toUnassignedConversationInfo(it) }
                    ?: emptyList()
            }
        }
    )

    private val conversations: Flow<List<UnassignedConversationInfo>> = unassignedPageManager.state

    private val unassignedIdsState = MutableStateFlow<Set<String>>(emptySet())

    fun getConversations() = conversations

    fun getUnassignedIds(): MutableStateFlow<Set<String>> = unassignedIdsState

    init {
        CoroutineScope(PigeonHolder.getPigeonDepend().getCoroutineDepend().dispatcher()).launch {
            // If getEventDepend, eventSender or readyState is null, nothing is collected and
            // loading is never stopped here; true values are ignored.
            PigeonHolder.getPigeonDepend().getEventDepend()?.eventSender?.readyState()?.collect { isReady ->
                if (!isReady) {
                    unassignedPageManager.stopDefault()
                }
            }
        }
    }

    companion object
}
