/*
 * Stores and reads conversation members in the participant table, using the SQL services reached
 * through the client context. Writes go through upsertMembers: it looks up which uids already
 * exist in the conversation, sends those members to one batched CASE-based UPDATE, and sends the
 * rest to a compiled INSERT that is re-bound for each row. insertOrUpdateMember wraps this in a
 * transaction, while insertOrUpdateMemberNoTrans leaves the transaction to its caller. Reads bind
 * one placeholder per conversation id, walk the cursor inside useCursor so it is closed, and map
 * full rows with readMember. Most public methods catch exceptions, log and report them, and return
 * empty, partial, false or zero results instead of throwing.
 */
package im.conversation.member

import app.im.dao.MemberDao
import app.im.dao.ParticipantDao
import com.bytedance.im.core.model.ConversationMember
import im.client.ClientContext
import data.db.Cursor2
import data.db.SqlStatement

class MemberDaoImpl(private val clientContext: ClientContext) : MemberDao {
    /**
     * sdk supplies cost logging, exception reporting and the member-change notification that
     * follows a successful write.
     */
    private val sdk = clientContext.storage
    /**
     * Every statement in this class runs through database.sessionServices, and cursors are closed
     * through database.requestServices.
     */
    private val database = this.sdk.statsCollector

    /**
     * 执行 block 后通过 requestServices 关闭游标；block 抛出异常时，关闭时的异常附加为 suppressed
     */
    private inline fun <R> Cursor2.useCursor(block: (Cursor2) -> R): R {
        // The failure is recorded so that a close error raised after a failing block is added as
        // suppressed and does not replace the original exception.
        var failure: Throwable? = null
        try {
            return block(this)
        } catch (e: Throwable) {
            failure = e
            throw e
        } finally {
            // On the success path a close error is not caught, so it reaches the caller even
            // though the block's result was ready.
            if (failure == null) {
                database.requestServices.closeCursor(this)
            } else {
                try {
                    database.requestServices.closeCursor(this)
                } catch (closeError: Throwable) {
                    failure.addSuppressed(closeError)
                }
            }
        }
    }

    /**
     * Compiles one INSERT and reuses it for every member, clearing bindings between rows so no
     * value carries over from the previous member.
     */
    private fun insertMembers(toInsert: List<ConversationMember>) {
        val insertOrder =
            arrayOf(
                ParticipantDao.ParticipantColumn.COLUMN_USER_ID,
                ParticipantDao.ParticipantColumn.COLUMN_SORT_ORDER,
                ParticipantDao.ParticipantColumn.COLUMN_ROLE,
                ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID,
                ParticipantDao.ParticipantColumn.COLUMN_ALIAS,
                ParticipantDao.ParticipantColumn.COLUMN_SEC_UID,
                ParticipantDao.ParticipantColumn.COLUMN_SILENT,
                ParticipantDao.ParticipantColumn.COLUMN_SILENT_TIME
            )
        // The column list follows insertOrder, and the bind index below is each column's ordinal +
        // 1, so the enum's declaration order must match this array position by position or values
        // land in the wrong columns.
        val insertCols = insertOrder.joinToString(transform = { it.key })
        val insertVals = insertOrder.joinToString(transform = { "?" })
        val stmt =
            database.sessionServices.compileStatement(
                "INSERT INTO participant (${insertCols}) VALUES (${insertVals})",
                "batchInsertMembers"
            )
        // If compileStatement returns null, nothing is inserted and no error is raised.
        stmt?.use { stmt ->
            for (member in toInsert) {
                stmt.clearBindings()
                // Null alias, conversation id and sec uid values are stored as empty strings, so
                // reads return "" for them rather than null.
                stmt.bindLong(ParticipantDao.ParticipantColumn.COLUMN_USER_ID.ordinal + 1, member.uid)
                stmt.bindString(
                    ParticipantDao.ParticipantColumn.COLUMN_ALIAS.ordinal + 1,
                    member.alias ?: ""
                )
                stmt.bindString(
                    ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.ordinal + 1,
                    member.conversationId ?: ""
                )
                stmt.bindLong(
                    ParticipantDao.ParticipantColumn.COLUMN_ROLE.ordinal + 1,
                    member.role.toLong()
                )
                stmt.bindLong(
                    ParticipantDao.ParticipantColumn.COLUMN_SORT_ORDER.ordinal + 1,
                    member.sortOrder
                )
                stmt.bindString(
                    ParticipantDao.ParticipantColumn.COLUMN_SEC_UID.ordinal + 1,
                    member.secUid ?: ""
                )
                stmt.bindLong(
                    ParticipantDao.ParticipantColumn.COLUMN_SILENT.ordinal + 1,
                    member.silent.toLong()
                )
                stmt.bindLong(
                    ParticipantDao.ParticipantColumn.COLUMN_SILENT_TIME.ordinal + 1,
                    member.silentTime
                )
                stmt.executeInsert()
            }
        }
    }

