/*
 * Runs the message list of one conversation detail page: it loads messages through a lazily
 * created message list manager, mirrors them into a StateFlow and reports loading and error status
 * to the UI. Manager callbacks go to the private observer, which rebuilds the list on
 * notifyChanged and works out the load state after each load, fetch or delete. initMessageList
 * must be called to start loading. When no conversation is known yet, it waits for one from the
 * conversation component, and it then follows conversation changes into statusFlow. Page resume
 * and stop events attach and detach a conversation observer that makes the list flow re-emit on
 * read-state changes.
 */
package com.bytedance.tts.pigeon.paas.detail_page.component.impl.message

import app.conversation5.Conversation
import chat3.Message2 as Message
import chat3.MessageExtra
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageListComponentApi.MessageListStatus
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.AbsConversationDetailComponent
import com.bytedance.tts.pigeon.paas.detail_page.component.impl.PigeonConversationComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import im.message.LoadState
import android.util.Log
import chat.core.MessageList
import im.message.listener.EmptyMessageListener
import im.message.listener.MessageListenerAdapter
import gec.pigeon.GecPigeonHolder
import im.pigeon.api.ConversationObserver

@ComponentApi(PigeonMessageListComponentApi::class)
class PigeonMessageListComponent(
    gecPigeon: GECPigeon,
    container: IConversationDetailContainer
) : AbsConversationDetailComponent<IConversationDetailContainer>(gecPigeon, container),
    PigeonMessageListComponentApi {
    companion object {
        const val TAG = "PigeonMessageList"
    }

    /**
     * Optional outside listener that also receives load, delete and extension callbacks; it is set
     * to null on container destroy.
     */
    private var commonMessageObserver: EmptyMessageListener? = null
    private var job: Job? = null
    /**
     * Cached lowest message index of the conversation. 0 means it has not been looked up yet, so
     * the first fillLoadingStatus call that needs it fetches it, and later calls reuse it.
     */
    private var minMsgIndex = 0L
    /**
     * Returned by both loadNewerStatusFlow and loadOlderStatusFlow, so a load in either direction
     * shows up in both.
     */
    private val loadingStatusFlow = MutableStateFlow(LoadState.IDLE)

    private val innerMessageListFlow = MutableStateFlow<List<Message>>(emptyList())

    internal val conversationComponentApi: PigeonConversationComponentApi by ComponentDelegate(
        this.gecPigeon,
        PigeonConversationComponentApi::class
    )

    /**
     * Passes manager callbacks on to the outside listener and turns each result into a load state;
     * a null list is counted as 0 messages.
     */
    private val observer = object : MessageListenerAdapter() {
        override fun onMessagesLoaded(messages: List<Message>, success: Boolean) {
            super.onMessagesLoaded(messages, success)
            commonMessageObserver?.onMessagesLoaded(messages, success)
            Log.d(TAG, "load newer $success ${messages?.size}")
            fillLoadingStatus(success, messages?.size ?: 0)
        }

        // Fetch results are always reported as successful, so they can end in IDLE or NO_MORE but
        // never in LOAD_FAILED.
        override fun onMessagesFetched(messages: List<Message>, direction: Int, from: String?, startIndex: Long?) {
            super.onMessagesFetched(messages, direction, from, startIndex)
            Log.d(TAG, "onQuery ${messages?.size}")
            fillLoadingStatus(true, messages?.size ?: 0)
        }

        override fun onMessagesDeleted(messages: List<Message>, success: Boolean) {
            super.onMessagesDeleted(messages, success)
            commonMessageObserver?.onMessagesDeleted(messages, success)
            Log.d(TAG, "load older $success ${messages?.size}")
            fillLoadingStatus(success, messages?.size ?: 0)
        }

        override fun onMessagesExtChanged(messages: List<Message>, msgSource: Int, extra: MessageExtra) {
            super.onMessagesExtChanged(messages, msgSource, extra)
            commonMessageObserver?.onMessagesExtChanged(messages, msgSource, extra)
        }

        // Every change reported by the manager rebuilds the published list from scratch.
        override fun notifyChanged() {
            updateMessageList()
        }
    }

    /**
     * Created on first use for the container's conversation id, with the observer attached once
     * when it is created.
     */
    private val messageListManager: MessageList by lazy {
        gecPigeon.createMessageListManager(container.conversationId).apply {
            addObserver(observer)
        }
    }
    private val readInfoUpdateFlow = MutableStateFlow(0)

    internal val statusFlow =
        MutableStateFlow<MessageListStatus>(MessageListStatus.ReadyStatus)

    // Bumps readInfoUpdateFlow so messageListFlow re-emits when read status changes.
    private val readStatusObserver = object : ConversationObserver {
        override fun onConversationChanged(cid: List<String>) {
            readInfoUpdateFlow.value += 1
        }

        override fun onRefresh() {
        }
    }

    override fun initMessageList() {
        job?.cancel()
        // Cancelling first keeps at most one fetch or conversation-change job running for this
        // component.
        job = startFetchMessageList()
    }

    override fun initStatusFlow(): StateFlow<MessageListStatus> {
        return statusFlow
    }

    override suspend fun loadNewerMessages() {
        loadingStatusFlow.value = LoadState.LOADING
        messageListManager.loadMore()
    }

    override fun loadNewerStatusFlow(): StateFlow<LoadState> {
        return loadingStatusFlow
    }

    override suspend fun loadOlderMessages() {
        loadingStatusFlow.value = LoadState.LOADING
        messageListManager.refresh()
    }

    override fun loadOlderStatusFlow(): StateFlow<LoadState> {
        return loadingStatusFlow
    }

    override fun messageListFlow(): Flow<List<Message>> {
        // Re-emits whenever either the list or the read counter changes, copying the list each
        // time so collectors get their own instance even when only the read state changed.
        return combine(innerMessageListFlow, readInfoUpdateFlow) { list, _ ->
            list.toList()
        }
    }

    override fun onContainerDestroyEvent() {
        super.onContainerDestroyEvent()
        messageListManager.removeObserver(observer)
        commonMessageObserver = null
    }

    override fun onPageResumeEvent() {
        super.onPageResumeEvent()
        GecPigeonHolder.gecPigeon.pigeonIMClient
            .getComponents().observerRegistry
            .addConversationObserver(readStatusObserver)
        // With an empty conversation id, clearing and the active-conversation update are skipped.
        container.conversationId.takeIf { it.isNotEmpty() }?.let {
            messageListManager.clearMessages()
            gecPigeon.conversationListManager.updateActive(it)
        }
    }

    override fun onPageStopEvent() {
        super.onPageStopEvent()
        GecPigeonHolder.gecPigeon.pigeonIMClient
            .getComponents().observerRegistry
            .removeConversationObserver(readStatusObserver)
        messageListManager.stop()
        container.conversationId.takeIf { it.isNotEmpty() }?.let {
            messageListManager.stop()
            gecPigeon.conversationListManager.updateActive(it)
        }
    }

    override fun setCommonMessageObserver(commonMessageObserver: EmptyMessageListener?) {
        this.commonMessageObserver = commonMessageObserver
    }

    // Decides whether more messages remain and publishes the matching load state.
    private fun fillLoadingStatus(canLoadMore: Boolean, count: Int) {
        container.scope.launch {
            // When the conversation's isTop is true, hasMore stays true and the index check is
            // skipped; a conversation that is not found counts as false.
            val isTop = gecPigeon.conversationListManager.getConversation(container.conversationId)?.isTop == true
            var hasMore = isTop
            if (!isTop) {
                if (minMsgIndex == 0L) {
                    minMsgIndex = withContext(gecPigeon.pigeonDepend.getTrackerConfig().calcDispatcher()) {
                        gecPigeon.conversationListManager
                            .getConversation(container.conversationId)?.minIndex ?: 0L
                    }
                }
                // More messages remain while the loaded list does not start at the conversation's
                // lowest index. For example, minIndex 40 with a first message at index 40 gives
                // NO_MORE, while a first index of 55 keeps loading allowed. An empty list is
                // compared as index 0.
                hasMore = minMsgIndex != (innerMessageListFlow.value.firstOrNull()?.index ?: 0L)
            }
            if (!hasMore) {
                loadingStatusFlow.value = LoadState.NO_MORE
            } else if (canLoadMore) {
                // A successful load that returned nothing leaves the state unchanged, so it can
                // stay LOADING.
                if (count != 0) {
                    loadingStatusFlow.value = LoadState.IDLE
                }
            } else {
                loadingStatusFlow.value = LoadState.LOAD_FAILED
            }
        }
    }

    private fun startFetchMessageList(): Job {
        // With a conversation already known, loading starts at once and the change collector runs
        // in the scope. Otherwise the work is handed to StartFetchMessageListCoroutine together
        // with the reference.
        val value = conversationComponentApi.conversationFlow.value
        val conversation = AtomicReference<Conversation?>()
        conversation.set(value)
        return if (value != null) {
            startLoadMsgList(this, value)
            container.scope.launch {
                configConversationChange()
            }
        } else {
            container.scope.launch(block = StartFetchMessageListCoroutine(conversation, this))
        }
    }

    internal fun startLoadMsgList(
        container: PigeonMessageListComponent,
        conversation: Conversation
    ) {
        // Starts the manager's load and marks the load state and the page status as started before
        // any results arrive through the observer.
        container.messageListManager.initMessageList()
        container.loadingStatusFlow.value = LoadState.LOADING
        container.statusFlow.value = MessageListStatus.InitialStatus
    }

    // Mirrors conversation changes into statusFlow.
    internal suspend fun configConversationChange() {
        // Collection runs on the IO dispatcher and keeps the launched job busy for as long as the
        // conversation flow emits, or until the job is cancelled.
        return withContext(GecPigeonHolder.gecPigeon.pigeonDepend.getTrackerConfig().ioDispatcher()) {
            conversationComponentApi.conversationFlow.collect(ConversationChangeCollector(this@PigeonMessageListComponent))
        }
    }

    private fun updateMessageList() {
        val oldList = innerMessageListFlow.value
        innerMessageListFlow.value = mutableListOf<Message>().apply {
            // Each message goes through the card status update before it is added, so the
            // published list already carries the adjusted status.
            for (message in messageListManager.getMessages()) {
                updateCardMessageStatus(message)
                add(message)
            }
        }
    }

    // Card messages (type 10000) that already carry content get status 2.
    private fun updateCardMessageStatus(message: Message) {
        if (message.type == 10000 && message.localExtras.containsKey("a:msg_content")) {
            message.status = 2
        }
    }
}
