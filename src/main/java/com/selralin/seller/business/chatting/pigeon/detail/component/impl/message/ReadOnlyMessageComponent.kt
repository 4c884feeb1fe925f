/*
 * Loads and exposes a read-only history message list for one conversation, with paging in both
 * directions. initMessageList cancels any earlier job and, on the container scope, loads either a
 * plain newest-first page seeded from the cache or older and newer pages around the conversation's
 * update time, then fetches the read index. loadOlderMessages and loadNewerMessages page from the
 * current list's lowest or highest indexInConversation and merge results by serverMessageId.
 * Shared StateFlows carry the list, the read index, the per-direction load states and the page
 * status that the API methods hand out.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import app.operator.HistoryMessageCache
import app.chat.model2.MessageSortOrder
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi.MessageListError
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.squareup.wire.internal.copyOf
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams.HistoryConversationEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.SellerConversationDetailComponent
import app.conversation.expiry.conversationStatus
import pigeon.switchflow.PigeonHolder
import im.cs.data.HistoryMessage
import im.cs.shop.serv.GetHistoryMsgRespData
import app.registry.ServiceRegistry
import logging.Logger2 as Logger
import im.message.LoadState
import im.message.listener.EmptyMessageListener
import pigeon.net.PigeonRepo
import pigeon.service.PigeonUidBinder as IHistoryReadIndexService
import pigeon.state.PigeonStatus
import message.starling.UIMessageBaseInfo
import chat3.Message2
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import java.util.concurrent.CopyOnWriteArraySet

@ComponentApi(ReadOnlyMessageComponentApi::class)
class ReadOnlyMessageComponent(
    gecPigeon: GECPigeon,
    container: IConversationDetailContainer
) : SellerConversationDetailComponent(gecPigeon, container),
    ReadOnlyMessageComponentApi {

    // 消息列表的加载状态
    private val innerListLoadingStatusFlow = MutableStateFlow(LoadState.IDLE)
    /**
     * Load state for newer (ascending) pages; innerListLoadingStatusFlow serves older pages and
     * the initial load.
     */
    private val innerListLoadingNewStatusFlow = MutableStateFlow(LoadState.IDLE)

    // 历史消息列表
    private val innerMessageListFlow =
        MutableStateFlow<List<HistoryMessage>>(emptyList())

    // 页面整体的状态
    internal val statusFlow = MutableStateFlow<PigeonStatus>(PigeonStatus.Closed)

    /**
     * Told the outcome of each paging attempt; while null, outcomes are not reported.
     */
    private var commonMessageObserver: EmptyMessageListener? = null

    // 已请求未返回的 pagetoken
    private val requestingSet = CopyOnWriteArraySet<String>()

    /**
     * Holds the running init job so a repeated initMessageList can cancel it first.
     */
    private var job: Job? = null

    // 用于触发 Index 相关代码更新
    private val indexFlow = MutableStateFlow(-1L)

    /**
     * The cast throws if the container was entered with another params type, so this component
     * only works for history conversations.
     */
    internal val enterParams get() = container.enterParams as HistoryConversationEnterParams

    /**
     * Fetches one page and changes no state; a null response, null data or null list all return an
     * empty list, so a failure looks like an empty page to callers.
     */
    internal suspend fun fetchMessageList(
        type: MessageSortOrder,
        pageToken: Long = 0,
    ): List<HistoryMessage> {
        val conversation = enterParams.conversation
        return PigeonRepo.fetchMessageList(
            conversation.getPigeonUid(),
            conversation.getPigeonShopId(),
            type,
            pageToken
        )?.data?.historyMsgs ?: listOf()
    }

    /**
     * Uses the first service registered under this class and key; the returned value is pushed
     * into indexFlow by initMessageList.
     */
    private suspend fun fetchReadIndex(): Long {
        return with(enterParams.conversation) {
            ServiceRegistry.first(
                IHistoryReadIndexService::class.java,
                "com/selralin/seller/business/pigeon/service/IHistoryReadIndexService"
            ).fetchPigeonUid(
                this.getPigeonCid(),
                this.getPigeonUid()
            )
        }
    }

    private suspend fun loadMessages(type: MessageSortOrder) {
        // The token is the lowest index for older pages and the highest for newer ones, e.g.
        // indices "10", "12", "15" give "10" and "15"; non-numeric indices map to the extreme that
        // never wins the comparison, and an empty list gives null, so the method returns without
        // calling the observer.
        val pageToken = when (type) {
            MessageSortOrder.MESSAGE_DESC -> {
                innerMessageListFlow.value.minOfOrNull {
                    it.indexInConversation?.toLongOrNull() ?: Long.MAX_VALUE
                }?.toString()
            }

            MessageSortOrder.MESSAGE_ASC -> {
                innerMessageListFlow.value.maxOfOrNull {
                    it.indexInConversation?.toLongOrNull() ?: Long.MIN_VALUE
                }?.toString()
            }
        } ?: return
        // Older pages are reported through onMessagesDeleted and newer ones through
        // onMessagesLoaded; every call here passes a null list, so the observer gets an empty
        // list.
        val callback = { list: List<Message2>?, result: Boolean ->
            if (type == MessageSortOrder.MESSAGE_DESC) {
                commonMessageObserver?.onMessagesDeleted(list.orEmpty(), result)
            } else {
                commonMessageObserver?.onMessagesLoaded(list.orEmpty(), result)
            }
        }
        // A second request for a token still in flight reports success without fetching.
        if (requestingSet.contains(pageToken)) {
            Logger.d(TAG, "already in request $pageToken")
            callback(null, true)
            return
        }
        val loadingFlow =
            if (type == MessageSortOrder.MESSAGE_DESC) innerListLoadingStatusFlow else innerListLoadingNewStatusFlow
        // NO_MORE stops paging in that direction; only the initial load moves the older-pages
        // state away from it again.
        if (loadingFlow.value == LoadState.NO_MORE) {
            Logger.d(TAG, "all history has loaded")
            callback(null, true)
            return
        }
        // The token is recorded before the network call so that concurrent calls for the same page
        // are caught above.
        requestingSet.add(pageToken)
        loadingFlow.value = LoadState.LOADING
        val conversation = enterParams.conversation
        val resp = PigeonRepo.fetchMessageList(
            conversation.getPigeonUid(),
            conversation.getPigeonShopId(),
            type,
            pageToken.toLong()
        )
        // The load state is set before the success check, so a failed call leaves LOAD_FAILED
        // behind.
        updateLoadingStatus(resp, type)

        // Removing the token on failure lets the same page be requested again.
        if (resp?.code != 0 || resp.data == null) {
            requestingSet.remove(pageToken)
            callback(null, false)
            return
        }
        // New entries are appended after the existing ones whatever the direction, skipping any
        // serverMessageId already present; old ids {a, b} and page {b, c} give [a, b, c].
        resp.data?.historyMsgs?.let { addSet ->
            val oldList = innerMessageListFlow.value
            val mergeResult = copyOf(oldList)
            val filterMap = addSet.filter {
                !oldList.any { old -> old.serverMessageId == it.serverMessageId }
            }
            mergeResult.addAll(filterMap)
            innerMessageListFlow.value = mergeResult
        }
        callback(null, true)
        // The token stays marked until after the observer has been called.
        requestingSet.remove(pageToken)
    }

    /**
     * Leaves an initial-load failure or an existing Handoff as it is; otherwise switches to
     * Handoff with the conversation's own status.
     */
    internal fun updateHistoryStatus() {
        val status = statusFlow.value
        if (status is PigeonStatus.Error && status.errorReason == MessageListError.InitMsgFail) return
        if (status is PigeonStatus.Handoff) return
        statusFlow.value = PigeonStatus.Handoff(
            enterParams.conversation.conversationStatus()
        )
    }

    /**
     * Code 0 with an empty or missing page gives NO_MORE, code 0 with messages gives IDLE, and a
     * null response or any other code gives LOAD_FAILED.
     */
    private fun updateLoadingStatus(resp: BaseResponse<GetHistoryMsgRespData>?, type: MessageSortOrder) {
        val loadingFlow =
            if (type == MessageSortOrder.MESSAGE_DESC) innerListLoadingStatusFlow else innerListLoadingNewStatusFlow
        loadingFlow.value = if (resp?.code == 0) {
            if (resp.data?.historyMsgs.isNullOrEmpty()) LoadState.NO_MORE else LoadState.IDLE
        } else {
            LoadState.LOAD_FAILED
        }
    }

    /**
     * Cached messages are shown first; a successful fetch replaces the whole list, even with an
     * empty one, and refreshes the cache, while a failure only raises InitMsgFail when nothing was
     * cached.
     */
    private suspend fun startFetchMessageList() = withContext(PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()) {
        if ((statusFlow.value as? PigeonStatus.Error)?.errorReason == MessageListError.InitMsgFail) {
            statusFlow.value = PigeonStatus.Closed
        }

        innerListLoadingStatusFlow.value = LoadState.LOADING
        val cache = HistoryMessageCache.getCachedMessages(enterParams.conversation.getPigeonCid())
        cache?.let {
            innerMessageListFlow.value = it
        }

        val conversation = enterParams.conversation
        val resp = PigeonRepo.fetchMessageList(
            conversation.getPigeonUid(),
            conversation.getPigeonShopId(),
            MessageSortOrder.MESSAGE_DESC
        )
        updateLoadingStatus(resp, MessageSortOrder.MESSAGE_DESC)

        if (resp?.code == 0) {
            val data = resp.data?.historyMsgs ?: emptyList()

            innerMessageListFlow.value = data
            HistoryMessageCache.updateCache(conversation.getPigeonCid(), innerMessageListFlow.value)
        } else if (innerMessageListFlow.value.isEmpty()) {
            statusFlow.value = PigeonStatus.Error(MessageListError.InitMsgFail)
        }
    }

    /**
     * Older and newer pages around the timestamp are fetched concurrently, and the result is older
     * messages followed by newer ones; the list is replaced even when empty, which also sets
     * InitMsgFail.
     */
    private suspend fun startFetchMessageListWithCursor(timeStamp: Long) = withContext(PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()) {
        val resultSet = mutableListOf<HistoryMessage>()
        val olderMessages = async { DescFetchCoroutine(this@ReadOnlyMessageComponent, timeStamp)() }
        val newerMessages = async { AscFetchCoroutine(this@ReadOnlyMessageComponent, timeStamp)() }
        resultSet.addAll(olderMessages.await())
        resultSet.addAll(newerMessages.await())

        if (resultSet.isEmpty()) {
            statusFlow.value = PigeonStatus.Error(MessageListError.InitMsgFail)
        }
        innerMessageListFlow.value = resultSet
    }

    // region ReadOnly Component Api
    override suspend fun loadOlderMessages() {
        loadMessages(MessageSortOrder.MESSAGE_DESC)
    }

    override fun loadOlderStatusFlow(): StateFlow<LoadState> {
        return innerListLoadingStatusFlow
    }

    override suspend fun loadNewerMessages() {
        loadMessages(MessageSortOrder.MESSAGE_ASC)
    }

    override fun loadNewerStatusFlow(): StateFlow<LoadState> {
        return innerListLoadingNewStatusFlow
    }

    /**
     * Each call builds a new flow that re-emits whenever the list or the read index changes; the
     * index is -1 until fetchReadIndex returns.
     */
    override fun messageListFlow(): Flow<List<UIMessageBaseInfo>> {
        val mappedFlow = combine(innerMessageListFlow, indexFlow) { messages, index ->
            messages to index
        }
        return MessageListFlow(mappedFlow.map { (messages, index) ->
            MessageListFlowTransform().invokeMessages(messages, index)
        }, this)
    }

    override fun initMessageList() {
        job?.cancel()
        job = container.scope.launch {
            // 异步更新页面状态
            async(PigeonHolder.pigeonDepend.getTrackerConfig().ioDispatcher()) {
                // This async is never awaited, so it runs alongside the list load below.
                InitMessageListCoroutine(this@ReadOnlyMessageComponent)()
            }

            // Clears an earlier initial-load failure so that a retry starts from Closed.
            if ((statusFlow.value as? PigeonStatus.Error)?.errorReason == MessageListError.InitMsgFail) {
                statusFlow.value = PigeonStatus.Closed
            }

            innerListLoadingStatusFlow.value = LoadState.LOADING
            // The update time is multiplied by 1000, e.g. 1700 becomes 1700000; if needIndex is
            // false or the result is not positive, the plain newest-first fetch is used.
            val eventTime = if (enterParams.needIndex) {
                enterParams.conversation.getUpdateTime() * 1000
            } else 0L
            if (eventTime > 0) {
                startFetchMessageListWithCursor(eventTime)
            } else {
                startFetchMessageList()
            }
            // Runs only after the list load has finished, so the index applies to the loaded
            // messages.
            indexFlow.value = fetchReadIndex()
        }
    }

    override fun detailStatusFlow(): StateFlow<PigeonStatus> {
        return statusFlow
    }

    /**
     * Replaces any earlier observer; passing null stops outcome reporting.
     */
    override fun setCommonMessageObserver(commonMessageObserver: EmptyMessageListener?) {
        this.commonMessageObserver = commonMessageObserver
    }
    // endregion

    companion object {
        /**
         * Log tag for the paging messages above.
         */
        const val TAG = "ReadOnlyMessage"
    }
}