    /**
     * Builds a single UPDATE in which each column is a CASE on user id. With 2 members and 6
     * columns the SQL holds 6 × 2 WHEN ? THEN ? pairs, and args gets 6 × 2 × 2 + 1 = 25 values,
     * the last being the conversation id.
     */
    private fun updateMembers(conversationId: String, toUpdate: List<ConversationMember>) {
        val updateFields =
            arrayOf(
                ParticipantDao.ParticipantColumn.COLUMN_SORT_ORDER,
                ParticipantDao.ParticipantColumn.COLUMN_ROLE,
                ParticipantDao.ParticipantColumn.COLUMN_ALIAS,
                ParticipantDao.ParticipantColumn.COLUMN_SEC_UID,
                ParticipantDao.ParticipantColumn.COLUMN_SILENT,
                ParticipantDao.ParticipantColumn.COLUMN_SILENT_TIME
            )
        val sql: StringBuilder = StringBuilder("UPDATE participant SET ")
        val args = ArrayList<Any?>()
        // Args are appended in exactly the order their ? markers are written, column by column and
        // member by member, because bindArguments binds them positionally.
        updateFields.forEachIndexed({ index, col ->
            (
                sql.append(
                    col.key + " = CASE ${ParticipantDao.ParticipantColumn.COLUMN_USER_ID.key} "
                )
                )
            for (member in toUpdate) {
                sql.append("WHEN ? THEN ? ")
                args.add(member.uid)
                // The when branches must cover every column in updateFields. A column that falls
                // into else adds a WHEN ? THEN ? with only one argument, which shifts every later
                // binding by one.
                when (col) {
                    ParticipantDao.ParticipantColumn.COLUMN_SORT_ORDER -> {
                        args.add(member.sortOrder)
                    }
                    ParticipantDao.ParticipantColumn.COLUMN_ROLE -> {
                        args.add(member.role.toLong())
                    }
                    ParticipantDao.ParticipantColumn.COLUMN_ALIAS -> {
                        args.add(member.alias ?: "")
                    }
                    ParticipantDao.ParticipantColumn.COLUMN_SEC_UID -> {
                        args.add(member.secUid ?: "")
                    }
                    ParticipantDao.ParticipantColumn.COLUMN_SILENT -> {
                        args.add(member.silent.toLong())
                    }
                    ParticipantDao.ParticipantColumn.COLUMN_SILENT_TIME -> {
                        args.add(member.silentTime)
                    }
                    else -> {
                    }
                }
            }
            // ELSE keeps the current value, so rows of this conversation whose uid is not in
            // toUpdate are left unchanged even though the WHERE matches them.
            sql.append("ELSE ${col.key} END")
            if (index < updateFields.size - 1) {
                sql.append(", ")
            }
        })
        // Limiting the update to this conversation keeps the same uid in other conversations
        // untouched.
        sql.append(
            " WHERE " +
                ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key +
                " = ?"
        )
        args.add(conversationId)
        val stmt =
            database.sessionServices.compileStatement(
                sql.toString(),
                "batchUpdateMembers"
            )
        stmt?.use { stmt ->
            bindArguments(stmt, args)
            stmt.executeUpdateDelete()
        }
    }

    /**
     * Binds args at 1-based positions by runtime type and widens Int to Long. A null or any other
     * type throws IllegalArgumentException, which the public callers' catch blocks handle.
     */
    private fun bindArguments(
        stmt: SqlStatement,
        args: List<Any?>
    ) {
        args.forEachIndexed { index, arg ->
            when (arg) {
                is Long -> stmt.bindLong(index + 1, arg)
                is String -> stmt.bindString(index + 1, arg)
                is ByteArray -> stmt.bindBlob(index + 1, arg)
                is Double -> stmt.bindDouble(index + 1, arg)
                is Int -> stmt.bindLong(index + 1, arg.toLong())
                else ->
                    throw IllegalArgumentException(
                        "Cannot bind argument of type ${arg?.javaClass} to statement"
                    )
            }
        }
    }

