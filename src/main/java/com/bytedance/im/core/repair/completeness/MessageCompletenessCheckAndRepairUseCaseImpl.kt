/*
 * Checks a conversation's local messages for gaps against the server, saves any messages found
 * missing, and reports an event describing the result. saveContinuityCheckResult is the only entry
 * point. It waits, passes a series of gates, and asks the server for check entries starting at an
 * index taken from memory or the local store. It then narrows those entries by memory, local
 * store, a fetch by id, visibility rules and a uuid lookup. Storage reads, event reporting and the
 * callback-based fetch all go through RepairDelegate, which defaults to DefaultRepairDelegate
 * reading from ClientContext. The frequency controller both gates each check and records it.
 */
package com.bytedance.im.core.repair.completeness

import proto.MessageCheckInfo as MessageCheckEntry
import proto.MessageFetchEntry
import com.bytedance.im.core.proto.MessageBody as ServerMessage
import im.remote.RemoteFetcher
import im.client.ClientContext
import im.client.ClientException as ImClientException
import im.client.MessageFilterUtils as ConversationRepository
import com.bytedance.im.core.internal.link.usecase.getcheckinfo.GetMessageCheckInfoUseCase
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.client.CallbackAdapters
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageCompletenessInfo
import app.conversation.completeness.DefaultCompletenessFrequencyController
import app.conversation.completeness.CompletenessFrequencyController as FrequencyController
import app.conversation.completeness.ContinuityCheckResultSaver
import messagetype.MessageTypeUtils
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlinx.coroutines.delay
import callback.ResultCallback
import startup.metrics.EventLogger

private const val LOG_TAG = "MessageCompletenessCheckAndRepairUseCase"

/**
 * Exposed as a ContinuityCheckResultSaver. The delegate defaults to one built on the same
 * clientContext, and a different delegate can be passed in to replace every storage and reporting
 * call.
 */
