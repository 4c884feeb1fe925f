/*
 * Keeps an in-memory, paged list of unassigned group conversations and a set of ids marked read. A
 * page loader fetches pages of 50 from the network and publishes them as a flow. Push-driven
 * methods edit that cached list in place by copying it, changing it and reassigning it. The shared
 * fields cursor, hasMore and loadingStatus are written by the page source and read by loadMore and
 * keyForItems. groupName must be set before addConversation does anything, and it is cleared again
 * on logout.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.logic

import app.cache2.ListRefreshCache
import app.cache2.NoOpCache
import app.cache3.ConcurrentMemoryCache
import app.cache3.ListEntryCache
import app.conversation5.Conversation
import app.conversation5.ConversationMember
import app.registry.ServiceRegistry
import app.operator.OperatorManager
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.container.findContainerFrom
import com.bytedance.tts.pigeon.container.requireSameLifecycleComponent
import com.bytedance.tts.pigeon.paas.PigeonGlobalContainer
import com.squareup.wire.internal.copyOf
import com.selralin.seller.business.chatting.pigeon.component.command.ConversationTagCommandComponentApi
import com.selralin.seller.business.chatting.pigeon.list.component.api.UnassignedGroupListManagerComponentApi
import com.selralin.seller.business.chatting.pigeon.list.protocol.AbsConversationListProtocol
import conversation2.ConversationTagListener
import chat.pigeon.util.ConversationExtraUtils
import executor.ExecutorDispatchers
import im.adapter.ConversationConverter
import im.cs.data.ConversationTag
import im.message.ActionResult
import im.message.MessageKind
import app.state4.UiStateStore as IIMAuthService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import chat3.Message2
import conversation5.ConversationOrder
import mapper.ResponseMapper
import request.extension.CacheBuilder as PaginateHelper
import request.extension.PageSource
import request.extension.modifyPageMemoryCacheSafely as updateMemoryCache
import requester.SingleResponse
import requester.Status2 as Status
import taskpool.PageKey
import taskpool.PageLoader

@ComponentApi(UnassignedGroupListManagerComponentApi::class)
class UnassignedGroupListManagerComponent(
    gecPigeon: GECPigeon
) : AbsConversationListProtocol(), UnassignedGroupListManagerComponentApi, ConversationTagListener {

    companion object {
        /**
         * Used for both the first page key and every later key, so each request asks for at most
         * 50 conversations.
         */
        private const val PAGE_SIZE = 50
        private const val CUSTOM_GROUP_NAME = "unassigned"
        private const val TAG = "UnassignedGroupListManager"
    }

    override val gecPigeon: GECPigeon = gecPigeon

    /**
     * Paging position taken from the last successful response; initialKey resets it to 0 on each
     * refresh.
     */
    private var cursor = 0L

    private val unassignedPageManager: PageLoader<Long, Conversation>

    internal val dataObserver = BusinessPushListener(this)

    /**
     * Group id passed to getConversation and deleteGroup; null means no group is active, and
     * addConversation then returns early.
     */
    internal var groupName: ConversationMember? = null

    @Volatile
    private var loadingStatus = false

    internal fun isSingleCustomer(): Boolean {
        // A null enabled state counts as true.
        return OperatorManager.enabledState.value ?: true
    }

    internal fun addConversation(shortId: Long) {
        if (groupName == null) return
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            // groupName is read again inside the coroutine because logout may have set it to null
            // after the outer check passed.
            val conversationId = groupName ?: return@launch
            val newConversation = ConversationExtraUtils.getConversation(
                gecPigeon,
                shortId,
                conversationId
            )
            val conversation = newConversation.data ?: return@launch

            var lastShowMessage: Message2? = null
            // Fetches at most 10 messages in descending order from offset 0, so the first unread
            // one found is the newest unread of those 10.
            val response = ConversationExtraUtils.getMessageByConversation(
                gecPigeon,
                shortId,
                conversationId,
                ConversationOrder.CONVERSATION_DESC.getValue(),
                0L,
                10
            )
            response.data?.let {
                lastShowMessage = it.find {
                    it.readStatus == 0 // 未读消息
                }
            }

            Logger.i(TAG, "lastShowMessage ${lastShowMessage != null}")
            // With no unread message among them, the conversation is not listed and no badge event
            // fires.
            if (lastShowMessage != null) {
                ConversationConverter.applyLastMessage(
                    pigeonConversation = conversation,
                    message = lastShowMessage!!
                )
                unassignedPageManager.updateMemoryCache {
                    // The conversation is appended without checking whether the same shortId is
                    // already in the list.
                    val current = copyOf(it.values)
                    current.add(conversation)
                    it.values = current
                }
                // 新未分配会话
                findContainerFrom(PigeonGlobalContainer::class.java)?.onTabBadgeEvent(
                    "im", 1, 2
                )
            }
        }
    }

    internal fun removeConversation(shortId: Long) {
        unassignedPageManager.updateMemoryCache {
            val current = copyOf(it.values)
            // Only the first match is removed. If nothing matches, the cache values and the read
            // set stay unchanged.
            val conversation = current.find { it.shortId == shortId }
            if (conversation != null) {
                current.remove(conversation)
                it.values = current
                // Clearing the read mark means a conversation added again later starts out unread.
                setReadStatus(shortId.toString(), false)
            }
        }
    }

    internal fun updateConversationMessage(shortId: Long, value: Message2?) {
        if (value == null) return

        unassignedPageManager.updateMemoryCache {
            val data = copyOf(it.values)
            // Conversations are matched by shortId. If none matches, the update is dropped and the
            // read status is left alone.
            var position = data.indexOfFirst { it.shortId == shortId }
            if (position != -1) {
                val conversation = ConversationConverter.copyConversation(data[position])
                ConversationConverter.applyLastMessage(conversation, value)
                data[position] = conversation
                it.values = data

                // A new last message makes the conversation unread again.
                setReadStatus(shortId.toString(), false)
            }
        }
    }

    /* 分配会话，未读已读的状态管理 start */

    private val _readStatusSet = mutableSetOf<String>()
    /**
     * Publishes snapshots of _readStatusSet, which is changed in place. Each publish builds a
     * fresh HashSet so later changes cannot alter a value already emitted.
     */
    private val _readStatusFlow = MutableStateFlow<Set<String>>(emptySet())

    override fun setReadStatus(conversationId: String, isRead: Boolean) {
        if (isRead) {
            _readStatusSet.add(conversationId)
        } else {
            _readStatusSet.remove(conversationId)
        }
        // StateFlow skips values equal to the current one, so marking an id that is already read
        // emits nothing new.
        _readStatusFlow.value = HashSet(_readStatusSet)
    }

    override fun clearReadStatus() {
        _readStatusSet.clear()
        _readStatusFlow.value = emptySet()
    }

    override fun readStatusFlow(): StateFlow<Set<String>> = _readStatusFlow

    /* 分配会话，未读已读的状态管理 end */

    override suspend fun loadMore(): ActionResult {
        // Once the last page reported no more data, this returns success without calling the
        // loader.
        if (!hasMore) {
            return ActionResult.success()
        }

        // The loader asks keyForItems for the next key, which uses the cursor saved by the
        // previous page.
        val res = unassignedPageManager.loadNext()
        if (res.status == Status.SUCCESS) {
            return ActionResult.success()
        } else {
            return ActionResult.failure(res.rdErrorMsg)
        }
    }

    override fun onBizAccountLoginEvent(hasLogin: Boolean) {
        // 未登录，停止和注销大盘
        if (!hasLogin) {
            // The loader is stopped before groupName is cleared, and the group is deleted on the
            // SDK side.
            unassignedPageManager.stop2()
            groupName?.let {
                gecPigeon.getCommonGroupConversationListManager().deleteGroup(it)
            }
            groupName = null
        }
    }

    /**
     * Set back to true by initialKey and overwritten from each successful page response.
     */
    private var hasMore = true

    private var subtitleJob: Job? = null

    override suspend fun refresh(): MessageKind {
        val response = unassignedPageManager.loadRefresh()
        // Success maps to ImageKind. A failed response with no value maps to SystemKind, and any
        // other failure maps to UserKind.
        return when {
            response.status == Status.SUCCESS -> MessageKind.ImageKind
            response.value == null -> MessageKind.MessageKindGroup.SystemKind
            else -> MessageKind.MessageKindGroup.UserKind
        }
    }

    /**
     * Pairs with onContainerDestroyEvent, which removes this listener and cancels subtitleJob.
     */
    override fun onComponentCreateEvent() {
        // 添加数据更新监听器
        requireSameLifecycleComponent(ConversationTagCommandComponentApi::class)
            .addConversationTagUpdateListener(this)

        val component = this
        // The subtitle is collected on the main dispatcher until subtitleJob is cancelled.
        subtitleJob = CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            // keeps groupName in step with the current IM auth id
            ServiceRegistry.first(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService").observeSubtitle().collect(GroupNameCollector(component))
        }
    }

    /**
     * subtitleJob is cancelled before the listener is removed, so the collector stops updating
     * groupName.
     */
    override fun onContainerDestroyEvent() {
        super.onContainerDestroyEvent()
        subtitleJob?.cancel()
        subtitleJob = null

        // 移除数据更新监听器
        requireSameLifecycleComponent(ConversationTagCommandComponentApi::class)
            .removeConversationTagUpdateListener(this)
    }

    override fun onWsReconnectEvent() {
        // Runs a full refresh from cursor 0 after a reconnect; the result kind is discarded.
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            refresh()
        }
    }

    override fun serviceUnassignedListFlow(): Flow<List<Conversation>> = unassignedPageManager.state

    override fun onConversationTagUpdateEvent(conversationId: String, tag: ConversationTag?) {
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            unassignedPageManager.updateMemoryCache {
                val data = copyOf(it.values)
                // conversationId is compared with the shortId as a string. A null tag is still
                // passed on to encodeConversationTag.
                var position = data.indexOfFirst { it.shortId.toString() == conversationId }
                if (position != -1) {
                    val conversation = ConversationConverter.copyConversation(data[position])
                    conversation.setData(ConversationExtraUtils.encodeConversationTag(conversation, tag))
                    data[position] = conversation
                    it.values = data
                }
            }
        }
    }

    init {

        // The memory entry cache starts at key 0 with an empty list. Refresh uses a no-op cache,
        // so each refresh goes to the network.
        unassignedPageManager = PaginateHelper.createPageCache<Long, Conversation>(
            "unassigned_group",
            ListEntryCache(ConcurrentMemoryCache(), 0L, emptyList()),
            ListRefreshCache(NoOpCache(), 0L),
            object : PageSource<Long, Conversation> {

                // Reading this key has side effects: it restarts paging at cursor 0 and marks more
                // pages as available.
                override val initialKey: PageKey<Long>
                    get() {
                        this@UnassignedGroupListManagerComponent.cursor = 0
                        this@UnassignedGroupListManagerComponent.hasMore = true
                        return PageKey(
                            _key = this@UnassignedGroupListManagerComponent.cursor,
                            pageSize = PAGE_SIZE
                        )
                    }

                // Returns no key while a request is in flight. Otherwise it builds the key from
                // the saved cursor, not from the list passed in. For example, after a page reports
                // cursor 50, the next key is (50, 50).
                override fun keyForItems(list: List<Conversation>): PageKey<Long>? {
                    if (this@UnassignedGroupListManagerComponent.loadingStatus) {
                        return null
                    }
                    return PageKey(
                        _key = this@UnassignedGroupListManagerComponent.cursor,
                        pageSize = PAGE_SIZE
                    )
                }

                override suspend fun loadPage(pageKey: PageKey<Long>): SingleResponse<List<Conversation>> {
                    // The flag is set before the request and cleared after it so nextPageKey can
                    // see an in-flight load. The reset also runs if the request throws.
                    this@UnassignedGroupListManagerComponent.loadingStatus = true
                    try {
                        // A missing or non-numeric subtitle becomes auth id 0.
                        val authId =
                            ServiceRegistry.first(IIMAuthService::class.java, "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService")
                                .observeSubtitle().value?.toLongOrNull() ?: 0L

                        // Pages are requested in ascending conversation order, starting at the
                        // key's cursor.
                        val request = this@UnassignedGroupListManagerComponent.gecPigeon.pigeonDepend.getNetworkClient()
                            .queryGroupMessages(
                                CUSTOM_GROUP_NAME,
                                authId,
                                pageKey._key,
                                ConversationOrder.CONVERSATION_ASC.getValue(),
                                pageKey.pageSize
                            )
                        val response = ResponseMapper.mapResponse(ConversationExtraUtils.getConversationGroupList(
                            this@UnassignedGroupListManagerComponent.gecPigeon,
                            request
                        )) {
                            // A null body leaves cursor and hasMore as they were and yields an
                            // empty page.
                            if (it != null) {
                                this@UnassignedGroupListManagerComponent.cursor = it.cursor
                                this@UnassignedGroupListManagerComponent.hasMore = it.hasMore
                            }
                            it?.items ?: emptyList()
                        }
                        return response
                    } finally {
                        this@UnassignedGroupListManagerComponent.loadingStatus = false
                    }
                }
            }
        )


    }
}
