/*
 * Keeps a paged conversation list backed by memory and disk caches and loads its pages from the
 * conversation API by cursor. Paging starts at cursor 0 with 50 items per page and continues from
 * the smallest cursor already loaded. Two coroutines started at construction edit the in-memory
 * list: one empties it on logout, and the other drops a conversation when a star-change event
 * carries false.
 */
package com.selralin.seller.business.pigeon.impl.conversation.star

import api.ConversationApi
import chatsdk.ChatSdk
import com.squareup.wire.internal.copyOf
import cursor.CursorHelper
import diskcache.DiskCache
import diskcache.DiskCacheConfig
import im.cs.data.ConversationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import mapping.ResponseMapper
import memorycache.CacheKeyFactory
import memorycache.MemoryCache
import paging.PageKey
import paging.PagedRequestManager
import requests.CacheOps
import requests.PageLoader
import requests.RequestManagerFactory
import app.registry.ServiceRegistry as ServiceLocator
import starservice.ConversationStarService
import tasks.FetchStatus
import tasks.ResourceTask

internal class StarListManager {

    companion object

    private val pageManager: PagedRequestManager<Long, ConversationInfo> =
        RequestManagerFactory.createPaged(
            name = "starList",
            memory = MemoryCache(
                keyFactory = CacheKeyFactory(),
                defaultPage = 0L,
                emptyValue = emptyList()
            ),
            disk = DiskCache(DiskCacheConfig(), defaultPage = 0L),
            loader = object : PageLoader<Long, ConversationInfo> {
                override suspend fun pageRequest(pageKey: PageKey<Long>): ResourceTask<List<ConversationInfo>> {
                    // A page key without a direction gives a failed task with an empty list, and
                    // no request is sent.
                    val seed = pageKey.direction() ?: return ResourceTask(FetchStatus.FAIL, emptyList())
                    val cursor = CursorHelper.toCursor(seed)
                    val statusType = pageKey.statusType()
                    val resp = ConversationApi.listCustomerServiceConversation(pageKey.key(), cursor, statusType)
                    Logger2.info("StarListManager", "pageRequest pageKey = ${pageKey}, code = ${resp?.code}, message = ${resp?.message}")
                    // When the mapped body is null or holds no list, the page is an empty list.
                    return ResponseMapper.mapPageResponse(resp) { it?.conversationList() ?: emptyList() }
                }

                override fun refreshKey(): PageKey<Long> {
                    // A refresh always restarts at cursor 0 with page size 50, the same size that
                    // nextPageKey uses.
                    val key = PageKey(0L, 50)
                    Logger2.info("StarListManager", "refreshKey() PageKey = $key")
                    return key
                }

                // An empty page returns null, which ends paging. For example, cursors 120, 95 and
                // 101 give a next key with cursor 95.
                override fun nextPageKey(list: List<ConversationInfo>): PageKey<Long>? {
                    // The next page continues from the smallest cursor among the loaded conversations.
                    val lastCursor = list
                        .minOfOrNull { it.cursor() }
                        ?: return null
                    val pageKey = PageKey(
                        cursor = lastCursor,
                        pageSize = 50
                    )
                    Logger2.info("StarListManager", "nextPageKey() PageKey = $pageKey")
                    return pageKey
                }
            }
        )
    private val conversations = pageManager.dataFlow()

    init {
        // Each collector gets its own scope on the SDK coroutine context, and neither scope is
        // stored, so no code here cancels them.
        CoroutineScope(ChatSdk.components().coroutines().context()).launch {
            // Only a change to logged out acts: the cached star list is emptied, and no request is
            // sent without a session. collectLatest cancels work for an older value when a newer
            // one arrives. With no account or session, nothing is collected.
            ChatSdk.components().account()?.session()?.loginFlow()?.collectLatest { isLoggedIn ->
                if (!isLoggedIn) {
                    CacheOps.update(pageManager) { memoryCache -> memoryCache.setItems(emptyList()) }
                }
            }
        }
        CoroutineScope(ChatSdk.components().coroutines().context()).launch {
            // The service is looked up by class and module path. In each event, the first value is
            // compared with conversation ids and the second is the star flag.
            ServiceLocator.getService(
                target = ConversationStarService::class.java,
                modulePath = "com/selralin/seller/business/pigeon/service/IConversationStarService"
            ).starChanges().collect { event ->
                // Remove the conversation from the cached star list once its star flag turns false.
                if (event?.second == false) {
                    val conversationId = event.first
                    CacheOps.update(pageManager) { memoryCache ->
                        val current = copyOf(memoryCache.items())
                        current.removeAll { info -> info.conversationId() == conversationId }
                        memoryCache.setItems(current)
                    }
                }
            }
        }
    }
}
