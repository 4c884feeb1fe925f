/*
 * Keeps a paged in-memory list of the current user's closed group conversations, fetched from the
 * network page by page using a cursor, and serves it to the conversation list. `loadMore` and
 * `refresh` drive `historyPageManager`, which calls back into the anonymous page source. Each page
 * response also sets the shared `cursor` and `hasMore` fields. A star-event collector, started on
 * component creation and cancelled on container destroy, rewrites the cached conversations.
 * `serviceHistoryListFlow` joins the cached list with the open-list flow, hiding conversations
 * that are also open.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.logic

import im.adapter.ConversationConverter
import app.state4.UiStateStore as IIMAuthService
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.components.api.HistoryGroupListManagerComponentApi
import com.bytedance.tts.pigeon.paas.components.api.MetaInfoManagerComponentApi
import com.squareup.wire.internal.copyOf
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import com.selralin.seller.business.chatting.pigeon.list.protocol.AbsConversationListProtocol
import pigeon.service.PigeonUidBinder as IHistoryReadIndexService
import app.conversation5.Conversation
import app.conversation5.MessageBatch
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import im.message.ActionResult
import im.message.MessageKind
import im.message.getPeerUid
import app.registry.ServiceRegistry
import app.cache3.ConcurrentMemoryCache
import app.cache3.ListEntryCache
import request.extension.CacheBuilder
import request.extension.modifyPageMemoryCacheSafely
import request.extension.PageSource
import chat.pigeon.util.ConversationExtraUtils
import app.cache2.ListRefreshCache
import app.cache2.NoOpCache
import requester.SingleResponse
import requester.Status2
import mapper.ResponseMapper
import conversation5.ConversationOrder as SortOrder
import pigeon.switchflow.PigeonHolder
import taskpool.PageKey
import taskpool.PageLoader

@ComponentApi(HistoryGroupListManagerComponentApi::class)
class HistoryGroupListManagerComponent(override val gecPigeon: GECPigeon) : AbsConversationListProtocol(), HistoryGroupListManagerComponentApi {
    /**
     * Looked up once at construction and used only by `serviceHistoryListFlow`, to bind the peer
     * uid of conversations hidden because they are open.
     */
    private val historyReadIndexService: IHistoryReadIndexService = ServiceRegistry.first(
        IHistoryReadIndexService::class.java,
        "com/selralin/seller/business/pigeon/service/IHistoryReadIndexService",
    )

    /**
     * Server cursor for the next page: `initialKey` resets it to 0, and each response with
     * non-null data overwrites it.
     */
    private var cursor: Long = 0L
    /**
     * Once a response reports no more data, `loadMore` returns success without calling the loader
     * until `initialKey` is read again.
     */
    private var hasMore = true
    /**
     * Resolved on every access from the sibling component of the same lifecycle, not cached.
     */
    private val openListFlow
        get() = requireSameLifecycleComponent(OpenListComponentApi::class).openListFlow()

    /**
     * Volatile so that a write made in `loadPage` is visible to `keyForItems` when the two run on
     * different threads.
     */
    @Volatile
    private var loadingStatus: Boolean = false
    companion object {
        private const val TAG = "HistoryGroupListManagerComponent"
        private const val PAGE_SIZE = 50
    }

    @JvmField
    internal val historyPageManager: PageLoader<Long, Conversation> = CacheBuilder.createPageCache(
        "history_group",
        ListEntryCache(ConcurrentMemoryCache(), 0L, emptyList()),
        ListRefreshCache(NoOpCache(), 0L),
        object : PageSource<Long, Conversation> {
            // Fetches one page starting at `pageKey._key` with `pageKey.pageSize` items and
            // returns the mapped items.
            override suspend fun loadPage(pageKey: PageKey<Long>): SingleResponse<List<Conversation>> {
                // Set before the request and cleared after it, so nextPageKey sees the in-flight
                // state. The flag is cleared even when the request throws.
                loadingStatus = true
                try {
                    val userId = ServiceRegistry.first(
                        IIMAuthService::class.java,
                        "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService",
                    ).observeSubtitle().value
                    // A settings user id that is not numeric falls back to 0.
                    val imUid = ServiceRegistry.first(
                        IIMAuthService::class.java,
                        "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService",
                    ).observeSettings().value.userId.toLongOrNull() ?: 0L
                    // closed conversations of the current user, newest first
                    val request = gecPigeon.pigeonDepend.getNetworkClient().queryGroupMessages(
                        "my_closed_$userId",
                        imUid,
                        pageKey._key,
                        SortOrder.CONVERSATION_DESC.getValue(),
                        pageKey.pageSize,
                    )
                    val response: BaseResponse<MessageBatch> = ConversationExtraUtils.getConversationGroupList(gecPigeon, request)
                    // For a batch with cursor 1700 and `hasMore` false, the next key becomes
                    // PageKey(1700, 50) and later `loadMore` calls stop early. Null data leaves
                    // both fields unchanged and yields an empty page.
                    val result = ResponseMapper.mapResponse(response) { data ->
                        if (data != null) {
                            cursor = data.cursor
                        }
                        if (data != null) {
                            hasMore = data.hasMore
                        }
                        data?.items ?: emptyList()
                    }
                    return result
                } finally {
                    loadingStatus = false
                }
            }

            // The list argument is ignored. While a load is in flight no next key is offered, so
            // the loader gets null instead of a key built from a stale cursor.
            override fun keyForItems(list: List<Conversation>): PageKey<Long>? {
                return if (loadingStatus) null else PageKey(cursor, PAGE_SIZE)
            }

            // Reading this getter has side effects: each read resets the cursor to 0 and `hasMore`
            // to true before building the first key.
            override val initialKey: PageKey<Long>
                get() {
                    cursor = 0L
                    hasMore = true
                    return PageKey(cursor, PAGE_SIZE)
                }
        },
    )

    private var starEventJob: Job? = null

    override fun onComponentCreateEvent() {
        // keep the star state of cached conversations in sync with star events
        starEventJob = CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            val starEventFlow = requireSameLifecycleComponent(MetaInfoManagerComponentApi::class).starEventFlow()
            starEventFlow.collect(object: FlowCollector<Pair<String, Boolean>?> {
                override suspend fun emit(value: Pair<String, Boolean>?) {
                    if (value != null) {
                        val isStar = value.second
                        val conversationId = value.first
                        // Works on a copy of the cached values and always assigns the copy back,
                        // even when no conversation matches the event.
                        historyPageManager.modifyPageMemoryCacheSafely { memoryCache ->
                            val originList: MutableList<Conversation> = copyOf(memoryCache.values)
                            // For example, the pair ("12", true) sets status 1 on the conversation
                            // whose shortId is 12, and ("12", false) sets status 0.
                            val starStatus : Int= if(isStar) 1 else 0
                            // The event id is compared with the shortId as a string; only the
                            // first matching conversation is replaced.
                            val formerElement: Conversation? = originList.find { conv ->
                                conv.shortId.toString() == conversationId
                            }
                            if (formerElement != null) {
                                // `indexOf` finds the slot by equality, and the -1 check guards
                                // the replacement.
                                val idx = originList.indexOf(formerElement)
                                if(idx != -1){
                                    val replacedConversation = ConversationConverter.copyConversation(formerElement)
                                    // If the copy has no local state, it is stored with its status
                                    // unchanged.
                                    replacedConversation.localState?.setStatus(starStatus)
                                    originList[idx] = replacedConversation
                                }
                            }
                            memoryCache.values = originList
                        }
                    }
                }
            })
        }
    }

    override fun onContainerDestroyEvent() {
        super.onContainerDestroyEvent()
        // The job is cleared after cancelling, so a later create event starts a fresh collector.
        starEventJob?.cancel()
        starEventJob = null
    }

    /**
     * Returns early with success when the last page reported no more data. On a successful load it
     * reports the elapsed milliseconds as an event; on failure it returns the loader's error
     * message.
     */
    override suspend fun loadMore(): ActionResult {
        if (!hasMore) return ActionResult.success()
        val start = System.currentTimeMillis()
        val value = historyPageManager.loadNext()
        if (value.status == Status2.SUCCESS) {
            PigeonHolder.pigeonDepend.getCommonConfig().reportEvent("rd_im_history_list_page_load") {
                put("duration", System.currentTimeMillis() - start)
            }
            return ActionResult.success()
        }
        return ActionResult.failure(value.rdErrorMsg)
    }

    /**
     * Maps the refresh outcome to a kind: success gives `ImageKind`, a failure with no value gives
     * `SystemKind`, and a failure that still carries a value gives `UserKind`.
     */
    override suspend fun refresh(): MessageKind {
        val response = historyPageManager.loadRefresh()
        if (response.status == Status2.SUCCESS) {
            return MessageKind.ImageKind
        }
        if (response.value == null) {
            return MessageKind.MessageKindGroup.SystemKind
        } else {
            return MessageKind.MessageKindGroup.UserKind
        }
    }

    override fun onBizAccountLoginEvent(hasLogin: Boolean) {
        // 如果登出账号
        if (!hasLogin) {
            historyPageManager.stop2()
        }
    }

    /**
     * Scans only conversations already loaded into the loader state; nothing is fetched.
     */
    override fun searchRelatedConversations(
        userIds: List<String>,
        excludeConvIds: List<String>,
    ): List<Conversation> {
        val list = historyPageManager.state.value
        val result = ArrayList<Conversation>()
        for (conversation in list) {
            // For example, with userIds ["7"] and excludeConvIds ["12"], a conversation with
            // shortId 12 and peer 7 is dropped, while shortId 13 with peer 7 is kept.
            if (userIds.contains(conversation.getPeerUid())
                && !excludeConvIds.contains(conversation.shortId.toString())
            ) {
                result.add(conversation)
            }
        }
        return result
    }

    override fun serviceHistoryListFlow(): Flow<List<Conversation>> {
        // Re-emits whenever either the loaded history or the open list changes.
        return combine(historyPageManager.state, openListFlow) { list, openList ->
            val areConvIds = openList.map { it.conversationId }.toSet()
            val result = ArrayList<Conversation>()
            list.forEach {
                // A conversation that is also open is left out of the result, and its peer uid is
                // bound under its shortId instead.
                if (areConvIds.contains(it.shortId.toString())) {
                    historyReadIndexService.bindPigeonUid(it.shortId.toString(), it.getPeerUid())
                } else {
                    result.add(it)
                }
            }
            result
        }
    }
}