    /**
     * Looks up every column by name, so the cursor must come from a SELECT * (or a select of all
     * these columns). A missing column gives index -1.
     */
    private fun readMember(cursor: Cursor2): ConversationMember {
        val member = ConversationMember()
        member.alias =
            cursor.getString(cursor.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_ALIAS.key))
        member.conversationId =
            cursor.getString(
                cursor.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key)
            )
        member.role = cursor.getInt(cursor.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_ROLE.key))
        member.sortOrder =
            cursor.getLong(cursor.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_SORT_ORDER.key))
        member.uid = cursor.getLong(cursor.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_USER_ID.key))
        member.secUid =
            cursor.getString(cursor.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_SEC_UID.key))
        member.silent = cursor.getInt(cursor.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_SILENT.key))
        member.silentTime =
            cursor.getLong(cursor.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_SILENT_TIME.key))
        return member
    }

    /**
     * Members whose uid already exists in the conversation are updated and all others are
     * inserted. Only the inserted ones get conversationType set, because the UPDATE does not write
     * that field.
     */
    private fun upsertMembers(
        conversationId: String,
        conversationType: Int,
        members: List<ConversationMember>
    ) {
        val t = System.currentTimeMillis()
        val refId = "insertOrUpdateMemberInternal"
        val existUids = queryExistingUids(conversationId, members.map { it.uid })
        // partition puts matching members first, so toUpdate holds existing uids. For uids [1, 2,
        // 3] with existing {2}, toUpdate is [2] and toInsert is [1, 3].
        val (toUpdate, toInsert) =
            members.partition {
                existUids.contains(it.uid)
            }
        toInsert.forEach { it.conversationType = conversationType }
        // The empty checks avoid compiling statements with no WHEN clauses or no rows to insert.
        if (toUpdate.isNotEmpty()) {
            updateMembers(conversationId, toUpdate)
        }
        if (toInsert.isNotEmpty()) {
            insertMembers(toInsert)
        }
        sdk.loggerHelper.logCost(refId, t)
    }

    private fun queryExistingUids(conversationId: String, uids: List<Long>): Set<Long> {
        // Returning early avoids building an IN () clause from an empty list.
        if (uids.isEmpty()) return emptySet()
        val result = mutableSetOf<Long>()
        // uid 直接拼入 SQL
        val placeholders = uids.joinToString(",")
        val sql = """
        SELECT ${ParticipantDao.ParticipantColumn.COLUMN_USER_ID.key} FROM participant
        WHERE ${ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key} = ?
        AND ${ParticipantDao.ParticipantColumn.COLUMN_USER_ID.key} IN ($placeholders)
    """.trimIndent()

        // 执行查询（参数只有 conversationId）
        val cursor =
            database.sessionServices.rawQuery(
                sql,
                arrayOf(conversationId),
                "queryExistingUids"
            )
        // A null cursor leaves result empty, so every member would be treated as new and inserted.
        cursor?.useCursor {
            val uidIndex = it.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_USER_ID.key)
            while (it.moveToNext()) {
                result.add(it.getLong(uidIndex))
            }
        }
        return result
    }

    /**
     * Returns members.size when delete reports success, not the number of rows removed. For [5, 5,
     * 7] it returns 3 even if only one row existed. removeMember guarantees the list is not empty.
     */
    private fun deleteMembers(conversationId: String, members: List<Long>): Int {
        val placeholders = members.joinToString(",")
        val success =
            database.sessionServices.delete(
                "participant",
                "${ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key} = ? AND ${ParticipantDao.ParticipantColumn.COLUMN_USER_ID.key} IN ($placeholders)",
                arrayOf(conversationId)
            )
        return if (success) members.size else 0
    }

    override fun getMemberIdMap(conversationIdList: List<String>): Map<String, List<Long>> {
        // Empty ids are dropped so they add no placeholders. If none remain, the database is not
        // queried.
        val ids = conversationIdList.toList().filter { it.isNotEmpty() }
        if (ids.isEmpty()) return emptyMap()
        val t = System.currentTimeMillis()
        val memberMap = mutableMapOf<String, MutableList<Long>>()
        val refId = "getMemberIdMap"
        try {
            // One ? per id. For ids ["a", "b"] the clause is IN (?, ?) and the ids are bound in
            // that order.
            val inidiesPlaceholders = ids.joinToString(transform = { "?" })
            val sql =
                "SELECT ${ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key}, " +
                    "${ParticipantDao.ParticipantColumn.COLUMN_USER_ID.key}\nFROM participant\n" +
                    "WHERE ${ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key} IN ($inidiesPlaceholders)\n" +
                    "ORDER BY ${ParticipantDao.ParticipantColumn.COLUMN_SORT_ORDER.key}"
            val cursor =
                database.sessionServices.rawQuery(
                    sql,
                    ids.toTypedArray(),
                    refId
                )
            cursor?.useCursor {
                val conversationIdIndex =
                    it.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key)
                val userIdIndex = it.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_USER_ID.key)
                // Rows arrive in sort order, so each conversation's uid list keeps that order as
                // it is appended. Conversations without rows get no key.
                while (it.moveToNext()) {
                    val conversationId = it.getString(conversationIdIndex)
                    val userId = it.getLong(userIdIndex)
                    // 直接对集合进行赋值，如果集合不存在，则会创建一个
                    memberMap.getOrPut(conversationId) { ArrayList() }.add(userId)
                }
            }
            // If the query throws, the map built so far, possibly partial, is still returned.
            sdk.loggerHelper.logCost(refId, t)
        } catch (e: Exception) {
            clientContext.taskQueue.error("IMConversationMemberDao ", "getMemberIdMap failed", e)
            sdk.reportHandler.reportException(e)
        }
        return memberMap
    }

    override fun insertOrUpdateMember(
        conversationId: String,
        conversationType: Int,
        members: List<ConversationMember>?
    ): Boolean {
        // The copy is a snapshot, so later changes to the caller's list do not affect the write or
        // the notification.
        val membersCopy = members?.toList()
        var isSuccess = false
        // Returns false without opening a transaction when the conversation id is empty or there
        // are no members.
        if (!conversationId.isNotEmpty() || membersCopy.isNullOrEmpty()) {
            return isSuccess
        }
        // The existence check, the update and the insert run in one transaction, so they commit
        // together or are ended with false on any exception.
        database.sessionServices.beginTransaction("IMConversationMemberDao.insertOrUpdateMember")
        try {
            upsertMembers(conversationId, conversationType, membersCopy)
            database.sessionServices.commitTransaction("IMConversationMemberDao.insertOrUpdateMember")
            isSuccess = true
        } catch (e: Exception) {
            clientContext.taskQueue.error(
                "IMConversationMemberDao ",
                "insertOrUpdateMember failed",
                e
            )
            database.sessionServices.endTransaction("IMConversationMemberDao.insertOrUpdateMember", false)
            sdk.reportHandler.reportException(e)
        }
        // Listeners are notified only after a successful commit and outside the transaction.
        if (isSuccess) {
            sdk.timeUtils.onMembersChanged(membersCopy)
        }
        return isSuccess
    }

    override fun getMemberList(conversationId: String): List<ConversationMember> {
        // An empty id returns an empty list without querying.
        if (!conversationId.isNotEmpty()) return emptyList()
        val t = System.currentTimeMillis()
        val list = mutableListOf<ConversationMember>()
        val refId = "getMemberList"
        try {
            val sql =
                "SELECT * FROM participant\n" +
                    "WHERE ${ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key} = ?\n" +
                    "ORDER BY ${ParticipantDao.ParticipantColumn.COLUMN_SORT_ORDER.key}"
            // SELECT * is required here because readMember reads every column by name.
            val cursor = database.sessionServices.rawQuery(sql, arrayOf(conversationId), refId)
            cursor?.useCursor {
                while (cursor.moveToNext()) {
                    val member = readMember(cursor)
                    list.add(member)
                }
            }
            sdk.loggerHelper.logCost(refId, t)
            // On an exception, whatever rows were read before it are returned.
            return list
        } catch (e: Exception) {
            clientContext.taskQueue.error("IMConversationMemberDao ", "getMemberList failed", e)
            sdk.reportHandler.reportException(e)
            return list
        }
    }

    /**
     * Returns 0 for a null or empty id or list, and also when deletion throws.
     */
    override fun removeMember(conversationId: String?, members: List<Long>?): Int {
        if (conversationId.isNullOrEmpty() || members.isNullOrEmpty()) return 0
        var count = 0
        try {
            count = deleteMembers(conversationId, members)
        } catch (e: Exception) {
            clientContext.taskQueue.error("IMConversationMemberDao ", "removeMemberNoTrans failed", e)
            sdk.reportHandler.reportException(e)
        }
        return count
    }

    override fun getMembersMap(
        conversationIdList: List<String>
    ): Map<String, List<ConversationMember>> {
        // Same filtering and placeholder scheme as getMemberIdMap, but each row is mapped to a
        // full member.
        val ids = conversationIdList.toList().filter { it.isNotEmpty() }
        if (ids.isEmpty()) return emptyMap()
        val t = System.currentTimeMillis()
        val memberMap = mutableMapOf<String, MutableList<ConversationMember>>()
        val refId = "getMembersMap"
        try {
            val inidiesPlaceholders = ids.joinToString(transform = { "?" })
            val sql =
                "SELECT * FROM participant\n" +
                    "WHERE ${ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key} IN ($inidiesPlaceholders)\n" +
                    "ORDER BY ${ParticipantDao.ParticipantColumn.COLUMN_SORT_ORDER.key}"
            val cursor =
                database.sessionServices.rawQuery(
                    sql,
                    ids.toTypedArray(),
                    refId
                )
            cursor?.useCursor {
                fillMembersMap(
                    cursor,
                    memberMap
                )
            }
            sdk.loggerHelper.logCost(refId, t)
        } catch (e: Exception) {
            clientContext.taskQueue.error("IMConversationMemberDao ", "getMembersMap failed", e)
            sdk.reportHandler.reportException(e)
        }
        return memberMap
    }

    /**
     * Appends rows to map grouped by conversation id, keeping cursor order. It does not close the
     * cursor, so the caller owns that, as getMembersMap does through useCursor. A null cursor
     * leaves map unchanged.
     */
    fun fillMembersMap(
        cursor: Cursor2?,
        map: MutableMap<String, MutableList<ConversationMember>>
    ) {
        if (cursor == null) return
        val conversationIdIndex =
            cursor.getColumnIndex(
                ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key
            )
        while (cursor.moveToNext()) {
            val conversationId = cursor.getString(conversationIdIndex)
            map.getOrPut(conversationId) { mutableListOf() }.add(readMember(cursor))
        }
    }

    /**
     * 删除该会话的全部成员，返回删除是否成功
     */
    override fun hasMembers(conversationId: String): Boolean {
        // An empty id returns false without touching the database. A delete failure is not caught
        // here.
        if (!conversationId.isNotEmpty()) return false
        return database.sessionServices.delete(
            "participant",
            "${ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key} = ?",
            arrayOf(conversationId)
        )
    }

    /**
     * Same flow as insertOrUpdateMember, but no transaction is opened. If the insert throws after
     * the update ran, the updated rows stay unless the caller's transaction rolls them back.
     */
    override fun insertOrUpdateMemberNoTrans(
        conversationId: String,
        conversationType: Int,
        members: List<ConversationMember>?
    ): Boolean {
        val membersCopy = members?.toList()
        var isSuccess = false
        if (!conversationId.isNotEmpty() || membersCopy.isNullOrEmpty()) {
            return isSuccess
        }
        try {
            upsertMembers(conversationId, conversationType, membersCopy)
            isSuccess = true
        } catch (e: Exception) {
            clientContext.taskQueue.error(
                "IMConversationMemberDao ",
                "insertOrUpdateMemberNoTrans failed",
                e
            )
            sdk.reportHandler.reportException(e)
        }
        // Notification still follows only a successful write, even though nothing has been
        // committed yet.
        if (isSuccess) {
            sdk.timeUtils.onMembersChanged(membersCopy)
        }
        return isSuccess
    }

        /**
         * Returns the conversation's uids in sort order. A null or empty id, or a failed query,
         * gives an empty or partial list.
         */
        override fun getMemberIds(conversationId: String?): List<Long> {
        if (conversationId.isNullOrEmpty()) return emptyList()
        val t = System.currentTimeMillis()
        val memberIds = mutableListOf<Long>()
        val refId = "getMemberId"
        try {
            val sql =
            "SELECT ${ParticipantDao.ParticipantColumn.COLUMN_USER_ID.key} FROM participant\n" +
                "WHERE ${ParticipantDao.ParticipantColumn.COLUMN_CONVERSATION_ID.key} = ?\n" +
                "ORDER BY ${ParticipantDao.ParticipantColumn.COLUMN_SORT_ORDER.key}"
            val cursor = database.sessionServices.rawQuery(sql, arrayOf(conversationId), refId)
            cursor?.useCursor {
                val userIdIndex = it.getColumnIndex(ParticipantDao.ParticipantColumn.COLUMN_USER_ID.key)
                while (it.moveToNext()) {
                    memberIds.add(it.getLong(userIdIndex))
                }
            }
            // Cost is logged only when the query completes, because the catch path skips this
            // line.
            sdk.loggerHelper.logCost(refId, t)
        } catch (e: Exception) {
            clientContext.taskQueue.error("IMConversationMemberDao ", "getMemberId failed", e)
            sdk.reportHandler.reportException(e)
        }
        return memberIds
    }
}
