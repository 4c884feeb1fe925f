/*
 * Gathers two lists of ConversationConsistencyInfo for a consistency check and returns them as a
 * pair. One list is the reference and the other is read from the conversation tables. For a
 * message check, the reference is the newest live message of each conversation in the msg table.
 * For a cache check, it is the in-memory list from OptionsStore. Both paths pass the reference ids
 * to queryConversationInfos, which joins conversation_list with conversation_setting. Each query
 * opens and closes its own cursor, and a thrown exception is logged, reported to ImMonitor and
 * returned as a failed Result instead of being rethrown.
 */
package app.im.dao

import com.bytedance.im.core.internal.utils.IMLogger
import im.repair.consistency.CheckType
import im.repair.consistency.ConversationConsistencyInfo
import im.repair.consistency.ConversationInfoCompletenessData
import im.repair.consistency.MessageInfo
import app.im.dao.ConversationDao.ConversationColumn as ConversationListColumn
import app.conversation7.OptionsStore
import startup.metrics.ImMonitor
import app.client.services.ClientServices

/**
 * dbContainer.sessionServices runs the SQL, conversationListModel supplies the in-memory list, and
 * imLog and imMonitor receive failures; the class keeps no other state.
 */
class DefaultConversationInfoConsistencyDao(
    private val imLog: IMLogger,
    private val dbContainer: ClientServices,
    private val imMonitor: ImMonitor,
    private val conversationListModel: OptionsStore,
) : ConversationInfoConsistencyDao {
    /**
     * Returns the reference list followed by the database list for checkType. limit bounds only
     * the message path; the cache path reads the whole in-memory list whatever limit is.
     */
    override suspend fun getConversationInfoCompletenessData(
        limit: Int,
        checkType: CheckType
    ): Result<ConversationInfoCompletenessData> {
        return when (checkType) {
            CheckType.MESSAGE_VS_CONVERSATION -> {
                // 1.获取各会话最新的一条消息（最多 limit 个会话）
                val topUserMessageInfoListResult = queryTopUserMessages(limit)
                // A failed step ends the check at once with that step's exception, so no partial
                // pair is returned.
                if (topUserMessageInfoListResult.isFailure) {
                    return Result.failure(
                        topUserMessageInfoListResult.exceptionOrNull()
                            ?: IllegalStateException("getTopUserMessageInfo failed")
                    )
                }
                val topUserMessage = topUserMessageInfoListResult.getOrDefault(emptyList())

                // 2.根据会话Id获取会话信息
                val conversationIds = topUserMessage.map { it.conversationId }
                val conversationResult = queryConversationInfos(conversationIds)
                if (conversationResult.isFailure) {
                    return Result.failure(
                        conversationResult.exceptionOrNull()
                            ?: IllegalStateException("getConversationInfo failed")
                    )
                }
                val conversationInfoList = conversationResult.getOrDefault(emptyList())

                // index is each message's rank in the query order (highest order index first), so
                // index 0 is the top conversation. The message query selects no sort order, draft
                // time or pin state, so these are fixed at -1, -1 and false.
                val transferToConversationConsistencyInfos = topUserMessage.mapIndexed { index, messageInfo ->
                    ConversationConsistencyInfo(
                        conversationId = messageInfo.conversationId,
                        lastShowMessageUid = messageInfo.messageId,
                        updateTime = messageInfo.createTime,
                        sortOrder = -1,
                        draftTime = -1,
                        stickTop = false,
                        index = index,
                    )
                }

                // The database list has no ORDER BY and skips ids with no conversation_list row.
                // It can therefore be shorter than the reference list, and the two line up by
                // conversationId, not by position.
                Result.success(
                    ConversationInfoCompletenessData(
                        transferToConversationConsistencyInfos,
                        conversationInfoList,
                    )
                )
            }

            CheckType.CONVERSATION_VS_CONVERSATION_CACHE -> {
                // 1. 查询内存列表的会话信息
                val conversationInfoList = conversationListModel.getConversationList()
                // The ids of the in-memory entries are used to read those same conversations back
                // from the database.
                val conversationIds = conversationInfoList.map { it.conversationId }
                val conversationResult = queryConversationInfos(conversationIds)
                if (conversationResult.isFailure) {
                    return Result.failure(
                        conversationResult.exceptionOrNull()
                            ?: IllegalStateException("getConversationInfo failed")
                    )
                }
                val dbConversationInfo = conversationResult.getOrDefault(emptyList())
                // index is the position in the in-memory list, and a null lastShowMessageUuid is
                // stored as an empty string.
                val transferConversationInfos = conversationInfoList.mapIndexed { index, conversationBase ->
                    ConversationConsistencyInfo(
                        conversationId = conversationBase.conversationId,
                        lastShowMessageUid = conversationBase.lastShowMessageUuid ?: "",
                        updateTime = conversationBase.updatedTime,
                        sortOrder = conversationBase.sortOrder,
                        draftTime = conversationBase.draftTime,
                        stickTop = conversationBase.isStickTop,
                        index = index,
                    )
                }

                Result.success(
                    ConversationInfoCompletenessData(transferConversationInfos, dbConversationInfo)
                )
            }
        }


    }

    suspend fun queryConversationInfos(conversationIds: List<String>): Result<List<ConversationConsistencyInfo>> {
        // Each alias equals its own column key, so the result columns keep the plain column names
        // and the cursor lookups below can use the key directly.
        val idConverKey = ConversationListColumn.COLUMN_ID.key
        val idKeyAlias = ConversationListColumn.COLUMN_ID.key
        val lastMsgUuidKey = ConversationListColumn.COLUMN_LAST_MSG_UUID.key
        val lastMsgUuidKeyAlias = ConversationListColumn.COLUMN_LAST_MSG_UUID.key
        val updateTimeKey = ConversationListColumn.COLUMN_UPDATE_TIME.key
        val updateTimeKeyAlias = ConversationListColumn.COLUMN_UPDATE_TIME.key
        val sortOrderKey = ConversationListColumn.COLUMN_SORT_ORDER.key
        val sortOrderKeyAlias = ConversationListColumn.COLUMN_SORT_ORDER.key
        val draftTimeKey = ConversationListColumn.COLUMN_DRAFT_TIME.key
        val draftTimeKeyAlias = ConversationListColumn.COLUMN_DRAFT_TIME.key
        val stickTopKeyAlias =
            ConversationSettingTable.ConversationSettingColumn.COLUMN_STICK_TOP.key

        // Ids are inlined into the IN list, each wrapped in single quotes with any quote inside
        // doubled. For example, ids a and b'c become ('a','b''c'). The left join keeps
        // conversations that have no conversation_setting row.
        val conversationInfoSql = "select " +
            " CV.$idConverKey as $idKeyAlias," +
            " CV.$lastMsgUuidKey as $lastMsgUuidKeyAlias," +
            " CV.$updateTimeKey as $updateTimeKeyAlias," +
            " CV.$sortOrderKey as $sortOrderKeyAlias," +
            " CV.$draftTimeKey as $draftTimeKeyAlias," +
            " CV_SETTINGS.${ConversationSettingTable.ConversationSettingColumn.COLUMN_STICK_TOP.key} as ${ConversationSettingTable.ConversationSettingColumn.COLUMN_STICK_TOP.key} " +
            " from conversation_list as CV " +
            " left join conversation_setting as CV_SETTINGS on CV.${idConverKey} = CV_SETTINGS.${ConversationSettingTable.ConversationSettingColumn.COLUMN_ID.key} " +
            " where CV.${idConverKey} in (${conversationIds.joinToString(",") { "'${it.replace("'", "''")}'" }})"

        // The null-cursor and empty-result returns leave without reaching the catch; only thrown
        // exceptions are logged, reported and wrapped.
        return try {
            val cursor = dbContainer.sessionServices.query(
                conversationInfoSql,
                null,
                "getConversationInfo"
            )
            if (cursor == null) {
                return Result.failure(IllegalStateException("getConversationInfo cursor is null"))
            }
            // The finally block closes the cursor on every way out, including the early return
            // when there are no rows.
            try {
                if (!cursor.moveToFirst()) {
                    return Result.success(emptyList())
                }
                // Column indices are looked up once by name after a first row is confirmed, then
                // reused for every row.
                val idIndex = cursor.getColumnIndex(idConverKey)
                val lastMsgUuidIndex = cursor.getColumnIndex(lastMsgUuidKey)
                val updateTimeIndex = cursor.getColumnIndex(updateTimeKey)
                val sortOrderIndex = cursor.getColumnIndex(sortOrderKey)
                val draftTimeIndex = cursor.getColumnIndex(draftTimeKey)
                val sticktopIndex = cursor.getColumnIndex(stickTopKeyAlias)

                val result = mutableListOf<ConversationConsistencyInfo>()
                // count numbers the rows 0, 1, 2… in cursor order and becomes each entry's index.
                var count = 0;
                do {
                    // stickTop is true only when the stored value is above zero.
                    val repairInfo = ConversationConsistencyInfo(
                        conversationId = cursor.getString(idIndex),
                        lastShowMessageUid = cursor.getString(lastMsgUuidIndex),
                        updateTime = cursor.getLong(updateTimeIndex),
                        sortOrder = cursor.getLong(sortOrderIndex),
                        draftTime = cursor.getLong(draftTimeIndex),
                        stickTop = cursor.getLong(sticktopIndex) > 0,
                        index = count++,
                    )
                    result.add(repairInfo)
                } while (cursor.moveToNext())
                Result.success(result)
            } finally {
                cursor.close()
            }
        } catch (ex: Exception) {
            imLog.error(TAG, ex)
            imMonitor.reportException(ex)
            Result.failure(ex)
        }
    }

    /**
     * Returns at most limit messages, one per conversation. Each is the newest message whose
     * deleted flag and net status are both 0, with results sorted by order index and then create
     * time, both descending.
     */
    suspend fun queryTopUserMessages(limit: Int): Result<List<MessageInfo>> {
        val convKey = MessageColumns.Column.COLUMN_CONVERSATION_ID.key
        val msgIdKey = MessageColumns.Column.COLUMN_MSG_ID.key
        val createTimeKey = MessageColumns.Column.COLUMN_CREATE_TIME.key
        val deletedKey = MessageColumns.Column.COLUMN_DELETED.key
        val netStatusKey = MessageColumns.Column.COLUMN_NET_STATUS.key
        // A message is kept only if no other valid message in its conversation has a higher order
        // index, or the same order index and a later create time. For example, rows (order 7, time
        // 100) and (order 7, time 200) leave only the second. Two rows equal in both stay
        // together.
        val orderIndexKey = MessageColumns.Column.COLUMN_ORDER_INDEX.key

        // NOT EXISTS 过滤：只保留同一会话中不存在更新消息的那条消息
        val sql = "SELECT " +
            "    m.$convKey, " +
            "    m.$msgIdKey, " +
            "    m.$createTimeKey " +
            "FROM msg AS m " +
            "WHERE " +
            "    m.$deletedKey = ? " +
            "    AND m.$netStatusKey = ? " +
            "    AND NOT EXISTS ( " +
            "        SELECT 1 " +
            "        FROM msg AS m2 " +
            "        WHERE " +
            "            m2.$convKey = m.$convKey " +
            "            AND m2.$deletedKey = ? " +
            "            AND m2.$netStatusKey = ? " +
            "            AND ( " +
            "                m2.$orderIndexKey > m.$orderIndexKey " +
            "                OR ( " +
            "                    m2.$orderIndexKey = m.$orderIndexKey " +
            "                    AND m2.$createTimeKey > m.$createTimeKey " +
            "                ) " +
            "            ) " +
            "    ) " +
            "ORDER BY " +
            "    m.$orderIndexKey DESC, " +
            "    m.$createTimeKey DESC " +
            "LIMIT ?"

        // The arguments bind to the ? marks in text order: outer deleted, outer net status, inner
        // deleted, inner net status, then limit. The subquery needs the same 0 filters so that a
        // newer message with another deleted flag or net status does not hide an older valid one.
        try {
            val args = arrayOf(
                0.toString(), // m 的删除标记
                0.toString(), // m 的网络状态
                0.toString(), // m2 的删除标记
                0.toString(), // m2 的网络状态
                limit.toString(),
            )

            val cursor = dbContainer.sessionServices.query(
                sql,
                args,
                "getTopUserMessageInfo"
            )

            if (cursor == null) {
                return Result.failure(IllegalStateException("getTopUserMessageInfo cursor is null"))
            }

            try {
                // An empty result is a success with an empty list, not a failure.
                if (!cursor.moveToFirst()) {
                    return Result.success(emptyList())
                }

                val createTimeIndex = cursor.getColumnIndex(createTimeKey)
                val msgIdIndex = cursor.getColumnIndex(msgIdKey)
                val convIdIndex = cursor.getColumnIndex(convKey)

                val resultList = mutableListOf<MessageInfo>()
                do {
                    resultList.add(
                        MessageInfo(
                            messageId = cursor.getString(msgIdIndex),
                            conversationId = cursor.getString(convIdIndex),
                            createTime = cursor.getLong(createTimeIndex)
                        )
                    )
                } while (cursor.moveToNext())
                return Result.success(resultList)
            } finally {
                cursor.close()
            }

        } catch (ex: Exception) {
            imLog.error(TAG, ex)
            imMonitor.reportException(ex)
            return Result.failure(ex)
        }
    }

    companion object {
        /**
         * TAG labels the errors logged by both queries.
         */
        private const val TAG = "ConversationInfoConsistencyDao"
    }
}
