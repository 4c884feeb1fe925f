/*
 * Creates a conversation on the server, saves it locally and records timing metrics for each
 * attempt. Both entry points end in sendCreateRequestOverNetwork, which calls doNetworkRequest.
 * When a conversation comes back, processConversationInfoUseCase saves it on the IO scope, then
 * conversationCache is updated on mainDispatcher. create wraps the send in retryScheduler only
 * when a prefetchId is given. Each result carries an optional conversation, error and group
 * RequestMetrics, and may be published to the storage eventBus as a KitView.
 */
package conversation4

import android.os.SystemClock
import callback.Callback2
import im.client.ClientContext
import im.client.ConversationTypes
import com.bytedance.im.core.internal.utils.isRetryableError
import com.bytedance.im.core.internal.utils.createConversation
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.CreateMetrics
import com.bytedance.im.core.model.ErrorInfo
import com.bytedance.im.core.model.KitView
import com.bytedance.im.core.proto.IMCMD
import conversation.ConversationController
import conversationinfo.ProcessConversationInfoUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import startup.metrics.EventLogger
import metrics.RequestMetrics
import app.common.outcome.Outcome
import com.bytedance.im.core.proto.CommonRequest
import proto.CreateConversationBody
import im.remote.FetchRequest
import im.remote.NetworkException
import im.remote.RemoteFetcher
import network.retry.RetryScheduler

/**
 * CreateConversationUseCase - Handles conversation creation requests.
 */
