package app.conversation.completeness

import app.im.repair.RepairFirstPageMsgInConvUseCase
import app.im.repair.RepairOutcome
import com.bytedance.im.core.internal.link.handler.ConversationUpdater
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.ConversationType
import com.bytedance.im.core.internal.link.usecase.getcheckinfo.GetConversationCheckInfoUseCase
import com.bytedance.im.core.internal.link.usecase.getcheckinfo.GetMessageCheckInfoUseCase
import com.bytedance.im.core.internal.link.usecase.processmessage.ProcessMessageBodyUseCase
import im.client.ClientContext
import im.conversation.info.GetConversationInfoListWithoutMsgUseCase
import im.remote.RemoteFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import protocol.ConversationKey
import im.proto.ConversationRequestItem

/**
 * 检验会话是否需要修复
 */
internal class ConversationCompletenessCheckAndRepairUseCaseImpl(
    private val clientContext: ClientContext,
    private val conversationCheckInfoUseCase: GetConversationCheckInfoUseCase,
    private val getConversationInfoListWithoutMsgUseCase: GetConversationInfoListWithoutMsgUseCase,
    private val getMessageCheckInfoUseCase: GetMessageCheckInfoUseCase,
    private val repairFirstPageMsgInConvUseCase: RepairFirstPageMsgInConvUseCase,
    private val frequencyController: CompletenessFrequencyController,
    private val getConvMapFromDB: (List<String>) -> Map<String, String?>? = BatchConversationExtQuery(clientContext),
    private val getLastMsgIndexFromDB: (String) -> Long = ConversationTimestampGetter(clientContext),
    private val getLastShowMsgFromDB: (String) -> Message2? = ConversationGetter(clientContext),
    private val getConversationFromDB: (String) -> Conversation? = ConversationExtGetter(clientContext),
    private val reportEvent: (String, Map<String, String?>) -> Unit = EventReporter(clientContext),
    private val getCurrentTime: () -> Long = CurrentTimeMillisSupplier
) : MessagePullCallback {

    /**
     * Per-conversation status that each key in the check map moves through: DB presence first,
     * then message check info, then repair outcome. Later stages overwrite earlier ones, so the
     * reported value is the last stage that touched the key.
     */
    enum class ConvCheckResult {
        NOT_FOUND_IN_DB,
        FOUND_IN_DB_WITH_LAST_MSG,
        FOUND_IN_DB_WITHOUT_LAST_MSG,
        DEMOTED,

        /**
         * Set only by updateResultWithMsgCheckInfo; of these three, only MSG_CHECK_INFO_EMPTY
         * counts as resolved, so API_FAIL and NON_EMPTY go on to API repair.
         */
        MSG_CHECK_INFO_API_FAIL,
        MSG_CHECK_INFO_EMPTY,
        MSG_CHECK_INFO_NON_EMPTY,

        // Mutually exclusive with `REPAIR_SUCCESS_*` and `REPAIR_FAIL_*`
        REPAIR_SKIPPED,
        /**
         * Assigned only after the post-repair DB query finds a non-empty last shown message uuid
         * for the conversation.
         */
        REPAIR_SUCCESS_WITH_MSG,
        REPAIR_SUCCESS_WITH_NO_MSG,
        REPAIR_FAIL_AT_API_CALL,
        /**
         * isRepairSuccessWithMsg counts this as a success, so it adds to confirmed_missing_count
         * and the past-fail counters in the report.
         */
        REPAIR_FAIL_AT_DB_INSERT,
        /**
         * Initial value for every key, and the fallback for keys with a null or empty conv_id or
         * an unrecognised repair outcome; in the report it counts only toward total_check_count.
         */
        UNKNOWN
    }

    companion object {
        private const val MODULE_NAME = "ConversationCompletenessCheckAndRepairUseCase"
        private const val EVENT_NAME = "im_conversations_missing_check"

        /**
         * Wires the production use cases, all sharing one remoteFetcher and clientContext; the
         * function-typed DB, reporting and clock parameters keep their default implementations.
         */
        fun create(
            remoteFetcher: RemoteFetcher,
            clientContext: ClientContext
        ): MessagePullCallback {
            return ConversationCompletenessCheckAndRepairUseCaseImpl(
                clientContext = clientContext,
                conversationCheckInfoUseCase = GetConversationCheckInfoUseCase(
                    remoteFetcher,
                    clientContext
                ),
                getConversationInfoListWithoutMsgUseCase = GetConversationInfoListWithoutMsgUseCase(
                    remoteFetcher,
                    clientContext
                ),
                getMessageCheckInfoUseCase = GetMessageCheckInfoUseCase(remoteFetcher, clientContext),
                repairFirstPageMsgInConvUseCase = RepairFirstPageMsgInConvUseCase(
                    remoteFetcher,
                    clientContext,
                    ProcessMessageBodyUseCase(clientContext)
                ),
                frequencyController = DefaultCompletenessFrequencyController(clientContext),
            )
        }
    }

    /**
     * Fetches and saves only the conversations still marked NOT_FOUND_IN_DB. It does not change
     * their status, so they stay unresolved and are picked up by the local and API repair steps
     * that follow.
     */
    private suspend fun downloadMissingConvsInDb(
        inbox: Int,
        convCheckResults: Map<ConversationKey, ConvCheckResult>
    ) {
        val missings = convCheckResults.filter { it.value == ConvCheckResult.NOT_FOUND_IN_DB }
            .keys
        // With nothing missing, the network request and its log line are skipped.
        if (missings.isEmpty()) return

        val request = missings.map {
            ConversationRequestItem(it.conv_id, it.conv_short_id, it.conv_type.value)
        }

        val convs =
            getConversationInfoListWithoutMsgUseCase.getAndSave(inbox, request, shouldNotify = false)
        clientContext.taskQueue.info(
            MODULE_NAME,
            "inbox $inbox downloaded conv list size ${convs.size}"
        )
    }

    /**
     * Used only by reportCheckResult, to count a conversation as missing and to feed the past-fail
     * counters.
     */
    private fun isRepairSuccessWithMsg(result: ConvCheckResult): Boolean {
        return result == ConvCheckResult.REPAIR_SUCCESS_WITH_MSG ||
                // DB failure should be treated as success
                result == ConvCheckResult.REPAIR_FAIL_AT_DB_INSERT
    }

    /**
     * Statuses that both repair passes skip. FOUND_IN_DB_WITH_LAST_MSG is also what local repair
     * sets, so conversations fixed from local messages never reach the repair API.
     */
    private fun isResolved(result: ConvCheckResult): Boolean {
        return result == ConvCheckResult.FOUND_IN_DB_WITH_LAST_MSG  // 前面已经处理了
                || result == ConvCheckResult.DEMOTED
                || result == ConvCheckResult.MSG_CHECK_INFO_EMPTY
                || result == ConvCheckResult.REPAIR_SUCCESS_WITH_NO_MSG
    }

    /**
     * Counted as missing in the report, but unlike isRepairSuccessWithMsg these never feed the
     * past-fail counters.
     */
    private fun isRepairFailure(result: ConvCheckResult): Boolean {
        return result == ConvCheckResult.REPAIR_FAIL_AT_API_CALL
                // REPAIR_SKIPPED should be checked as failure
                || result == ConvCheckResult.REPAIR_SKIPPED
    }

    /**
     * Runs in two phases: it calls the repair API once per unresolved conversation, then re-reads
     * the DB for the conversations whose outcome saved messages. Returns true only when at least
     * one SUCCESS_WITH_SAVED_MSG conversation ends with a non-empty last shown uuid.
     */
    private suspend fun repairMissingConvs(
        inbox: Int,
        convCheckResults: MutableMap<ConversationKey, ConvCheckResult>,
        checkStartTime: Long
    ): Boolean {
        // Read once per pass. When repair is disabled, every unresolved conversation with an id
        // becomes REPAIR_SKIPPED, and the later DB query runs on an empty id list.
        val skipRepair = !frequencyController.isConversationRepairEnabled()
        val repairedConvs = mutableListOf<ConversationKey>()

        // SUCCESS_WITH_SAVED_MSG adds the conversation to both lists, but
        // SUCCESS_WITH_SAVED_MSG_TOO_OLD adds it only to repairedConvs. A too-old repair can
        // therefore become REPAIR_SUCCESS_WITH_MSG without ever setting hasSavedMsg.
        val convIdsRepaired = mutableListOf<String>()
        var hasSavedMsg = false

        // 用API的数据去修复
        for ((key, value) in convCheckResults.entries) {
            // The loop only overwrites values of existing keys, so the map's size and iteration
            // order stay fixed while it runs.
            if (isResolved(value)) continue

            val convId = key.conv_id
            // Conversations without an id never reach the repair API and are reported as UNKNOWN.
            if (convId.isNullOrEmpty()) {
                convCheckResults[key] = ConvCheckResult.UNKNOWN
                continue
            }

            if (skipRepair) {
                convCheckResults[key] = ConvCheckResult.REPAIR_SKIPPED
                continue
            }

            // Missing key fields fall back to short id 0, ONE_TO_ONE_CHAT, and a min_index of 0
            // passed as the last index.
            val conversationShortID = key.conv_short_id ?: 0
            val conversationType = key.conv_type ?: ConversationType.ONE_TO_ONE_CHAT
            val lastIndex = key.min_index ?: 0

            val repairResult = repairFirstPageMsgInConvUseCase.repairFirstPage(
                inbox,
                lastIndex,
                convId,
                conversationShortID,
                conversationType.value,
                checkStartTime
            )

            clientContext.taskQueue.info(
                MODULE_NAME,
                "inbox $inbox repair result $repairResult for conv ${key.conv_id}"
            )

            // 根据修复结果更新状态
            when (repairResult) {
                // The status is left at its pre-repair value, for example
                // MSG_CHECK_INFO_NON_EMPTY, until the DB verification below sets it.
                RepairOutcome.SUCCESS_WITH_SAVED_MSG -> {
                    convIdsRepaired.add(key.conv_id ?: "")
                    repairedConvs.add(key)
                }

                // Marked DEMOTED directly, without the DB verification step.
                RepairOutcome.SUCCESS_WITH_SAVED_MSG_TOO_NEW -> {
                    convCheckResults[key] = ConvCheckResult.DEMOTED
                }

                RepairOutcome.SUCCESS_WITH_SAVED_MSG_TOO_OLD -> {
                    repairedConvs.add(key)
                }

                RepairOutcome.SUCCESS_WITHOUT_SAVED_MSG -> {
                    convCheckResults[key] = ConvCheckResult.REPAIR_SUCCESS_WITH_NO_MSG
                }

                RepairOutcome.FAIL_WITH_API_CALL -> {
                    convCheckResults[key] = ConvCheckResult.REPAIR_FAIL_AT_API_CALL
                }

                RepairOutcome.FAIL_WITH_DB_INSERT -> {
                    convCheckResults[key] = ConvCheckResult.REPAIR_FAIL_AT_DB_INSERT
                }

                else -> {
                    // Any other outcome ends as UNKNOWN.
                    convCheckResults[key] = ConvCheckResult.UNKNOWN
                }
            }
        }

        // 检查会话是否修复成功
        val convMap = getConvMapFromDB(repairedConvs.map { it.conv_id }) ?: emptyMap()
        // convMap falls back to an empty map when the DB query returns null. Every conversation in
        // repairedConvs then finds no uuid and becomes DEMOTED.
        clientContext.taskQueue.info(
            MODULE_NAME,
            "inbox $inbox conv from DB after repair ${convMap.entries}"
        )
        // Example: A (SUCCESS_WITH_SAVED_MSG) has DB uuid u1, so it becomes
        // REPAIR_SUCCESS_WITH_MSG and sets hasSavedMsg. B (TOO_OLD) with a uuid becomes
        // REPAIR_SUCCESS_WITH_MSG but leaves hasSavedMsg false. C with an empty uuid becomes
        // DEMOTED.
        convCheckResults.forEach { (key, _) ->
            if (key in repairedConvs) {
                val result = convCheckResults[key]
                if (result == null || !isResolved(result)) {
                    val lastShowMsgUuid = convMap[key.conv_id]
                    if (lastShowMsgUuid.isNullOrEmpty()) {
                        // 修复失败
                        convCheckResults[key] = ConvCheckResult.DEMOTED
                    } else {
                        convCheckResults[key] = ConvCheckResult.REPAIR_SUCCESS_WITH_MSG
                        if (!hasSavedMsg && key.conv_id in convIdsRepaired) {
                            hasSavedMsg = true
                        }
                    }
                }
            }
        }
        return hasSavedMsg
    }

    /**
     * For each unresolved conversation, tries to rebuild its last message from messages already
     * stored. It returns how many conversations gained a last shown message uuid. It runs after
     * the download step, so rows just downloaded can also be repaired here.
     */
    private suspend fun repairWithLocalMessages(convCheckResults: MutableMap<ConversationKey, ConvCheckResult>): Int{
        var localRepairCount = 0
        for ((key, value) in convCheckResults.entries) {
            if (isResolved(value)) continue

            val convId = key.conv_id
            // A conversation with no stored last message or no stored row is skipped silently and
            // keeps its status.
            val lastMsg = getLastShowMsgFromDB(convId) ?: continue
            val conversation = getConversationFromDB(convId) ?: continue
            // A local message is used only when its index is above the conversation's minIndex.
            // Example: index 120 with minIndex 120 is skipped; index 121 is tried.
            if (lastMsg.index <= conversation.minIndex) {
                clientContext.taskQueue.info(MODULE_NAME, "no local message larger than conv minIndex")
                continue
            }

            clientContext.taskQueue.info(MODULE_NAME, "try repairing conversation: ${conversation.conversationId} with local message")
            // The update receives the row and the local message, tagged with the source
            // "repair_with_local_msg".
            ConversationUpdater.updateConversation(
                clientContext,
                conversation,
                lastMsg,
                -1L,
                -1,
                "repair_with_local_msg",
                "",
                false
            )

            // Success is read from the same Conversation instance passed to the updater, so it
            // counts only if that call leaves lastShowMessageUuid set on this object.
            if (conversation.lastShowMessageUuid != null) {
                clientContext.taskQueue.info(MODULE_NAME, "local repair successful")
                localRepairCount += 1
                convCheckResults[key] = ConvCheckResult.FOUND_IN_DB_WITH_LAST_MSG
                // The flag update runs on the current dispatcher when the config says to keep DB
                // calls off the main thread; otherwise it switches to Dispatchers.Main.
                if (clientContext.options.recoverConfig.shouldMoveDbCallsFromMainThread) {
                    clientContext.storage.dbHelper.updateConversationFlag(conversation, 2)
                } else {
                    withContext(Dispatchers.Main) {
                        clientContext.storage.dbHelper.updateConversationFlag(conversation, 2)
                    }
                }
            }
        }
        return localRepairCount
    }

    /**
     * Makes one pass over the final statuses to tally counters and id lists, then sends a single
     * event that also carries the snapshot lists taken before any repair.
     */
    private fun reportCheckResult(
        inbox: Int,
        convCheckResults: Map<ConversationKey, ConvCheckResult>,
        ralroTraSuccessful: Boolean,
        convWithoutLastMsgList: List<String>,
        convNotInDBButHasLastMsgMap: Map<String, Boolean>,
        checkStartTime: Long,
        localRepairCount: Int,
        hasRepairedRecentConv: Boolean
    ) {
        var missingConvsTotal = 0
        val missingConvs = mutableListOf<String>()
        var skippedCount = 0   // REPAIR_SKIPPED + DEMOTED
        var emptyConvCount = 0
        var repairedConvsTotal = 0
        val repairedConvs = mutableListOf<String>()
        var apiFailCount = 0
        var dbFailCount = 0

        // Counted only for REPAIR_SUCCESS_WITH_MSG and REPAIR_FAIL_AT_DB_INSERT, and only when the
        // pull succeeded but data is not yet synced. Conversations in convWithoutLastMsgList are
        // excluded.
        var pastMsgFailCount = 0
        var pastConvFailCount = 0

        convCheckResults.entries.forEach { (key, value) ->
            val convId = key.conv_id
            clientContext.taskQueue.info(MODULE_NAME, "conv $convId, repair result $value")

            if (isRepairSuccessWithMsg(value)) {
                missingConvsTotal++
                missingConvs.add(convId)

                if (ralroTraSuccessful && !clientContext.requester.isDataSynced) {
                    if (convId !in convWithoutLastMsgList) {
                        // Example: X was NOT_FOUND_IN_DB with a local index of 5, so the map holds
                        // true and pastConvFailCount grows. Y has false or no entry, so
                        // pastMsgFailCount grows.
                        if (convNotInDBButHasLastMsgMap[convId] == true) {
                            pastConvFailCount++
                        } else {
                            pastMsgFailCount++
                        }
                    }
                }
            } else if (isRepairFailure(value)) {
                missingConvsTotal++
                missingConvs.add(convId)
            }

            if (value == ConvCheckResult.REPAIR_SKIPPED || value == ConvCheckResult.DEMOTED) {
                skippedCount++
            }
            if (value == ConvCheckResult.REPAIR_SUCCESS_WITH_NO_MSG) {
                emptyConvCount++
            }
            if (value == ConvCheckResult.REPAIR_SUCCESS_WITH_MSG) {
                repairedConvsTotal++
                repairedConvs.add(convId)
            }
            if (value == ConvCheckResult.REPAIR_FAIL_AT_API_CALL) {
                apiFailCount++
            }
            if (value == ConvCheckResult.REPAIR_FAIL_AT_DB_INSERT) {
                dbFailCount++
            }
        }

        // Example: 10 checked, with 2 REPAIR_SUCCESS_WITH_MSG, 1 DB fail, 1 API fail and 1
        // REPAIR_SKIPPED, gives total_missing_count 5 and confirmed_missing_count 3. DEMOTED,
        // UNKNOWN and empty conversations are not counted as missing.
        val eventData = mapOf(
            "inbox" to inbox.toString(),
            "total_check_count" to convCheckResults.size.toString(),
            "total_missing_count" to missingConvsTotal.toString(),
            "empty_conv_count" to emptyConvCount.toString(),
            "repair_skipped_count" to skippedCount.toString(),
            "conv_chain_fail_count" to apiFailCount.toString(), // API 调用失败

            "confirmed_missing_count" to (repairedConvsTotal + dbFailCount).toString(),
            // 修复成功 + DB写入失败
            "repaired_conversation_count" to repairedConvsTotal.toString(), // 修复成功
            "repair_db_fail_count" to dbFailCount.toString(),
            "missing_conversation_id_list" to missingConvs.joinToString(","),
            "repaired_conversation_id_list" to repairedConvs.joinToString(","),
            "no_last_msg_conv_id_list" to convWithoutLastMsgList.joinToString(","),

            "past_msg_fail_count" to pastMsgFailCount.toString(),
            "past_conv_fail_count" to pastConvFailCount.toString(),
            "pull_success" to ralroTraSuccessful.toString(),
            "has_pulled_init" to clientContext.requester.isDataSynced.toString(),

            "local_repair_count" to localRepairCount.toString(),
            "has_repaired_recent_conv" to hasRepairedRecentConv.toString(),

            "duration" to (getCurrentTime() - checkStartTime).toString()
        )
        // With Kotlin map plus, the right-hand map wins on duplicate keys, so a config token with
        // the same name as a computed field replaces that field.
        reportEvent(
            EVENT_NAME,
            eventData + (clientContext.config.getTokensByKey(EVENT_NAME) ?: emptyMap())
        )
    }

    /**
     * Sent under the same event name, but with only the inbox and a fixed error string in both
     * error fields, and no counts.
     */
    private fun reportDbError(inbox: Int) {
        val errorMsg = "getConvIdAndLastUuidMapBy"
        reportEvent(
            EVENT_NAME,
            mapOf(
                "inbox" to inbox.toString(),
                "db_error_code" to errorMsg,
                "db_error_msg" to errorMsg
            ) + (clientContext.config.getTokensByKey(EVENT_NAME) ?: emptyMap())
        )
    }

    /**
     * The background check comes first, then the frequency gate. A check is recorded only once it
     * will run, and before any network call, so a run that later stops on demotion or a DB error
     * still counts toward the frequency limit.
     */
    private fun shouldPerformCheck(inbox: Int): Boolean {
        if (clientContext.config.isInBackground()) {
            clientContext.taskQueue.info(
                MODULE_NAME,
                "should not perform for inbox " + inbox + " due to background"
            )
            return false
        }

        if (!frequencyController.shouldCheckConversation(inbox)) {
            clientContext.taskQueue.info(MODULE_NAME, "should not perform for inbox $inbox")
            return false
        }

        frequencyController.recordConversationCheck(inbox)

        return true
    }

    /**
     * 刷新会话状态，返回true代表发生DB异常
     */
    private fun refreshConvStatusFromDb(
        inbox: Int,
        convCheckResults: MutableMap<ConversationKey, ConvCheckResult>
    ): Boolean {
        // All conv ids are queried in one call. A null map is treated as a DB error, which makes
        // the caller report it and stop.
        val convMap = getConvMapFromDB(convCheckResults.keys.map { it.conv_id }) ?: return true

        clientContext.taskQueue.info(
            MODULE_NAME,
            "inbox $inbox conv from DB ${convMap.entries}"
        )

        // Every key is overwritten here, so no UNKNOWN from initialisation survives this step.
        // Keys sharing a conv_id read the same map entry.
        val keys = convCheckResults.keys
        for (key in keys) {
            val uuid = convMap[key.conv_id]
            when {
                // A null uuid means the conversation row is missing. An empty uuid means the row
                // exists but has no last shown message; that branch marks it
                // FOUND_IN_DB_WITHOUT_LAST_MSG.
                uuid == null -> convCheckResults[key] = ConvCheckResult.NOT_FOUND_IN_DB
                // uuid 为空时标记为无最新消息
                uuid.isEmpty() -> convCheckResults[key] = ConvCheckResult.FOUND_IN_DB_WITHOUT_LAST_MSG
                else -> convCheckResults[key] = ConvCheckResult.FOUND_IN_DB_WITH_LAST_MSG
            }
        }

        return false
    }

    /**
     * Queries message check info for every conversation not already marked
     * FOUND_IN_DB_WITH_LAST_MSG, which also skips those fixed by local repair. The local last
     * index is passed so the answer is relative to what is stored.
     */
    private suspend fun updateResultWithMsgCheckInfo(
        inbox: Int,
        convCheckResults: MutableMap<ConversationKey, ConvCheckResult>
    ) {
        convCheckResults.forEach { (key, value) ->
            if (value == ConvCheckResult.FOUND_IN_DB_WITH_LAST_MSG) {
                return@forEach
            }

            val convId = key.conv_id ?: ""
            val localLastIndex = getLastMsgIndexFromDB(convId)
            val conversationShortID = key.conv_short_id ?: 0
            val conversationType =
                key.conv_type?.value ?: ConversationType.ONE_TO_ONE_CHAT.value

            val msgCheckInfo = getMessageCheckInfoUseCase.getMessageCheckInfo(
                inbox,
                convId,
                conversationShortID,
                conversationType,
                localLastIndex,
                3
            )
            // Precedence is demotion, then request failure, then an empty list. Example: a demoted
            // response whose request also failed becomes DEMOTED.
            val result = if (msgCheckInfo.isDemoted) {
                ConvCheckResult.DEMOTED
            } else if (!msgCheckInfo.isRequestSuccess) {
                ConvCheckResult.MSG_CHECK_INFO_API_FAIL
            } else if (msgCheckInfo.msgCheckInfoList.isEmpty()) {
                ConvCheckResult.MSG_CHECK_INFO_EMPTY
            } else {
                ConvCheckResult.MSG_CHECK_INFO_NON_EMPTY
            }

            convCheckResults[key] = result
        }
    }

    /**
     * Pipeline order matters. Download runs before local repair so downloaded rows can be matched
     * locally. Local repair runs before the message check so fixed conversations skip the API. The
     * DB is flushed before reporting.
     */
    override suspend fun onConversationPullFinished(inbox: Int, ralroTraSuccessful: Boolean) {
        // Waits 11 seconds after the pull before the gates are evaluated.
        delay(11_000)

        if (!shouldPerformCheck(inbox)) {
            return
        }

        // Used both for the reported duration and as an argument to each repairFirstPage call.
        val checkStartTime = getCurrentTime()

        // 接口获取会话校验信息
        val response = conversationCheckInfoUseCase.getConversationCheckInfo(inbox)
        // A demoted response ends the run without any report event.
        if (response.isDemoted) {
            clientContext.taskQueue.info(MODULE_NAME, "demoted response for $inbox")
            return
        }

        // Every key starts as UNKNOWN. mutableMapOf keeps the response order, and duplicate
        // ConversationKey entries collapse into one.
        val convCheckResults =
            response.conversationCheckInfoList.associateWithTo(mutableMapOf()) { ConvCheckResult.UNKNOWN }

        // 本地存在的会话
        if (refreshConvStatusFromDb(inbox, convCheckResults)) {
            // After a DB error only the error event is sent; no repair or result report follows.
            reportDbError(inbox)
            return
        }

        // (不同原因，无最新消息)
        val convWithoutLastMsgList = convCheckResults
            .filter { it.value == ConvCheckResult.FOUND_IN_DB_WITHOUT_LAST_MSG }
            .keys
            .map { it.conv_id }

        // 本地无会话，但有最新消息索引
        val convNotInDBButHasLastMsgMap = convCheckResults
            .filter { it.value == ConvCheckResult.NOT_FOUND_IN_DB }
            .map { it.key.conv_id to (getLastMsgIndexFromDB(it.key.conv_id) > 0L) }
            .toMap()

        // 获取本地无会话
        downloadMissingConvsInDb(inbox, convCheckResults)

        // 用本地消息修复
        val localRepairCount = repairWithLocalMessages(convCheckResults)

        // 根据消息校验信息更新结果
        updateResultWithMsgCheckInfo(inbox, convCheckResults)

        // 接口修复缺失会话
        val hasRepairedRecentConv = repairMissingConvs(inbox, convCheckResults, checkStartTime)

        // Flushes pending DB writes after all repair steps and before the report is built.
        clientContext.storage.dbHelper.flush()

        // 上报
        reportCheckResult(
            inbox,
            convCheckResults,
            ralroTraSuccessful,
            convWithoutLastMsgList,
            convNotInDBButHasLastMsgMap,
            checkStartTime,
            localRepairCount,
            hasRepairedRecentConv
        )
    }
}
