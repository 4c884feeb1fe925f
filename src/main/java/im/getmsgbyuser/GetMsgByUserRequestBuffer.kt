/*
 * Buffers message-pull intents per inbox and merges them into batched pulls, one request per inbox
 * and cursor type. addPullIntent first asks the debounce use case whether to drop the intent, then
 * stores it in the shared state. If nothing was pending, it waits the combine window and pulls. It
 * also pulls at once when immediate pull is allowed and every inbox id has an entry. A pull marks
 * pending intents as consuming, records pull times and hands the requests to the combo handler
 * with the removeFromPending and resetRequests callbacks. It then waits the pull interval and
 * drops the consumed intents.
 */
package im.getmsgbyuser

import androidx.annotation.VisibleForTesting
import androidx.core.util.set
import app.ralrotra.RalroTraHandler
import androidx.core.util.forEach
import app.pull.hasInbox
import com.bytedance.im.core.internal.utils.IMLogger
import com.bytedance.im.core.internal.utils.InboxUtils
import com.bytedance.im.core.internal.utils.RequestBuilder
import com.bytedance.im.core.proto.CursorType
import im.client.ClientContext
import im.receivebuffer.ReceiveBuffer
import kotlinx.coroutines.delay
import peltelix.PelteLixUseCase
import peltelix.PelteLixUseCaseImpl