class CreateConversationUseCase(
    private val remoteFetcher: RemoteFetcher,
    private val clientContext: ClientContext,
    private val processConversationInfoUseCase: ProcessConversationInfoUseCase,
    private val retryScheduler: RetryScheduler,
    private val fakeWriteConversationUseCase: ConversationController,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    /**
     * This command value is part of the retry key in create and in buildConversationKey, so both
     * produce the same key for the same short id.
     */
    private val createConversationCmd = IMCMD.CREATE_CONVERSATION_V2.value

    /**
     * Builds a one-to-one request whose members are the current uid followed by id. It passes no
     * prefetchId, so create sends once without retryScheduler.
     */
    suspend fun createSingleConversation(
        inboxType: Int,
        id: Long,
        listener: Callback2<Conversation>?
    ): ConversationResult {
        val ownerId = clientContext.config.uid
        // If id equals ownerId, the list holds the same uid twice; nothing here removes it.
        val uidList = listOf(ownerId, id)
        val conversationType = ConversationTypes.ONE_TO_ONE_TYPE

        val result = create(
            inboxType,
            conversationType,
            uidList,
            uniqueId = null,
            ext = emptyMap(),
            biz = null,
            channel = null,
            name = null,
            description = null,
            prefetchId = null
        )
        // The listener is called only after create returns, including any retries: with the
        // conversation, else with the error.
        notifyListener(result, listener)
        return result
    }

    /**
     * Gives the request id create uses for a prefetched conversation, for example convShortId 42
     * gives buildRequestId("42", createConversationCmd).
     */
    fun buildConversationKey(convShortId: Long): String =
        retryScheduler.buildRequestId(convShortId.toString(), createConversationCmd)

    /**
     * Re-sends a stored request directly, not through retryScheduler. Checks run in order and the
     * first failure returns: code -3 when conv_short_id is absent or unknown to
     * hasConversationInDb, -1 when conversation_type is absent, -2 when inbox_type is absent.
     */
    suspend fun retryCreateGroupConversationWithRequest(request: CommonRequest): ConversationResult {
        val prefetchId = request.body.create_conversation_v2_body.conv_short_id
            ?: return ConversationResult(
                error = ErrorInfo.newBuilder()
                    .code(-3)
                    .build()
            )
        if (!hasConversationInDb(prefetchId)) {
            return ConversationResult(
                error = ErrorInfo.newBuilder()
                    .code(-3)
                    .build()
            )
        }
        val conversationType = request.body.create_conversation_v2_body.conversation_type
            ?: return ConversationResult(
                error = ErrorInfo.newBuilder()
                    .code(-1)
                    .build()
            )
        val inboxType = request.inbox_type
            ?: return ConversationResult(
                error = ErrorInfo.newBuilder()
                    .code(-2)
                    .build()
            )
        val result = sendCreateRequestOverNetwork(
            conversationType,
            inboxType,
            request,
            prefetchId
        )
        // isSuccess also holds for non-retryable errors, so the short id is cleared then too; the
        // third argument is true exactly when no conversation came back.
        if (result.isSuccess) {
            // Falls back to the request's short id, which was checked non-null at the top, so the
            // list passed below is never empty.
            val conversationShortId = result.getConversation()?.conversationShortId
                ?: request.body.create_conversation_v2_body.conv_short_id
            clientContext.storage.memberHelper.clearConvShortIds(
                conversationShortId?.let { listOf(it) } ?: emptyList(),
                false,
                !result.hasConversation()
            )
        }
        return result
    }

    /**
     * Any uid ≤ 0 rejects the whole call with code -1015 before a request is built, for example
     * [5, 0] fails on 0 with no network call. An empty list passes the loop.
     */
    private suspend fun create(
        inboxType: Int,
        conversationType: Int,
        ids: List<Long>,
        uniqueId: String?,
        ext: Map<String, String>,
        biz: String?,
        channel: String?,
        name: String?,
        description: String?,
        prefetchId: Long?
    ): ConversationResult {
        clientContext.taskQueue.info(TAG, "create group start")
        for (uid in ids) {
            if (uid <= 0) {
                return ConversationResult(
                    error = ErrorInfo.newBuilder()
                        .code(-1015)
                        .build()
                )
            }
        }
        val request = createConversation(
            clientContext,
            inboxType,
            conversationType,
            ids,
            uniqueId,
            ext,
            biz,
            channel,
            name,
            description,
            prefetchId
        )
        clientContext.taskQueue.info(
            TAG,
            "build request: cid=${request.body.create_conversation_v2_body.conv_short_id}, name=${request.body.create_conversation_v2_body.name}"
        )
        // With a prefetchId, the send runs inside executeRequestWithRetry keyed by that id's
        // string and the create command; without one it is sent once.
        return if (prefetchId != null) {
            retryScheduler.executeRequestWithRetry(
                prefetchId.toString(),
                createConversationCmd,
                request
            ) {
                sendCreateRequestOverNetwork(
                    conversationType,
                    inboxType,
                    request,
                    prefetchId
                )
            }
        } else {
            sendCreateRequestOverNetwork(
                conversationType,
                inboxType,
                request,
                prefetchId
            )
        }
    }

    /**
     * fakeWriteConvShortId does not change the request; it is only passed into KitView events and
     * conversationCache.onCreateConversation.
     */
    private suspend fun sendCreateRequestOverNetwork(
        conversationType: Int,
        inboxType: Int,
        request: CommonRequest,
        fakeWriteConvShortId: Long?
    ): ConversationResult {
        clientContext.taskQueue.info(TAG, "send create group request")
        // CreateMetrics is always built, but RequestMetrics exists only for GROUP_TYPE, which is
        // why every later use of requestMetrics is null-safe.
        val metrics = createMetrics(conversationType)
        val requestMetrics = startRequestMetrics(conversationType)
        markRequestStart(metrics)

        val networkResult = doNetworkRequest(request)
        finishNetworkMetrics(metrics, requestMetrics)

        val responseBody = networkResult.responseBody
        // A body without a conversation takes the same path as a thrown network error; this branch
        // reports is_success "0" through reportSuccessMetrics.
        if (responseBody == null || responseBody.conversation == null) {
            reportSuccessMetrics(metrics, requestMetrics)
            // The exception's error wins; otherwise code -1028 carries the server's check_message
            // when a body came back.
            val error = networkResult.error ?: ErrorInfo.newBuilder().code(
                -1028
            ).checkMessage(
                responseBody?.check_message
            ).build()
            clientContext.taskQueue.info(
                TAG,
                "create group failed, isRecoverableFailure=${networkResult.isRecoverableFailure}"
            )
            // Only non-recoverable failures are published here, with a null conversation;
            // recoverable ones return without an event.
            if (!networkResult.isRecoverableFailure) {
                clientContext.storage.eventBus.handleSyncEvent(
                    KitView(
                        fakeWriteConvShortId,
                        null,
                        error,
                        requestMetrics?.toSnapshot()
                    )
                )
            }
            return ConversationResult(error = error, requestMetrics = requestMetrics)
        }

        // Set here so subTsTime measures the gap between networkEnd and the start of local
        // processing.
        markLocalProcessStart(metrics)
        clientContext.taskQueue.info(TAG, "try save conversationInfo into db")
        val conversationInfo = responseBody.conversation
        // The save runs on the IO scope; a missing log id is passed on as the literal
        // "null_log_id".
        val saveConversationIntoDBResult = withContext(clientContext.executor.ioScope) {
            processConversationInfoUseCase.process(
                inboxType,
                conversationInfo,
                responseBody.is_existed,
                networkResult.logId ?: "null_log_id"
            )
        }

        // Called on both outcomes; is_success is "1" only when the save produced a conversation.
        reportFailureMetrics(metrics, requestMetrics, saveConversationIntoDBResult.conversation)
        val result = if (saveConversationIntoDBResult.conversation == null) {
            ConversationResult(error = saveConversationIntoDBResult.error, requestMetrics = requestMetrics)
        } else {
            // The cache is updated on mainDispatcher, and only when a conversation was saved.
            withContext(mainDispatcher) {
                clientContext.storage.conversationCache.onCreateConversation(
                    fakeWriteConvShortId,
                    saveConversationIntoDBResult.conversation
                )
            }
            // A successful result still holds a non-null ErrorInfo carrying only check_message.
            ConversationResult(
                conversation = saveConversationIntoDBResult.conversation,
                error = ErrorInfo.newBuilder().checkMessage(
                    responseBody.check_message
                ).build(),
                requestMetrics = requestMetrics
            )
        }
        // One-to-one results are always published. Other types publish only when isSuccess, so a
        // failed save with a null or retryable error sends no event.
        if (result.isSuccess || conversationType == ConversationTypes.ONE_TO_ONE_TYPE) {
            clientContext.storage.eventBus.handleSyncEvent(result.toConversationCreateEvent(fakeWriteConvShortId))
        }
        clientContext.taskQueue.info(TAG, "create group chat result: $result")
        return result
    }

    /**
     * Only NetworkException is turned into a NetworkResult; other exceptions propagate to the
     * caller. isRecoverableFailure is true only when the exception is retryable.
     */
    private suspend fun doNetworkRequest(request: CommonRequest): NetworkResult {
        // Transport-level retry follows the options' retryEnabled (the kit's enableRetry) and is
        // separate from the retryScheduler loop in create.
        val retry = clientContext.options.retryEnabled
        return try {
            val response = remoteFetcher.fetch(FetchRequest(request), retry).response
            // A null response or body leaves responseBody null with no error, so
            // sendCreateRequestOverNetwork reports code -1028.
            val responseBody = response?.body
            NetworkResult(
                responseBody = responseBody?.create_conversation_v2_body,
                error = null,
                logId = response?.log_id,
                isRecoverableFailure = false
            )
        } catch (ie: NetworkException) {
            clientContext.taskQueue.error(
                TAG,
                "create conversation error",
                ie
            )
            NetworkResult(
                responseBody = null,
                error = ErrorInfo.newBuilder()
                    .code(ie.code)
                    .message(ie.message)
                    .cause(ie)
                    .build(),
                logId = null,
                isRecoverableFailure = ie.isRetryable
            )
        }
    }

    /**
     * Callbacks run on mainDispatcher, and there is no switch when listener is null. A null
     * conversation calls onError even if the error is null.
     */
    private suspend fun notifyListener(
        result: ConversationResult,
        listener: Callback2<Conversation>?
    ) {
        listener?.let { cb ->
            withContext(mainDispatcher) {
                val conversation = result.getConversation()
                if (conversation != null) cb.onSuccess(conversation) else cb.onError(result.getError())
            }
        }
    }

    /**
     * All CreateMetrics durations use uptimeMillis; RequestMetrics keeps its own elapsedRealtime
     * timestamps.
     */
    private fun createMetrics(conversationType: Int): CreateMetrics = CreateMetrics().apply {
        startUptime = SystemClock.uptimeMillis()
        this.conversationType = conversationType
    }

    /**
     * The takeIf drops the new RequestMetrics for any type other than GROUP_TYPE, so start is
     * never called for them.
     */
    private fun startRequestMetrics(conversationType: Int): RequestMetrics? =
        RequestMetrics("imsdk_group_chat_create").takeIf {
            conversationType == ConversationTypes.GROUP_TYPE
        }?.also {
            it.start(SystemClock.elapsedRealtime())
        }

    /**
     * Checks the short id through the transport's containsShortId;
     * retryCreateGroupConversationWithRequest refuses to resend when it is false.
     */
    private fun hasConversationInDb(convShortId: Long): Boolean =
        clientContext.storage.statsCollector.coreServices.transport.containsShortId(convShortId)

    private fun markRequestStart(metrics: CreateMetrics) {
        metrics.requestStart = SystemClock.uptimeMillis()
    }

    private fun markLocalProcessStart(metrics: CreateMetrics) {
        metrics.localStart = SystemClock.uptimeMillis()
        // For example, networkEnd 1000 and localStart 1030 give subTsTime 30.
        metrics.subTsTime = metrics.localStart - metrics.networkEnd
    }

    private fun finishNetworkMetrics(
        metrics: CreateMetrics,
        requestMetrics: RequestMetrics?
    ) {
        metrics.networkEnd = SystemClock.uptimeMillis()
        // For example, requestStart 800 and networkEnd 1000 give networkTime 200.
        metrics.networkTime = metrics.networkEnd - metrics.requestStart
        requestMetrics?.markNetworkEnd(SystemClock.elapsedRealtime())
    }

    /**
     * Used when no conversation came back from the network. It reports only network and whole time
     * with is_success "0", and marks requestMetrics unsuccessful.
     */
    private fun reportSuccessMetrics(
        metrics: CreateMetrics,
        requestMetrics: RequestMetrics?
    ) {
        metrics.wholeTime = SystemClock.uptimeMillis() - metrics.startUptime
        EventLogger.create(clientContext)
            .event("imsdk_create_conversation")
            .param("network_time", metrics.networkTime)
            .param("whole_time", metrics.wholeTime)
            .param("conversation_type", metrics.conversationType)
            .param("is_success", "0")
            .report()
        requestMetrics?.finish(SystemClock.elapsedRealtime())
        requestMetrics?.setSuccess(false)
    }

    private fun reportFailureMetrics(
        metrics: CreateMetrics,
        requestMetrics: RequestMetrics?,
        conversation: Conversation?
    ) {
        metrics.runStart = SystemClock.uptimeMillis()
        // runStart is read after the save, so onRunTime covers the IO work, for example localStart
        // 1030 and runStart 1080 give 50.
        metrics.onRunTime = metrics.runStart - metrics.localStart
        metrics.endUptime = SystemClock.uptimeMillis()
        // endUptime is read right after runStart, so mainTsTime only spans two consecutive clock
        // reads.
        metrics.mainTsTime = metrics.endUptime - metrics.runStart
        // startUptime comes from this attempt's createMetrics, so under retryScheduler each
        // attempt measures only itself.
        metrics.wholeTime = metrics.endUptime - metrics.startUptime
        EventLogger.create(clientContext)
            .event("imsdk_create_conversation")
            .param("network_time", metrics.networkTime)
            .param("sub_ts_time", metrics.subTsTime)
            .param("on_run_time", metrics.onRunTime)
            .param("main_ts_time", metrics.mainTsTime)
            .param("whole_time", metrics.wholeTime)
            .param("conversation_type", metrics.conversationType)
            .param("is_success", if (conversation != null) "1" else "0")
            .report()
        requestMetrics?.finish(SystemClock.elapsedRealtime())
        requestMetrics?.setSuccess(conversation != null)
    }

    companion object {
        private const val TAG = "TAG_CreateConversationUseCase"
    }

    /**
     * Returned from every path. An error may be present alongside a conversation, so callers check
     * getConversation rather than the error.
     */
    class ConversationResult(
        private val conversation: Conversation? = null,
        private val error: ErrorInfo? = null,
        private val requestMetrics: RequestMetrics? = null
    ) : Outcome {
        // True once a conversation exists or the error is not one that can be retried
        override val isSuccess: Boolean
            get() = conversation != null || (error != null && !error.isRetryableError())

        fun getConversation(): Conversation? = conversation
        fun getError(): ErrorInfo? = error
        fun hasConversation(): Boolean = conversation != null

        /**
         * id becomes the KitView's first argument; the metrics snapshot is null for non-group
         * types.
         */
        fun toConversationCreateEvent(id: Long?): KitView =
            KitView(
                id,
                conversation,
                error,
                requestMetrics?.toSnapshot()
            )
    }

    /**
     * Passes transport results from doNetworkRequest to the send step; error is set only from a
     * caught NetworkException.
     */
    private class NetworkResult(
        val responseBody: CreateConversationBody?,
        val error: ErrorInfo?,
        val logId: String?,
        val isRecoverableFailure: Boolean
    )
}