internal class MessageCompletenessCheckAndRepairUseCaseImpl(
    private val clientContext: ClientContext,
    private val getMessageCheckInfoUseCase: GetMessageCheckInfoUseCase,
    private val frequencyController: FrequencyController,
    private val processMessageBodyUseCase: ProcessMessageBodyUseCase,
    private val delegate: RepairDelegate = DefaultRepairDelegate(clientContext)
) : ContinuityCheckResultSaver {

    /**
     * Nullable results carry meaning for the caller. A null from findExistingMessageIds or
     * hasMessageWithUuid is reported as a db failure, and a null from getLatestIndex makes the
     * start index fall back to 0.
     */
    interface RepairDelegate {
        fun getConversationRepository(): ConversationRepository
        fun getLatestIndex(conversationId: String): Long?
        fun hasMessageWithId(msgId: Long): Boolean
        fun hasMessageWithUuid(uuid: String): Boolean?
        fun getHistoryCursor(conversationId: String): Long
        fun findExistingMessageIds(msgIdList: List<Long>): List<Long>?
        fun reportEvent(key: String, params: Map<String, String>)
        fun fetchMessagesById(conversationID: String, entries: List<MessageFetchEntry>, callback: ResultCallback<Pair<List<ServerMessage>, String>>)
        val uid: String
    }

    class DefaultRepairDelegate(private val clientContext: ClientContext) : RepairDelegate {

        override fun getConversationRepository(): ConversationRepository {
            return clientContext.storage.conversationCache
        }

        override fun getLatestIndex(conversationId: String): Long? {
            // Null when no last shown message is found, which makes resolveMaxIndex use 0.
            return clientContext.storage.statsCollector.coreServices.heartbeatMode.findLastShowMessage(conversationId)?.index
        }

        override fun hasMessageWithId(msgId: Long): Boolean {
            return clientContext.storage.statsCollector.coreServices.heartbeatMode.findByServerId(msgId) != null
        }

        override fun hasMessageWithUuid(uuid: String): Boolean? {
            return clientContext.storage.statsCollector.coreServices.heartbeatMode.findByUuid(uuid) != null
        }

        /**
         * A stored cursor that is missing, non-numeric, zero or negative is replaced by the index
         * of the first message returned from a range query over indexes 1 to Long.MAX_VALUE with
         * limit 1. An empty query gives 0. For example, "120" gives 120, while "abc" falls through
         * to the query.
         */
        override fun getHistoryCursor(conversationId: String): Long {
            val cursorStr = clientContext.storage.conversationInfo.getKv(conversationId, "conv_history_cursor")
            val cursor = cursorStr?.toLongOrNull() ?: 0L
            return if (cursor <= 0L) {
                clientContext.storage.statsCollector.coreServices.heartbeatMode.queryMessageListInRange(conversationId, 1L, Long.MAX_VALUE, true, true, 1).firstOrNull()?.index ?: 0L
            } else {
                cursor
            }
        }

        override fun findExistingMessageIds(msgIdList: List<Long>): List<Long>? {
            // Does one lookup per id and always returns a list, so with this delegate the null
            // case in the caller never arises from here.
            return msgIdList.filter { clientContext.storage.statsCollector.coreServices.heartbeatMode.findByServerId(it) != null }
        }

        override fun reportEvent(key: String, params: Map<String, String>) {
            EventLogger.create(clientContext)
                .event(key)
                .params(params)
                .report()
        }

        override fun fetchMessagesById(conversationID: String, entries: List<MessageFetchEntry>, callback: ResultCallback<Pair<List<ServerMessage>, String>>) {
            // The result arrives asynchronously through the callback, which
            // fetchMessagesFromServer turns into a suspension.
            return clientContext.storage.messageCache.fetchMessagesById(conversationID, entries, callback)
        }

        override val uid: String
            get() = clientContext.config.uid.toString()
    }

    companion object {
        /**
         * Wires the use cases to the given fetcher and context and keeps the default delegate.
         */
        fun newInstance(
            remoteFetcher: RemoteFetcher,
            clientContext: ClientContext
        ): ContinuityCheckResultSaver {
            return MessageCompletenessCheckAndRepairUseCaseImpl(
                clientContext,
                GetMessageCheckInfoUseCase(remoteFetcher, clientContext),
                DefaultCompletenessFrequencyController(clientContext),
                ProcessMessageBodyUseCase(clientContext)
            )
        }
    }

    /**
     * step 1. check info api call
     */
    private suspend fun fetchMessageCompletenessInfo(
        conversation: Conversation,
        requestIndex: Long,
        count: Int
    ): MessageCompletenessInfo? {
        // Any Exception from the request is logged and turned into null, and the caller then
        // returns without recording a check or reporting.
        return try {
            clientContext.taskQueue.info(LOG_TAG, "${conversation.conversationId} fetchMessageCompletenessInfo, with request index $requestIndex")
            getMessageCheckInfoUseCase.getMessageCheckInfo(conversation.inboxType, conversation.conversationId, conversation.conversationShortId, conversation.conversationType, requestIndex, count)
        } catch (e: Exception) {
            clientContext.taskQueue.error(LOG_TAG, "fetchCheckInfoWithContinuation", e)
            null
        }
    }

    /**
     * step 2. fetch missing messages from server by id
     */
    private suspend fun fetchMessagesFromServer(
        conversationId: String,
        entries: List<MessageCheckEntry>
    ): Result<Pair<List<ServerMessage>, String>> {
        // An empty list returns success with no messages and an empty cursor, without calling the
        // delegate.
        return if (entries.isEmpty()) {
            Result.success(Pair(listOf(), ""))
        } else {
            try {
                // Each fetch entry carries the check entry's msg_id and extra unchanged.
                val fetchEntries = entries.map { MessageFetchEntry(it.msg_id, it.extra) }
                // The callback-based fetch is suspended on here. Only ImClientException becomes a
                // failure Result, and any other exception propagates out of
                // saveContinuityCheckResult.
                val fetchMessageResult = suspendCoroutine<Pair<List<ServerMessage>, String>> { continuation ->
                    delegate.fetchMessagesById(conversationId, fetchEntries, CallbackAdapters.fromContinuation(continuation))
                }
                Result.success(fetchMessageResult)
            } catch (t: ImClientException) {
                clientContext.taskQueue.error(LOG_TAG, "getMessagesWithContinuation", t)
                Result.failure(t)
            }
        }
    }

    /**
     * step 3.1 exclude messages present in memory cache
     */
    private fun filterMissingInMemory(
        conversationId: String,
        missingMsg: List<MessageCheckEntry>,
        memoryMessages: List<Message2>
    ) : List<MessageCheckEntry> {
        // Keeps entries whose msg_id equals no in-memory msgId. An entry with a null msg_id would
        // always be kept, but the caller drops non-positive and null ids before this step.
        return missingMsg.filter { checkEntry ->
            memoryMessages.none { msg -> checkEntry.msg_id != null && checkEntry.msg_id == msg.msgId }
        }.let { notExisted ->
            clientContext.taskQueue.info(
                LOG_TAG,
                "$conversationId, check info size ${missingMsg.size}, missing in memory size ${notExisted.size}"
            )
            notExisted
        }
    }

    /**
     * step 3.2 exclude messages present in db cache
     */
    private fun excludeMessagesInDb(
        conversationId: String,
        missingMsg: List<MessageCheckEntry>,
        existingIdList: List<Long>
    ): List<MessageCheckEntry> {
        val result =  if (missingMsg.isEmpty()) {
            listOf()
        } else {
            // Uses a plain membership test. Because the caller passes an empty list when the id
            // lookup returns null, nothing is excluded in that case.
            missingMsg.filter { !existingIdList.contains(it.msg_id) }
        }
        clientContext.taskQueue.info(LOG_TAG, "$conversationId missing in DB size ${result.size}")
        return result
    }

    /**
     * step 4. get visible messages
     */
    private fun filterVisibleMissing(
        conversationId: String,
        conversation: Conversation,
        serverMessages: List<ServerMessage>,
        filteredMissing: List<MessageCheckEntry>
    ): List<MessageCheckEntry> {
        val result = if (filteredMissing.isEmpty()) {
            listOf()
        } else {
            // Reads the conversation again so the current minIndex is used, falling back to the
            // instance passed in.
            val latestConversation = delegate.getConversationRepository().getConversation(conversationId) ?: conversation
            val currentUid = delegate.uid
            val minIndex = latestConversation.minIndex
            // Server messages with a null or non-positive id can never match a check entry.
            val validServerMessages = serverMessages.filter { it.server_message_id != null && it.server_message_id > 0L }
            filteredMissing.filter { missingItem ->
                val found = validServerMessages.firstOrNull { serverMsg -> serverMsg.server_message_id == missingItem.msg_id }
                // An entry with no matching server message is dropped here, so every entry this
                // returns has a server body.
                val sType = found?.message_type ?: return@filter false
                if (MessageTypeUtils.isHiddenType(sType) || MessageTypeUtils.isCommandType(sType)) {
                    return@filter false
                }
                // A missing index counts as 0, so such a message is dropped whenever minIndex is 0
                // or more.
                val index = found.index_in_conversation ?: 0L
                // skip messages at or below the conversation's min index
                if (index <= minIndex) {
                    return@filter false
                }
                val visible = found.ext?.get("s:visible")
                val invisible = found.ext?.get("s:invisible")
                // "s:visible", when present, takes precedence: the uid must appear in it.
                // Otherwise, "s:invisible", when present, must not contain the uid. With neither
                // key the message counts as visible.
                val visibleToUser = if (visible != null) {
                    visible.contains(currentUid)
                } else if (invisible == null) {
                    true
                } else {
                    !invisible.contains(currentUid)
                }
                // Besides visibility, the server status must be exactly 0.
                found.status == 0 && visibleToUser
            }
        }
        clientContext.taskQueue.info(LOG_TAG, "$conversationId visible missing size ${result.size}")
        return result
    }

    /**
     * step 5. exclude messages already saved in db, tracking db failures
     */
    private fun findMissingMessages(
        serverMessages: List<ServerMessage>,
        filteredMissing: List<MessageCheckEntry>
    ): Pair<List<MessageCheckEntry>, Boolean> {
        var hasDbFailure = false
        // An entry is kept only when its server message has a positive id that the store cannot
        // find by id, and its ext has "s:client_message_id". Entries whose message is found by id,
        // or that lack ext or uuid, are dropped.
        val realMissing = filteredMissing.filter { checkEntry ->
            val found = serverMessages.firstOrNull { serverMsg -> serverMsg.server_message_id == checkEntry.msg_id }
            if (found?.server_message_id != null && found.server_message_id!! > 0 && !delegate.hasMessageWithId(found.server_message_id!!)) {
                // use uuid to ensure db
                val msgExtMap = found.ext
                if (msgExtMap != null) {
                    val uuid = msgExtMap["s:client_message_id"]
                    if (uuid != null) {
                        val existed = delegate.hasMessageWithUuid(uuid)
                        // The flag is set by the first null uuid lookup and stays set for the rest
                        // of the pass.
                        if (!hasDbFailure && existed == null) {
                            hasDbFailure = true
                        }
                        // A null lookup keeps the entry, so a db failure leans toward treating the
                        // message as missing. Only a definite true drops it.
                        return@filter existed == null || !existed
                    }
                }
            }
            false
        }
        clientContext.taskQueue.info(LOG_TAG, "final missing size ${realMissing.size} with db failure $hasDbFailure")
        return realMissing to hasDbFailure
    }

    /**
     * step 6. repair: save missing messages
     */
    private suspend fun repairMissingMessages(
        conversationId: String,
        cursor: String,
        missingMsg: List<ServerMessage>,
        startTime: Long,
        inboxType: Int
    ): List<Message2> {
        // When nothing is missing or repair is disabled, the result is an empty list, so the event
        // reports 0 repaired messages even though missing messages are still counted.
        if (missingMsg.isEmpty() || !frequencyController.isMessageRepairEnabled()) {
            clientContext.taskQueue.info(LOG_TAG, "$conversationId nothing to repair, is repair enabled: ${frequencyController.isMessageRepairEnabled()}")
            return listOf()
        }
        val savedMsgs = arrayListOf<Message2>()
        // Passes the cursor returned with the fetch and the "repair_message" tag to the processor
        // along with the bodies.
        val processResult = processMessageBodyUseCase.processMessages(
            missingMsg,
            "repair_message",
            7,
            cursor,
            inboxType
        )
        processResult.forEach {
            val message = it.savedMessage
            val messageBodyKind = it.kind
            // Only bodies saved as messages count as saved. Other kinds, or a null message, are
            // left out of the repaired count.
            if (messageBodyKind == ProcessMessageBodyUseCase.MessageBodyKind.Saved && message != null) {
                savedMsgs.add(message)
            }
        }
        clientContext.taskQueue.info(LOG_TAG, "$conversationId repair saved size ${savedMsgs.size}")
        return savedMsgs
    }

    /**
     * Every early return skips the event report, and only returns after a usable check response
     * have recorded a check. The continuity result is not used to gate anything and only appears
     * in the report.
     */
    override suspend fun saveContinuityCheckResult(conversationId: String, messages: List<Message2>, continuityResult: Boolean?) {
        clientContext.taskQueue.info(LOG_TAG, "$conversationId start check for size ${messages.size} and continuity result $continuityResult")
        if (conversationId.isEmpty()) {
            clientContext.taskQueue.info(LOG_TAG, "empty conv id, return")
            return
        }
        // 3s delay
        delay(3000L)
        // Both the count and the conversation are read after the delay.
        val count = clientContext.options.completenessConfig.messageCheckCount
        val c = delegate.getConversationRepository().getConversation(conversationId)
        if (c == null) {
            clientContext.taskQueue.info(LOG_TAG, "null conversation, return")
            return
        }
        // temp conv local processing
        if (c.isTemp) {
            clientContext.taskQueue.info(LOG_TAG, "temp conversation, return")
            return
        }
        // still loading
        if (messages.size < count && c.hasMore()) {
            clientContext.taskQueue.info(LOG_TAG, "conv still loading, return")
            return
        }
        // inbox not initialised yet
        if (!clientContext.storage.cacheManager.isInitialized(c.inboxType)) {
            clientContext.taskQueue.info(LOG_TAG, "inbox still initialising, return")
            return
        }
        // frequency recorder
        if (!frequencyController.shouldCheckMessages(conversationId)) {
            clientContext.taskQueue.info(LOG_TAG, "$conversationId should not perform check, return")
            return
        }
        // by db or memory
        val requestIndex = resolveMaxIndex(c, messages)
        // step 1. check info
        val checkInfoResult = fetchMessageCompletenessInfo(c, requestIndex, count)
            ?: return
        if (checkInfoResult.isDemoted || !checkInfoResult.isRequestSuccess) {
            clientContext.taskQueue.info(LOG_TAG, "$conversationId response demoted or failed, return")
            return
        }
        // Recorded only after a successful, non-demoted response, so failed requests do not count
        // toward the frequency limit.
        frequencyController.recordMessageCheck(conversationId)
        // step 2.1 filter invalid
        val filteredByMemory = filterMissingInMemory(
            conversationId,
            checkInfoResult.msgCheckInfoList.filter { (it.msg_id ?: 0L) > 0L },
            messages
        )
        // step 2.2 filter db cache
        val existingIds = delegate.findExistingMessageIds(filteredByMemory.mapNotNull { it.msg_id })
        val excludedDb = excludeMessagesInDb(
            conversationId,
            filteredByMemory,
            existingIds ?: emptyList()
        )
        // step 2.3 fetch messages from server
        val fetchMessageResult = fetchMessagesFromServer(conversationId, excludedDb)
        // Passed to the repair step as its start time.
        val completeTime = System.currentTimeMillis()
        if (fetchMessageResult.isFailure) {
            clientContext.taskQueue.info(LOG_TAG, "$conversationId get messages from server by id failed, return")
            return
        }
        // The failure case has already returned, so the default only covers a type-level gap.
        val messageResults = fetchMessageResult.getOrDefault(Pair(listOf(), ""))
        // step 2.4 filter visible messages only
        val filteredVisibleMsgs = filterVisibleMissing(conversationId, c, messageResults.first, excludedDb)
        // step 2.5 exclude messages already saved in db
        val finalRealMissing = findMissingMessages(messageResults.first, filteredVisibleMsgs)
        // step 3. repair
        val realMissingMsg = finalRealMissing.first.mapNotNull { entry -> messageResults.first.firstOrNull { it.server_message_id == entry.msg_id } }
        val repairedMessages = repairMissingMessages(
            conversationId,
            messageResults.second,
            realMissingMsg,
            completeTime,
            c.inboxType
        )
        // 大于当前最新消息index，认为是新的缺失
        val newMissing = realMissingMsg.filter { it.index_in_conversation > requestIndex }
        // 小于等于历史游标，认为是旧的缺失
        val historyCursor = delegate.getHistoryCursor(conversationId)
        // Counted independently of newMissing, so one message can fall into both groups or
        // neither.
        val oldMissing = realMissingMsg.filter { it.index_in_conversation <= historyCursor }
        // 连续性校验结果
        val continuityCheckResult = when (continuityResult) {
            false -> "0"
            true -> "1"
            null -> "2"
        }
        // db缓存是否出现异常
        val hasDbFailure = if (existingIds != null && !finalRealMissing.second) "0" else "1"
        // The earlier gate returned when the inbox was not initialized, so this is 3 unless the
        // state changed during the awaited steps.
        val inboxInitState = when {
            // 当前收件箱已经初始化完成
            clientContext.storage.cacheManager.isInitialized(c.inboxType) -> 3
            clientContext.storage.cacheManager.isEnabled(c.inboxType) -> 0
            else -> 1
        }
        // Same bodies as realMissingMsg, used to list message types in the same order as the
        // reported ids.
        val typeList = finalRealMissing.first.mapNotNull { entry -> messageResults.first.firstOrNull { it.server_message_id == entry.msg_id } }
        delegate.reportEvent(
            "im_messages_missing_check",
            mapOf(
                "inbox" to c.inboxType.toString(),
                "missing_count" to finalRealMissing.first.size.toString(),
                "conversation_type" to checkInfoResult.conversationType.toString(),
                "total_check_count" to checkInfoResult.msgCheckInfoList.size.toString(),
                "total_memory_count" to messages.size.toString(),
                "request_msg_index" to requestIndex.toString(),
                "missing_message_id_list" to finalRealMissing.first.joinToString(",") {
                    it.msg_id.toString()
                },
                "message_type_list" to typeList.joinToString(",") { it.message_type.toString() },
                "conversation_id" to conversationId,
                "conversation_short_id" to c.conversationShortId.toString(),
                "repaired_msg_count" to repairedMessages.size.toString(),
                "new_missing_count" to newMissing.size.toString(),
                "old_missing_count" to oldMissing.size.toString(),
                "continuity_check_result" to continuityCheckResult,
                "has_db_failure" to hasDbFailure,
                "conv_history_cursor" to historyCursor.toString(),
                "conv_has_more" to c.hasMore().toString(),
                "inbox_init_state" to inboxInitState.toString()
            )
        )
    }

    /**
     * start index: memory -> db
     */
    private fun resolveMaxIndex(
        conversation: Conversation,
        messages: List<Message2>
    ): Long {
        // Takes the highest index among memory messages with a positive msgId and a positive
        // index, then the delegate's latest index, then 0. For example, indexes 10 and 15 where
        // the 15 has msgId 0 give 10.
        val maxIndex = messages.filter { (it.msgId) > 0L }.filter { it.index > 0L }.maxOfOrNull { it.index } ?: delegate.getLatestIndex(
            conversation.conversationId
        )?.toLong() ?: 0L
        // Clamps a negative delegate index to 0.
        return max(maxIndex, 0L)
    }
}