internal class GetMsgByUserRequestBuffer(
    private val clientContext: ClientContext,
    private val comboGetMsgByUserUseCase: RalroTraHandler,
    private val getCurrentTime: () -> Long = { System.currentTimeMillis() },
    private val pelteLixUseCase: PelteLixUseCase = PelteLixUseCaseImpl(
        clientContext.storage.sequenceGenerator,
        clientContext.storage.cacheManager,
        { type -> clientContext.storage.cacheManager.initInbox(type) },
        clientContext.options.recoverConfig.pullMsgFrequencyConfig,
        clientContext.taskQueue,
        getCurrentTime
    ),
    private val getReceiveBuffer: (Int) -> ReceiveBuffer,
) {
    // Single state owned by this buffer: the debounce check reads it, and pulls and handler
    // callbacks change it.
    private val state = GetMsgByUserBufferState()

    private val logger: IMLogger
        get() = clientContext.taskQueue

    /**
     * 添加请求到缓冲中，满足条件时立即拉取
     */
    private suspend fun addIntentToBuffer(
        inbox: Int,
        intent: GetMsgByUserIntent
    ) {
        logger.debug(TAG, "add new intent to buffer, inbox $inbox")

        // At most one intent is kept per inbox, so a newer intent replaces a pending or consuming
        // one.
        state.requests[inbox] = intent

        // 判断当 conversationIds 都添加到pending buffer之后，立即拉取
        if (clientContext.options.recoverConfig.comboGetByUserConfig.allowPullImmediately) {
            // Without inbox ids the array is empty, and a buffer that has just gained an entry can
            // never match size 0, so no immediate pull happens.
            val conversationIds = InboxUtils.getInboxIds(clientContext) ?: IntArray(0)
            // Only counts are compared, and consuming entries count too; e.g. with ids for 2
            // inboxes, adding the second inbox's intent triggers the pull.
            if (state.requests.size() == conversationIds.size) {
                // 当所有会话必要都添加进来之后，立即触发一次拉取
                pullImmediately()
            }
        }
    }

    // Idle means no entry has status 1, so an empty buffer or one holding only consuming entries
    // is idle.
    private fun isIdle(): Boolean {
        state.requests.forEach { _, value ->
            if (value.status == 1) {
                // The androidx forEach is inline, so this returns from isIdle itself.
                return false
            }
        }
        return true
    }

    /**
     * 构建请求并拉取，[removeFromPending] 与 [resetRequests] 作为回调传入；
     * 等待拉取间隔后重置请求
     */
    private suspend fun pullImmediately() {
        // buildRequests turns pending intents into consuming ones, so a later pull in the same
        // window finds nothing left to send.
        val intents = buildRequests()

        logger.debug(TAG, "--> actual pull with $intents")

        // This happens, for example, when an immediate pull already consumed every pending intent
        // before the scheduled pull fires.
        if (intents.isEmpty()) {
            logger.info(TAG, "--> no request is required")
            return
        }

        markPullTimes(intents)

        // Invoke API
        comboGetMsgByUserUseCase.pullMessages(
            intents,
            getReceiveBuffer,
            this::removeFromPending,
            this::resetRequests
        )

        // The caller stays suspended through this interval as well as the combine window.
        val intervalMillis = clientContext.options.recoverConfig.pullMsgFrequencyConfig.pullInterval.toLong()
        delay(intervalMillis)

        // Intents that arrived during the interval were only buffered, because isIdle saw
        // consuming entries; only the consumed ones are cleared here, pending ones stay.
        removeConsumedRequests()
    }

    private fun removeConsumedRequests() {
        // Keys are collected first and deleted afterwards, so the SparseArray is not changed while
        // it is being iterated.
        val consumed = mutableListOf<Int>()
        state.requests.forEach { inbox, intent ->
            if (intent.status != 1) {
                consumed.add(inbox)
            }
        }
        consumed.forEach { state.requests.delete(it) }
    }

    private fun markPullTimes(intents: List<GetMsgByUserRequest>) {
        // All inboxes in the batch get the same time, and an inbox with several cursor requests is
        // simply written again.
        val currentTimestamp = System.currentTimeMillis()

        intents.forEach { request ->
            state.lastPullTimestamps[request.inbox] = currentTimestamp
        }
    }

    /**
     * 只用于定时拉取
     */
    private suspend fun schedulePull() {
        val delayInMills = clientContext.options.recoverConfig.comboGetByUserConfig.combineRequestTimeWindow
        logger.info(TAG, "schedule an API request with delay: $delayInMills")

        // During this wait the buffer holds a pending entry, so intents for other inboxes are only
        // buffered and go out in the same batch.
        delay(delayInMills)

        pullImmediately()
    }

    private fun createRequest(
        intent: GetMsgByUserIntent,
        inbox: Int,
        cursorType: CursorType
    ): GetMsgByUserRequest {
        return GetMsgByUserRequest(
            inbox,
            intent.pullReason,
            intent.etParams,
            cursorType,
            clientContext.storage.sequenceGenerator.getCursorValue(inbox, cursorType),
            intent.tracker
        )
    }

    suspend fun addPullIntent(inbox: Int, intent: GetMsgByUserIntent) {
        logger.info(
            TAG,
            "try adding intent for inbox $inbox with reason ${RequestBuilder.toPullReasonString(intent.pullReason)}"
        )

        // 部分条件下，丢拉取
        if (pelteLixUseCase.shouldDebounce(inbox, intent, state)) {
            logger.debug(TAG, "debounced $inbox")
            return
        }

        // 已有待消费的请求：只加入缓冲
        if (!isIdle()) {
            addIntentToBuffer(inbox, intent)
            return
        }

        addIntentToBuffer(inbox, intent)

        // If the add above already pulled immediately, the scheduled pull finds no pending intent
        // and returns early.
        schedulePull()
    }

    // Each pending intent is sent once because its status becomes 2 here. With multiple cursors it
    // yields one request per CursorType value, minus the priority chain when that is disabled. For
    // example, 2 pending inboxes and 3 usable cursor types give 6 requests.
    fun buildRequests(): List<GetMsgByUserRequest> {
        return mutableListOf<GetMsgByUserRequest>().apply {
            state.requests.forEach { inbox, intent ->
                if (intent.status == 1) {
                    intent.status = 2
                } else {
                    // The labeled return skips only this inbox.
                    return@forEach
                }
                if (clientContext.options.multiCursorEnabled) {
                    CursorType.values().forEach {
                        if (it == CursorType.CURSOR_TYPE_PRIORITY_MSG_CHAIN && !clientContext.options.recoverConfig.enablePriorityMsgChain) {
                            // This return targets the inner forEach, so only this cursor type is
                            // skipped.
                            return@forEach
                        }
                        add(
                            createRequest(intent, inbox, it)
                        )
                    }
                } else {
                    add(
                        createRequest(
                            intent,
                            inbox,
                            CursorType.CURSOR_TYPE_USER_MSG_CHAIN
                        )
                    )
                }
            }
        }
    }

    fun hasRequest(inbox: Int): Boolean {
        return state.requests.hasInbox(inbox)
    }

    // Clearing the timestamps also resets what the debounce check sees.
    fun clearState() {
        state.requests.clear()
        state.lastPullTimestamps.clear()
        state.lastPullSuccessTimestamps.clear()
    }

    /**
     * 发送拉取消息请求时立即删除拉取消息意图
     */
    internal fun removeFromPending(inbox: Int) {
        logger.debug(TAG, "remove inboxType$inbox from buffer")
        // The entry is deleted whatever its status is, including an intent that replaced the
        // consumed one.
        state.requests.delete(inbox)
    }

    /**
     * 清空 [GetMsgByUserBufferState.requests] 中的所有拉取意图
     */
    @VisibleForTesting
    fun resetRequests() {
        logger.debug(TAG, "reset pull intents")
        // Pending intents buffered after the batch was built are dropped too.
        state.requests.clear()
    }

    fun onPullResult(inbox: Int, success: Boolean) {
        // A failed pull leaves the earlier success time untouched.
        if (success) {
            state.lastPullSuccessTimestamps[inbox] = System.currentTimeMillis()
        }
    }

    companion object {
        private const val TAG = "GetMsgByUserRequestBuffer"
    }
}
