/*
 * Keeps a paged list of starred conversations, loaded 50 at a time through a cursor-based page
 * cache and exposed as a state flow. Each response sets the cursor and the hasMore flag, and
 * refresh and loadMore drive paging through pageManager. A coroutine started when the component is
 * created listens for star events and removes unstarred conversations from the in-memory pages.
 * That coroutine is cancelled when the container is destroyed, and logout stops the page manager.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.logic

import app.state4.UiStateStore as IIMAuthService
import app.cache2.ListRefreshCache
import app.cache2.NoOpCache
import app.cache3.ConcurrentMemoryCache
import app.cache3.ListEntryCache
import app.conversation5.Conversation
import app.registry.ServiceRegistry
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import com.squareup.wire.internal.copyOf
import com.selralin.seller.business.chatting.pigeon.list.component.api.StarGroupListManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.protocol.AbsConversationListProtocol
import chat.pigeon.util.ConversationExtraUtils
import conversation5.ConversationOrder
import executor.ExecutorDispatchers
import im.message.ActionResult
import im.message.MessageKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import mapper.ResponseMapper
import request.extension.CacheBuilder
import request.extension.PageSource
import request.extension.modifyPageMemoryCacheSafely
import requester.SingleResponse
import requester.Status2 as Status
import taskpool.PageKey

@ComponentApi(StarGroupListManagerComponentApi::class)
class StarGroupListManagerComponent(override val gecPigeon: GECPigeon) :
    AbsConversationListProtocol(),
    StarGroupListManagerComponentApi {
    companion object {
        private const val PAGE_SIZE = 50

        const val TAG = "StarGroupListManager"
    }

    /**
     * Server cursor for the next page; it is reset to 0 whenever the initial key is read and
     * overwritten by each response that carries data.
     */
    private var cursor: Long = 0

    /**
     * True only while loadPage runs, so keyForItems can hold back the next key while a request is
     * in flight.
     */
    @Volatile
    private var loadingStatus = false

    /**
     * Cleared when a response reports no more data; loadMore then returns success without making a
     * request.
     */
    private var hasMore = true

    private var starEventJob: Job? = null

    override fun onComponentCreateEvent() {
        // The collector runs until the container is destroyed.
        starEventJob = CoroutineScope(ExecutorDispatchers.dispatcher()).launch {
            requireSameLifecycleComponent(MetaInfoManagerComponentApi::class).starEventFlow()
                .collect { event ->
                    if (event != null) {
                        // 更新星标会话状态
                        if (!event.second) {
                            pageManager.modifyPageMemoryCacheSafely { memoryCache ->
                                val cacheEntry = copyOf(memoryCache.values)
                                cacheEntry.removeAll {
                                    it.conversationId == event.first
                                }
                                memoryCache.values = cacheEntry
                            }
                        }
                    }
                }
        }
    }

    override fun onContainerDestroyEvent() {
        super.onContainerDestroyEvent()
        starEventJob?.cancel()
        starEventJob = null
    }

    override suspend fun refresh(): MessageKind {
        // Success gives ImageKind, a failure without a value gives SystemKind, and any other
        // failure gives UserKind.
        return with(pageManager.loadRefresh()) {
            when {
                status == Status.SUCCESS -> MessageKind.ImageKind
                value == null -> MessageKind.MessageKindGroup.SystemKind
                else -> MessageKind.MessageKindGroup.UserKind
            }
        }
    }

    override suspend fun loadMore(): ActionResult {
        // The last response reported the end, so success is returned without a request.
        if (!hasMore) {
            return ActionResult.success()
        }
        return with(pageManager.loadNext()) {
            if (status == Status.SUCCESS) {
                ActionResult.success()
            } else {
                ActionResult.failure(rdErrorMsg)
            }
        }
    }

    override fun onBizAccountLoginEvent(hasLogin: Boolean) {
        // Only logout acts here: it stops the page manager.
        if (hasLogin.not()) {
            pageManager.stop2()
        }
    }

    override fun serviceStarListFlow(): StateFlow<List<Conversation>> {
        return pageManager.state
    }

    internal val pageManager =
        CacheBuilder.createPageCache(
            "starGroupList",
            ListEntryCache(ConcurrentMemoryCache(), 0L, emptyList()),
            ListRefreshCache(NoOpCache(), 0L),
            object : PageSource<Long, Conversation> {
                override val initialKey: PageKey<Long>
                    get() {
                        // Reading the initial key also resets the paging state, so each refresh
                        // starts from cursor 0 with hasMore true.
                        cursor = 0
                        hasMore = true
                        return PageKey(cursor, PAGE_SIZE)
                    }

                override suspend fun loadPage(pageKey: PageKey<Long>): SingleResponse<List<Conversation>> {
                    loadingStatus = true
                    try {
                        // The subtitle value becomes part of the starred_ query key.
                        val conversationId = ServiceRegistry.getService(
                            IIMAuthService::class.java,
                            "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService",
                        ).observeSubtitle().value
                        // A user id that is not numeric falls back to 0.
                        val userId = ServiceRegistry.getService(
                            IIMAuthService::class.java,
                            "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService",
                        ).observeSettings().value.userId.toLongOrNull() ?: 0L
                        val request = gecPigeon.pigeonDepend.getNetworkClient()
                            .queryGroupMessages(
                                "starred_$conversationId",
                                userId,
                                pageKey._key,
                                ConversationOrder.CONVERSATION_DESC.getValue(),
                                pageKey.pageSize,
                            )
                        val response = ConversationExtraUtils.getConversationGroupList(gecPigeon, request)
                        // When the mapper supplies data, the cursor and hasMore are taken from it
                        // before its items are returned. Null data gives an empty list and leaves
                        // both unchanged.
                        return ResponseMapper.mapResponse(response) { data ->
                            data?.let { cursor = it.cursor }
                            data?.let { hasMore = it.hasMore }
                            data?.items ?: emptyList()
                        }
                    } finally {
                        // This is cleared in finally, so a thrown error does not leave keyForItems
                        // returning null.
                        loadingStatus = false
                    }
                }

                // No next page is offered while a request is still running.
                override fun keyForItems(list: List<Conversation>): PageKey<Long>? {
                    // Otherwise the next key uses the latest cursor; for example, cursor 100 gives
                    // PageKey(100, 50).
                    return if (loadingStatus) null else PageKey(cursor, PAGE_SIZE)
                }
            },
        )
}
