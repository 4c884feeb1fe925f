/*
 * Checks, for one inbox, that each conversation in the server's check info exists locally with a
 * last shown message, and repairs the conversations that do not. checkAndRepair runs a fixed
 * sequence: a gate on background state and the frequency controller, a remote check-info fetch, a
 * local DB classification, a conversation download, a per-conversation message check-info fetch, a
 * first-page repair, a DB flush and one report event. All steps share one mutable map from ConvKey
 * to ConvRepairState. Each step reads the states the previous step left and overwrites them, so
 * the steps must run in this order. DB access and reporting go through constructor lambdas that
 * default to clientContext.storage and can be swapped.
 */
package com.bytedance.im.core.repair.completeness

import convmodel.ConvInfoRequest
import convmodel.ConvKey
import android.os.SystemClock
import remote.RemoteFetcher
import im.client.ClientContext
import com.bytedance.im.core.internal.link.usecase.getcheckinfo.GetConversationCheckInfoUseCase
import com.bytedance.im.core.internal.link.usecase.getcheckinfo.GetMessageCheckInfoUseCase
import com.bytedance.im.core.internal.link.usecase.getconversationinfo.GetConversationInfoListWithoutMsgUseCase
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.ConversationType
import convhelper.ConvMsgHelper
import completeness.CompletenessCheckUseCase
import completeness.DefaultRepairFrequencyController
import completeness.FrequencyController
import repairpage.RepairFirstPageUseCase
import repairpage.RepairResult
import kotlinx.coroutines.delay

/**
 * Checks the completeness of the conversations in one inbox.
 *
 * 1. Get conversation check info from remote.
 * 2. Check if the conv and its last show message exist in local DB.
 * 3. Download convs not existing in local DB and check their message info against remote.
 * 4. Try to repair the conversations that are still missing, then report the result.
 */
