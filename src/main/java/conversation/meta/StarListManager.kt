/*
 * Keeps a paged, in-memory list of ConversationInfo items under the cache name "starList", loaded
 * page by page from the network through PageSourceImpl. The page cache publishes the list as a
 * StateFlow. Two coroutines started at construction keep the list in step: one calls stop2 on the
 * cache whenever the account login flow emits false, and the other removes a conversation from
 * memory when the conversation service reports it with a false star flag.
 */
package conversation.meta

import app.cache2.ListRefreshCache
import app.cache2.NoOpCache
import app.cache3.ConcurrentMemoryCache
import app.cache3.ListEntryCache
import app.conversation.expiry.directionSign
import app.registry.ServiceRegistry
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.bytedance.tts.pigeon.paas.components.api.BizAccountStateComponentApi
import com.squareup.wire.internal.copyOf
import im.cs.data.ConversationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.logPlain
import mapper.ResponseMapper
import pigeon.net.PigeonRepo
import pigeon.service.ConversationMetaService as IConversationStarService
import pigeon.switchflow.PigeonHolder
import request.extension.CacheBuilder
import request.extension.PageSource
import request.extension.modifyPageMemoryCacheSafely
import requester.SingleResponse
import requester.Status2
import taskpool.PageKey

class StarListManager {
    companion object {
        private const val TAG = "StarListManager"
    }

    /**
     * Memory entries start at key 0 with an empty list, and PageSourceImpl supplies every page the
     * cache loads.
     */
    private val cache = CacheBuilder.createPageCache<Long, ConversationInfo>(
        "starList",
        ListEntryCache(ConcurrentMemoryCache(), 0L, emptyList()),
        ListRefreshCache(NoOpCache(), 0L),
        PageSourceImpl()
    )

    private val conversations: StateFlow<List<ConversationInfo>> = cache.state

    init {
        CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().calcDispatcher()).launch {
            // collectLatest cancels handling of an older login value as soon as a newer one
            // arrives.
            PigeonHolder.getPigeon().requireGlobalComponent(BizAccountStateComponentApi::class).bizAccountLoginFlow().collectLatest { isStar ->
                if (!isStar) {
                    cache.stop2()
                }
            }
        }
        // 接收
        CoroutineScope(PigeonHolder.pigeonDepend.getTrackerConfig().calcDispatcher()).launch {
            ServiceRegistry.first(
                IConversationStarService::class.java,
                "com/selralin/seller/business/pigeon/service/IConversationStarService"
            ).updateEvents.collect {
                // Null events are skipped, and each non-null event unpacks into a conversation id
                // and its star flag.
                val (conversationId, isStar) = it ?: return@collect
                if (!isStar) {
                    // Drop the unstarred conversation from the in-memory list
                    cache.modifyPageMemoryCacheSafely { memoryCache ->
                        val list = copyOf(memoryCache.values)
                        list.removeAll { info -> info.conversationId == conversationId }
                        memoryCache.values = list
                    }
                }
            }
        }
    }

    private class PageSourceImpl : PageSource<Long, ConversationInfo> {
        override suspend fun loadPage(pageKey: PageKey<Long>): SingleResponse<List<ConversationInfo>> {
            // Without a page type no request is sent, and the page reports FAIL with no items.
            val pageType = pageKey.pageType ?: return SingleResponse(Status2.FAIL, emptyList())
            val response = PigeonRepo.listCustomerServiceConversations(
                pageKey._key,
                pageType.directionSign,
                pageKey.pageSize.toLong()
            )
            logPlain(
                TAG,
                "pageRequest pageKey = $pageKey, code = ${response?.code}, message = ${response?.message}"
            )
            return ResponseMapper.mapResponse(response) { data ->
                data?.conversationInfos ?: emptyList()
            }
        }

        override fun keyForItems(list: List<ConversationInfo>): PageKey<Long>? {
            // The next page starts at the oldest update time already loaded
            val lastItem = list.minOfOrNull {
                it.updateTime
            } ?: return null
            return PageKey(
                lastItem,
                pageSize = 50
            ).also {
                logPlain(TAG, "nextPageKey() PageKey = $it")
            }
        }

        override val initialKey: PageKey<Long>
            get() {
                // The first page starts at key 0 and asks for 50 items.
                return PageKey(
                    0L,
                    pageSize = 50
                ).also {
                    logPlain(TAG, "refreshKey() PageKey = $it")
                }
            }
    }
}