internal class ConversationCompletenessCheckAndRepairUseCaseImpl(
    private val clientContext: ClientContext,
    private val conversationCheckInfoUseCase: GetConversationCheckInfoUseCase,
    private val getConversationInfoListWithoutMsgUseCase: GetConversationInfoListWithoutMsgUseCase,
    private val getMessageCheckInfoUseCase: GetMessageCheckInfoUseCase,
    private val repairFirstPageMsgInConvUseCase: RepairFirstPageUseCase,
    private val frequencyController: FrequencyController,
    private val getConvMapFromDB: (List<String>) -> Map<String, String>? = { convIds ->
        clientContext.storage.dbHelper.getConvIdAndLastUuidMapBy(convIds)
    },
    private val getLastMsgIndexFromDB: (String) -> Long = { convId ->
        clientContext.storage.dbHelper.getLastMsgIndex(convId)
    },
    private val getLastShowMsgFromDB: (String) -> Message2? = { convId ->
        clientContext.storage.dbHelper.getLastShowMsg(convId)
    },
    private val getConversationFromDB: (String) -> Conversation? = { convId ->
        clientContext.storage.dbHelper.getConversation(convId)
    },
    private val reportEvent: (String, Map<String, String>) -> Unit = { eventName, params ->
        clientContext.storage.reportHandler.report(eventName, params)
    },
) : CompletenessCheckUseCase {
    // Outcome of one conversation, held in the shared map. States are assigned in pipeline order:
    // DB states first, then MSG_CHECK_INFO_* states, then REPAIR_* states. isResolved,
    // isRepairedOrDbFailed and isRepairApiFailOrSkipped group these states for the repair step and
    // the report. The repair step also sets DEMOTED when a saved message is too new, or when a
    // repaired conversation is not visible in the DB afterwards.
    enum class ConvRepairState {
        /**
         * The conv not exists in db.
         */
        NOT_FOUND_IN_DB,

        /**
         * The last show message and the conv exist in db. Finished check.
         */
        FOUND_IN_DB_WITH_LAST_MSG,

        /**
         * The conv exists in db but the last show message not exists in db.
         */
        FOUND_IN_DB_WITHOUT_LAST_MSG,

        /**
         * The check is skipped due to demoted.
         */
        DEMOTED,

        /**
         * Fetching the message check info failed.
         */
        MSG_CHECK_INFO_API_FAIL,

        /**
         * The message check info is empty.
         */
        MSG_CHECK_INFO_EMPTY,

        /**
         * The message check info is not empty.
         */
        MSG_CHECK_INFO_NON_EMPTY,

        /**
         * Repair is skipped because the frequency controller is not available.
         */
        REPAIR_SKIPPED,

        /**
         * The conv has a last message in db after repair. Finished check.
         */
        REPAIR_SUCCESS_WITH_MSG,

        /**
         * The repair first page response but last message list is empty. Finished check.
         */
        REPAIR_SUCCESS_WITH_NO_MSG,

        /**
         * Repair first page failed at api call. Finished check.
         */
        REPAIR_FAIL_AT_API_CALL,

        /**
         * Repair first page failed at db inserting. Finished check.
         */
        REPAIR_FAIL_AT_DB_INSERT,

        /**
         * Unknown state
         */
        UNKNOWN
    }

    // Runs the whole pipeline for one inbox; pullSuccess is used only in the report. The run
    // returns early with no summary when the gate refuses or the conversation check info is
    // demoted. When the first DB lookup fails, it sends only a DB error event.
    override suspend fun checkAndRepair(inboxId: Int, pullSuccess: Boolean) {
        // Waits 11 seconds before the gate. As a suspend point, this lets cancellation of the
        // calling coroutine end the run here.
        delay(11000)
        // shouldPerformCheck records this inbox with the frequency controller. A run that passes
        // the gate therefore counts toward the limit even if it stops early later.
        if (!shouldPerformCheck(inboxId)) {
            return
        }

        // Taken after the delay and the gate, so the reported duration covers only remote and DB
        // work. The same value is passed to each first-page repair.
        val startTime = SystemClock.uptimeMillis()

        val conversationCheckInfoResponse = conversationCheckInfoUseCase.fetchCheckInfo(inboxId)
        if (conversationCheckInfoResponse.isDemoted) {
            clientContext.taskQueue.info(TAG, "demoted response for $inboxId")
            return
        }

        // Every key starts as UNKNOWN. Later steps only replace values of existing keys, which is
        // not a structural change, so the forEach loops below can assign while they iterate.
        val convRepairStateMap = conversationCheckInfoResponse.convKeys
            .associateWithTo(mutableMapOf()) { ConvRepairState.UNKNOWN }
        // 1. Check against local db
        if (loadConvsFromDb(inboxId, convRepairStateMap)) {
            reportDbError(inboxId)
            return
        }
        // Captured now because later steps overwrite these states. The report uses this list to
        // keep conversations that already existed locally without a last message out of the
        // past-fail counts.
        val hasLocalCtxNoLastMsgConvIds = convRepairStateMap.filterValues {
            it == ConvRepairState.FOUND_IN_DB_WITHOUT_LAST_MSG
        }.keys.map {
            it.conv_id
        }
        // Also captured before the download. For each conversation absent from the DB, it records
        // whether a message index above zero was already stored locally. For example, a
        // conversation whose stored last index is 57 maps to true; if it later ends repaired or
        // DB-failed, it counts as a past conversation failure rather than a past message failure.
        val pastConvIdsToPresence = convRepairStateMap.filterValues {
            it == ConvRepairState.NOT_FOUND_IN_DB
        }.keys.associate {
            val convId = it.conv_id
            convId to (getLastMsgIndexFromDB(convId) > 0)
        }
        // 2. Download convs not exists in local db
        downloadMissingConvsInDb(inboxId, convRepairStateMap)
        // 3. Check received message info with messages of remote
        updateResultWithMsgCheckInfo(inboxId, convRepairStateMap)
        // 4. Repair not existent conversations with repair first page api
        repairMissingConvs(inboxId, convRepairStateMap, startTime)
        // 5. Flush db
        clientContext.storage.dbHelper.flush()
        // 6. Report metrics
        reportRepairSummary(
            inboxId,
            convRepairStateMap,
            pullSuccess,
            hasLocalCtxNoLastMsgConvIds,
            pastConvIdsToPresence,
            startTime
        )
    }

    /**
     * @return is result status is failed
     */
    private fun loadConvsFromDb(inboxId: Int, map: MutableMap<ConvKey, ConvRepairState>): Boolean {
        // A null result means the DB query itself failed. Returning true makes the caller send
        // reportDbError and stop. An empty map is not a failure: every key then becomes
        // NOT_FOUND_IN_DB.
        val convIdAndUuidMap = getConvMapFromDB(map.keys.map { it.conv_id }) ?: return true
        clientContext.taskQueue.info(
            TAG,
            "inbox $inboxId conv from DB ${convIdAndUuidMap.entries}"
        )
        map.forEach { (convKey, _) ->
            val convId = convKey.conv_id
            val lastUuidInDb = convIdAndUuidMap[convId]
            // Null means there is no row for this conversation. An empty string means the row
            // exists but holds no last shown message uuid. In that case the last show message is
            // looked up directly and, if found, written back onto the conversation.
            if (lastUuidInDb == null) {
                // conv not exists in db
                map[convKey] = ConvRepairState.NOT_FOUND_IN_DB
            } else if (lastUuidInDb.isEmpty()) {
                // last show msg uuid not exists in db
                val lastShowMsg = getLastShowMsgFromDB(convId)
                if (lastShowMsg == null) {
                    map[convKey] = ConvRepairState.FOUND_IN_DB_WITHOUT_LAST_MSG
                } else {
                    val conv = getConversationFromDB(convId)
                    // The last message is written back only when both the message and the
                    // conversation row load. If the row cannot be loaded, the conversation is
                    // treated as lacking its last message.
                    if (conv != null) {
                        // update the conv with the last show msg
                        ConvMsgHelper.updateLastMessage(
                            clientContext,
                            conv,
                            lastShowMsg,
                            -1,
                            -1,
                            "repair_first_page",
                            "",
                            false
                        )
                        map[convKey] = ConvRepairState.FOUND_IN_DB_WITH_LAST_MSG
                    } else {
                        // conv not exists
                        map[convKey] = ConvRepairState.FOUND_IN_DB_WITHOUT_LAST_MSG
                    }
                }
            } else {
                // conv and last show msg exist in db
                map[convKey] = ConvRepairState.FOUND_IN_DB_WITH_LAST_MSG
            }
        }
        // False means the lookup succeeded, however many conversations were classified as missing.
        return false
    }

    // Fetches and saves conversation info for all NOT_FOUND_IN_DB keys in one call, sending each
    // key's conv id, last index and type. It changes no state: downloaded conversations stay
    // NOT_FOUND_IN_DB, and the message check that follows judges them.
    private suspend fun downloadMissingConvsInDb(inboxId: Int, map: MutableMap<ConvKey, ConvRepairState>) {
        val missingConvKeys = map.filterValues {
            it == ConvRepairState.NOT_FOUND_IN_DB
        }.keys
        if (missingConvKeys.isEmpty()) {
            return
        }
        val convInfoRequestList = missingConvKeys.map { convKey ->
            ConvInfoRequest.Builder()
                .setConvId(convKey.conv_id)
                .setLastIndex(convKey.lastIndex)
                .setConvType(convKey.convType.value)
                .build()
        }
        val downloadedConvs = getConversationInfoListWithoutMsgUseCase.getAndSave(
            inboxId, convInfoRequestList, false
        )
        // The size of the downloaded list is only logged. Whether each conversation was saved is
        // not checked here.
        clientContext.taskQueue.info(
            TAG,
            "inbox $inboxId downloaded conv list size ${downloadedConvs.size}"
        )
    }

    // Requests message check info for every conversation not already FOUND_IN_DB_WITH_LAST_MSG,
    // including ones just downloaded. Each such key ends in exactly one of DEMOTED,
    // MSG_CHECK_INFO_API_FAIL, MSG_CHECK_INFO_EMPTY or MSG_CHECK_INFO_NON_EMPTY. The conditions
    // are checked in that order, so a demoted response wins over a failure flag.
    private suspend fun updateResultWithMsgCheckInfo(
        inboxId: Int,
        convRepairStateMap: MutableMap<ConvKey, ConvRepairState>,
    ) {
        convRepairStateMap.forEach { (convKey, convRepairState) ->
            if (convRepairState == ConvRepairState.FOUND_IN_DB_WITH_LAST_MSG) {
                return@forEach
            }
            // Read after the download step, so a conversation saved there sends its new local
            // index. Null key fields fall back to an empty id, index 0 and ONE_TO_ONE_CHAT.
            val localLastIndex = getLastMsgIndexFromDB(convKey.conv_id.orEmpty())
            val messageCheckInfoResponse = getMessageCheckInfoUseCase.fetchMessageCheckInfo(
                inboxId,
                convKey.conv_id.orEmpty(),
                convKey.lastIndex ?: 0,
                (convKey.convType ?: ConversationType.ONE_TO_ONE_CHAT).value,
                localLastIndex,
                3
            )
            convRepairStateMap[convKey] = if (messageCheckInfoResponse.isDemoted) {
                ConvRepairState.DEMOTED
            } else if (!messageCheckInfoResponse.isSuccess) {
                ConvRepairState.MSG_CHECK_INFO_API_FAIL
            } else {
                if (messageCheckInfoResponse.messages.isEmpty()) {
                    ConvRepairState.MSG_CHECK_INFO_EMPTY
                } else {
                    ConvRepairState.MSG_CHECK_INFO_NON_EMPTY
                }
            }
        }
    }

    // Calls the first-page repair for each unresolved conversation, that is, one left in
    // MSG_CHECK_INFO_NON_EMPTY, MSG_CHECK_INFO_API_FAIL or UNKNOWN. A repair that reports a saved
    // message is not accepted directly. Such conversations are collected and confirmed by a second
    // DB lookup after the loop.
    private suspend fun repairMissingConvs(
        inboxId: Int,
        convRepairStateMap: MutableMap<ConvKey, ConvRepairState>,
        startTime: Long,
    ) {
        // Read once, so availability is the same for every conversation in this run. When it is
        // false, each unresolved conversation with an id becomes REPAIR_SKIPPED without a remote
        // call.
        val available = frequencyController.isAvailable()
        val usableConvKeyList = mutableListOf<ConvKey>()
        convRepairStateMap.forEach { (convKey, state) ->
            if (state.isResolved()) {
                return@forEach
            }
            val convId = convKey.conv_id.orEmpty()
            // A conversation without an id is marked UNKNOWN. The report counts UNKNOWN in no
            // category except the total.
            if (convId.isEmpty()) {
                convRepairStateMap[convKey] = ConvRepairState.UNKNOWN
                return@forEach
            }
            if (!available) {
                convRepairStateMap[convKey] = ConvRepairState.REPAIR_SKIPPED
                return@forEach
            }
            val localIndex: Long = clientContext.storage.statsCollector.messageStore().indexStore().getLocalIndex(convId)
            val repairResult = repairFirstPageMsgInConvUseCase.repairFirstPage(
                inboxId,
                convKey.lastUuid ?: 0L,
                convId,
                convKey.lastIndex ?: 0L,
                (convKey.convType ?: ConversationType.ONE_TO_ONE_CHAT).value,
                startTime,
                localIndex
            )
            clientContext.taskQueue.info(
                TAG,
                "inbox $inboxId repair result $repairResult for conv $convId"
            )
            // Maps each repair result to a final state, except SUCCESS_WITH_SAVED_MSG, whose state
            // stays as it is until the DB recheck below. A too-new saved message becomes DEMOTED,
            // so the report counts it as skipped, not missing.
            when (repairResult) {
                RepairResult.SUCCESS_WITH_SAVED_MSG -> {
                    usableConvKeyList.add(convKey)
                }
                RepairResult.FAIL_WITH_API_CALL -> {
                    convRepairStateMap[convKey] = ConvRepairState.REPAIR_FAIL_AT_API_CALL
                }
                RepairResult.FAIL_WITH_DB_INSERT -> {
                    convRepairStateMap[convKey] = ConvRepairState.REPAIR_FAIL_AT_DB_INSERT
                }
                RepairResult.SUCCESS_WITH_SAVED_MSG_TOO_NEW -> {
                    convRepairStateMap[convKey] = ConvRepairState.DEMOTED
                }
                RepairResult.SUCCESS_WITHOUT_SAVED_MSG -> {
                    convRepairStateMap[convKey] = ConvRepairState.REPAIR_SUCCESS_WITH_NO_MSG
                }
                else -> {
                    convRepairStateMap[convKey] = ConvRepairState.UNKNOWN
                }
            }
        }
        // check db again
        val dbConvIdAndLastUuidMap = getConvMapFromDB(usableConvKeyList.map {
            it.conv_id
        }) ?: emptyMap()
        // Only conversations whose repair reported a saved message were looked up. A failed lookup
        // (null) became an empty map, which turns every such conversation into DEMOTED below.
        clientContext.taskQueue.info(
            TAG,
            "inbox $inboxId conv from DB after repair ${dbConvIdAndLastUuidMap.entries}"
        )
        // Second pass over the collected conversations. A non-empty last uuid in the DB confirms
        // the repair as REPAIR_SUCCESS_WITH_MSG; a missing or empty uuid marks the conversation
        // DEMOTED. The isResolved check skips any key whose state is already resolved.
        convRepairStateMap.keys.filter {
            usableConvKeyList.contains(it)
        }.forEach {
            if (convRepairStateMap[it]?.isResolved() == true) {
                return@forEach
            }
            if (dbConvIdAndLastUuidMap[it.conv_id].isNullOrEmpty()) {
                convRepairStateMap[it] = ConvRepairState.DEMOTED
            } else {
                convRepairStateMap[it] = ConvRepairState.REPAIR_SUCCESS_WITH_MSG
            }
        }
    }

    // Builds one report event from the final states. total_missing_count counts
    // REPAIR_SUCCESS_WITH_MSG, REPAIR_FAIL_AT_DB_INSERT, REPAIR_FAIL_AT_API_CALL and
    // REPAIR_SKIPPED; DEMOTED counts only as skipped. For example, the states {A:
    // REPAIR_SUCCESS_WITH_MSG, B: REPAIR_SKIPPED, C: DEMOTED, D: FOUND_IN_DB_WITH_LAST_MSG} give a
    // total of 4, missing 2 (A and B), skipped 2 (B and C), repaired 1 and confirmed missing 1.
    private fun reportRepairSummary(
        inboxId: Int,
        convRepairStateMap: Map<ConvKey, ConvRepairState>,
        pullSuccess: Boolean,
        hasLocalCtxNoLastMsgConvIds: List<String>,
        pastConvIdsToPresence: Map<String, Boolean>,
        startTime: Long
    ) {
        val missingConvIdList = mutableListOf<String>()
        val repairedConvIdList = mutableListOf<String>()
        var missingCount = 0
        var emptyConvCount = 0
        var repairSkippedCount = 0
        var repairApiFailCount = 0
        var repairDbFailCount = 0
        var repairSuccCount = 0
        var pastConvFailCount = 0
        var pastMsgFailCount = 0
        convRepairStateMap.forEach { (convKey, state) ->
            val convId = convKey.conv_id
            clientContext.taskQueue.info(TAG, "conv $convId, repair result $state")
            if (state.isRepairedOrDbFailed()) {
                missingCount++
                missingConvIdList.add(convId)
                // Past-fail counts apply only to repaired or DB-failed conversations, only when
                // the pull succeeded and the init pull has not happened, and only to conversations
                // outside the no-last-msg list. Such a conversation counts as a past conversation
                // failure if it was absent from the DB but had a stored index above zero.
                // Otherwise it counts as a past message failure.
                if (pullSuccess && !clientContext.storage.sequenceGenerator.hasPulledInit()) {
                    if (!hasLocalCtxNoLastMsgConvIds.contains(convId)) {
                        if (pastConvIdsToPresence[convId] == true) {
                            pastConvFailCount++
                        } else {
                            pastMsgFailCount++
                        }
                    }
                }
            } else if (state.isRepairApiFailOrSkipped()) {
                missingCount++
                missingConvIdList.add(convId)
            }
            if (state == ConvRepairState.REPAIR_SKIPPED || state == ConvRepairState.DEMOTED) {
                repairSkippedCount++
            }
            if (state == ConvRepairState.REPAIR_SUCCESS_WITH_NO_MSG) {
                emptyConvCount++
            }
            if (state == ConvRepairState.REPAIR_SUCCESS_WITH_MSG) {
                repairSuccCount++
                repairedConvIdList.add(convId)
            }
            if (state == ConvRepairState.REPAIR_FAIL_AT_API_CALL) {
                repairApiFailCount++
            }
            if (state == ConvRepairState.REPAIR_FAIL_AT_DB_INSERT) {
                repairDbFailCount++
            }
        }
        // confirmed_missing_count is repairSuccCount plus repairDbFailCount, the same
        // conversations that isRepairedOrDbFailed selects. Duration is measured when this map is
        // built, after the DB flush.
        val map = mapOf(
            "inbox" to inboxId.toString(),
            "total_check_count" to convRepairStateMap.size.toString(),
            "total_missing_count" to missingCount.toString(),
            "empty_conv_count" to emptyConvCount.toString(),
            "repair_skipped_count" to repairSkippedCount.toString(),
            "conv_chain_fail_count" to repairApiFailCount.toString(),
            "confirmed_missing_count" to (repairSuccCount + repairDbFailCount).toString(),
            "repaired_conversation_count" to repairSuccCount.toString(),
            "repair_db_fail_count" to repairDbFailCount.toString(),
            "missing_conversation_id_list" to missingConvIdList.joinToString(","),
            "repaired_conversation_id_list" to repairedConvIdList.joinToString(","),
            "no_last_msg_conv_id_list" to hasLocalCtxNoLastMsgConvIds.joinToString(","),
            "past_msg_fail_count" to pastMsgFailCount.toString(),
            "past_conv_fail_count" to pastConvFailCount.toString(),
            "pull_success" to pullSuccess.toString(),
            "has_pulled_init" to clientContext.storage.sequenceGenerator.hasPulledInit().toString(),
            "duration" to (SystemClock.uptimeMillis() - startTime).toString()
        )
        reportEvent(EVENT_NAME, map)
    }
    
    // Uses the same event name as the summary, but carries only the inbox and a fixed code and
    // message naming the failed lookup. Both event shapes therefore arrive under one name.
    private fun reportDbError(inboxId: Int) {
        val map = mapOf(
            "inbox" to inboxId.toString(),
            "db_error_code" to "getConvIdAndLastUuidMapBy",
            "db_error_msg" to "getConvIdAndLastUuidMapBy"
        )
        reportEvent(EVENT_NAME, map)
    }

    // The background check runs first. record is called only after both checks pass, so refused
    // runs are never counted by the frequency controller.
    private fun shouldPerformCheck(inboxId: Int): Boolean {
        if (clientContext.config.isInBackground()) {
            clientContext.taskQueue.info(TAG, "should not perform for inbox $inboxId due to background")
            return false
        }
        if (!frequencyController.isAllowed(inboxId)) {
            clientContext.taskQueue.info(TAG, "should not perform for inbox $inboxId")
            return false
        }
        frequencyController.record(inboxId)
        return true
    }

    // States that get no repair attempt: the conversation is complete locally, the check was
    // demoted, the server reported no messages, or a repair found no messages.
    private fun ConvRepairState.isResolved() = this == ConvRepairState.FOUND_IN_DB_WITH_LAST_MSG ||
            this == ConvRepairState.DEMOTED ||
            this == ConvRepairState.MSG_CHECK_INFO_EMPTY ||
            this == ConvRepairState.REPAIR_SUCCESS_WITH_NO_MSG

    private fun ConvRepairState.isRepairedOrDbFailed() = this == ConvRepairState.REPAIR_SUCCESS_WITH_MSG ||
            this == ConvRepairState.REPAIR_FAIL_AT_DB_INSERT

    private fun ConvRepairState.isRepairApiFailOrSkipped() = this == ConvRepairState.REPAIR_FAIL_AT_API_CALL ||
            this == ConvRepairState.REPAIR_SKIPPED

    companion object {
        private const val TAG = "ConversationCompletenessCheckAndRepairUseCase"

        private const val EVENT_NAME = "im_conversations_missing_check"

        /**
         * Builds the use case from remote-backed use cases that share one RemoteFetcher and
         * ClientContext, plus a DefaultRepairFrequencyController. DB reads and reporting use the
         * constructor's default lambdas over clientContext.storage.
         */
        fun newInstance(
            remoteFetcher: RemoteFetcher,
            clientContext: ClientContext
        ): CompletenessCheckUseCase {
            return ConversationCompletenessCheckAndRepairUseCaseImpl(
                clientContext,
                GetConversationCheckInfoUseCase(remoteFetcher, clientContext),
                GetConversationInfoListWithoutMsgUseCase(remoteFetcher, clientContext),
                GetMessageCheckInfoUseCase(remoteFetcher, clientContext),
                RepairFirstPageUseCase(remoteFetcher, clientContext, ProcessMessageBodyUseCase(clientContext)),
                DefaultRepairFrequencyController(clientContext)
            )
        }
    }
}
