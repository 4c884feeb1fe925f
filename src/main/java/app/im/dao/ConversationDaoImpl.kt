/*
 * Maps Conversation objects to and from rows of one SQLite table and answers ConversationDao's
 * queries and updates. Every operation passes ready() first, which creates the table once and
 * reports whether it exists. Reads go through read(), which owns and closes the cursor. Single-row
 * writes go through update(), which targets one id and reports whether a row matched.
 * toConversation and toValues are the two mappings between a row and a Conversation. The partial
 * updates write only their own columns and leave the rest of the row as stored.
 */
package app.im.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Pair
import app.im.dao.ConversationDao.ConversationColumn
import com.bytedance.im.core.internal.utils.ReferenceInfoUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageRequestSimConvInfo
import data.db.Cursor2
import im.client.ClientContext
import im.client.ImResult
import okio.ByteString.Companion.toByteString

/**
 * The conversation_list table of the client's database (CoreServices.transport): one row per
 * conversation, keyed by its id, with its short id, type, inbox, indexes, counts, draft, member
 * state and its stranger (message request) state. The table and its related settings table are made
 * on first use (ConversationDao.SCHEMA); a failed operation answers false, null or an error result.
 */
class ConversationDaoImpl(private val clientContext: ClientContext) : ConversationDao {

    /**
     * A getter, so the database is looked up through the client's storage on every use rather than
     * held by this object.
     */
    private val db get() = clientContext.storage.statsCollector.sessionServices

    /**
     * Set only after the create statement reports success. A failed attempt leaves it false so the
     * next call tries again; once true, it is never reset.
     */
    @Volatile
    private var tableReady = false

    /**
     * When this answers false, reads return their empty value and writes return false or an error
     * result.
     */
    private fun ready(): Boolean {
        if (!tableReady) {
            tableReady = db.execSql(ConversationDao.SCHEMA.createTableSql(clientContext), "createConversationTable")
        }
        return tableReady
    }

    /**
     * Hands the cursor to block. The empty value comes back when the table is not ready or
     * rawQuery gives no cursor, and the cursor is closed in finally even when block throws.
     */
    private fun <T> read(sql: String, args: Array<String>?, tag: String, empty: T, block: (Cursor2) -> T): T {
        if (!ready()) return empty
        val cursor = db.rawQuery(sql, args, tag) ?: return empty
        return try {
            block(cursor)
        } finally {
            clientContext.storage.statsCollector.requestServices.closeCursor(cursor)
        }
    }

    /**
     * True only when at least one row was touched, so an id that is not in the table reads as a
     * failed write.
     */
    private fun update(conversationId: String, tag: String, values: ContentValues): Boolean =
        ready() && db.update(TABLE, values, "${ConversationColumn.COLUMN_ID.key} = ?", arrayOf(conversationId)) > 0

    /**
     * Builds "select * from conversation_list", adds a where clause only when where is not empty,
     * then appends tail. Example: queryConversations(20, 10, false) gives where COLUMN_STRANGER =
     * 0 and tail "order by COLUMN_SORT_ORDER desc limit ? offset ?", with args ["10", "20"].
     */
    private fun list(
        where: String, args: Array<String>?, tail: String, fullInfo: Boolean, tag: String, tailArgs: Array<String> = emptyArray()
    ): MutableList<Conversation> =
        read("select * from $TABLE" + (if (where.isEmpty()) "" else " where $where") + tail, allArgs(args, tailArgs), tag, mutableListOf<Conversation>()) { c ->
            val result = mutableListOf<Conversation>()
            while (c.moveToNext()) result.add(toConversation(c, fullInfo))
            result
        }

    /**
     * Where args come before tail args, in the same order as their placeholders in the SQL; no
     * args at all become null for rawQuery.
     */
    private fun allArgs(args: Array<String>?, tailArgs: Array<String>): Array<String>? {
        val all = (args ?: emptyArray()) + tailArgs
        return if (all.isEmpty()) null else all
    }

    /**
     * Columns are found by name, so a column absent from the cursor reads as 0 or null instead of
     * failing. Flags are stored as integers, and only 1 counts as true.
     */
    private fun toConversation(c: Cursor2, fullInfo: Boolean): Conversation {
        fun idx(column: ConversationColumn) = c.getColumnIndex(column.key)
        fun long(column: ConversationColumn) = idx(column).let { if (it < 0) 0L else c.getLong(it) }
        fun str(column: ConversationColumn) = idx(column).let { if (it < 0) null else c.getString(it) }
        val conversation = Conversation()
        conversation.conversationId = str(ConversationColumn.COLUMN_ID)
        conversation.conversationShortId = long(ConversationColumn.COLUMN_SHORT_ID)
        conversation.conversationType = long(ConversationColumn.COLUMN_CONVERSATION_TYPE).toInt()
        conversation.inboxType = long(ConversationColumn.COLUMN_INBOX).toInt()
        conversation.lastMessageIndex = long(ConversationColumn.COLUMN_LAST_MSG_INDEX)
        conversation.lastShowMessageUuid = str(ConversationColumn.COLUMN_LAST_MSG_UUID)
        conversation.updatedTime = long(ConversationColumn.COLUMN_UPDATE_TIME)
        conversation.unreadCount = long(ConversationColumn.COLUMN_UNREAD_COUNT)
        conversation.readIndex = long(ConversationColumn.COLUMN_READ_INDEX)
        conversation.minIndex = long(ConversationColumn.COLUMN_MIN_INDEX)
        conversation.draftTime = long(ConversationColumn.COLUMN_DRAFT_TIME)
        conversation.draftContent = str(ConversationColumn.COLUMN_DRAFT_CONTENT)
        conversation.localExt = str(ConversationColumn.COLUMN_LOCAL_INFO)
        conversation.setIsMember(long(ConversationColumn.COLUMN_IS_MEMBER) == 1L)
        conversation.setHasMore(long(ConversationColumn.COLUMN_HAS_MORE) == 1L)
        conversation.memberCount = long(ConversationColumn.COLUMN_MEMBER_COUNT).toInt()
        conversation.status = long(ConversationColumn.COLUMN_STATUS).toInt()
        // Member ids are stored comma-joined (see toValues). Blank or non-numeric pieces are
        // dropped, so "12, 7,,x" reads as [12, 7] and a null column as an empty list.
        conversation.memberIds = str(ConversationColumn.COLUMN_PARTICIPANT).orEmpty()
            .split(",").mapNotNull { it.trim().toLongOrNull() }.toMutableList()
        conversation.isStranger = long(ConversationColumn.COLUMN_STRANGER) == 1L
        conversation.isRisky = long(ConversationColumn.COLUMN_RISKY) == 1L
        conversation.sortOrder = long(ConversationColumn.COLUMN_SORT_ORDER)
        conversation.isInBox = long(ConversationColumn.COLUMN_IS_IN_BOX) == 1L
        // bizExt is set only when the column exists and its blob is not null; otherwise the field
        // is left untouched.
        idx(ConversationColumn.COLUMN_BIZ_EXT).takeIf { it >= 0 }?.let { c.getBlob(it) }?.let { conversation.bizExt = it.toByteString() }
        // With fullInfo, each row costs one more member-list lookup through uploadPolicy; a null
        // id is looked up as an empty string.
        if (fullInfo) {
            conversation.members = clientContext.storage.statsCollector.coreServices.uploadPolicy.getMemberList(conversation.conversationId ?: "")
        }
        return conversation
    }

    /**
     * Builds the full row used for an insert or a whole-row update. bizExt is put only when
     * present, so a whole update keeps a stored blob when the conversation has none. The stranger
     * and risky flags are put only when withStranger is set.
     */
    private fun toValues(conversation: Conversation, withStranger: Boolean) = ContentValues().apply {
        put(ConversationColumn.COLUMN_ID.key, conversation.conversationId)
        put(ConversationColumn.COLUMN_SHORT_ID.key, conversation.conversationShortId)
        put(ConversationColumn.COLUMN_CONVERSATION_TYPE.key, conversation.conversationType)
        put(ConversationColumn.COLUMN_INBOX.key, conversation.inboxType)
        put(ConversationColumn.COLUMN_LAST_MSG_INDEX.key, conversation.lastMessageIndex)
        put(ConversationColumn.COLUMN_LAST_MSG_UUID.key, conversation.lastShowMessageUuid)
        put(ConversationColumn.COLUMN_UPDATE_TIME.key, conversation.updatedTime)
        put(ConversationColumn.COLUMN_UNREAD_COUNT.key, conversation.unreadCount)
        put(ConversationColumn.COLUMN_READ_INDEX.key, conversation.readIndex)
        put(ConversationColumn.COLUMN_MIN_INDEX.key, conversation.minIndex)
        put(ConversationColumn.COLUMN_DRAFT_TIME.key, conversation.draftTime)
        put(ConversationColumn.COLUMN_DRAFT_CONTENT.key, conversation.draftContent)
        put(ConversationColumn.COLUMN_LOCAL_INFO.key, conversation.localExt)
        put(ConversationColumn.COLUMN_IS_MEMBER.key, if (conversation.isMember) 1 else 0)
        put(ConversationColumn.COLUMN_HAS_MORE.key, if (conversation.hasMore()) 1 else 0)
        put(ConversationColumn.COLUMN_MEMBER_COUNT.key, conversation.memberCount)
        put(ConversationColumn.COLUMN_STATUS.key, conversation.status)
        // Joined with commas so toConversation can split them again.
        put(ConversationColumn.COLUMN_PARTICIPANT.key, conversation.memberIds.joinToString(","))
        put(ConversationColumn.COLUMN_SORT_ORDER.key, conversation.sortOrder)
        put(ConversationColumn.COLUMN_IS_IN_BOX.key, if (conversation.isInBox) 1 else 0)
        conversation.bizExt?.let { put(ConversationColumn.COLUMN_BIZ_EXT.key, it.toByteArray()) }
        if (withStranger) {
            put(ConversationColumn.COLUMN_STRANGER.key, if (conversation.isStranger) 1 else 0)
            put(ConversationColumn.COLUMN_RISKY.key, if (conversation.isRisky) 1 else 0)
        }
    }

    /**
     * The empty string makes list() leave out the where clause.
     */
    private fun strangerFilter(includeStranger: Boolean) =
        if (includeStranger) "" else "${ConversationColumn.COLUMN_STRANGER.key} = 0"

    override fun queryConversations(start: Int, limit: Int, includeStranger: Boolean): ImResult<MutableList<Conversation>> {
        // Checked here so an unavailable table gives an error result; list() alone would answer an
        // empty list that looks like success.
        if (!ready()) return ImResult.error(-1, "conversation table unavailable")
        return ImResult.success(
            list(
                strangerFilter(includeStranger), null, " order by ${ConversationColumn.COLUMN_SORT_ORDER.key} desc limit ? offset ?",
                false, "queryConversations", arrayOf(limit.toString(), start.toString())
            )
        )
    }

    /**
     * The newest message request (stranger or risky) conversations, up to limit, by id, each with
     * its unread count, last message index and stranger and risky flags.
     */
    override fun getLastMessages(limit: Int, loadLastMsg: Boolean): MutableMap<String, MessageRequestSimConvInfo> =
        read(
            "select ${ConversationColumn.COLUMN_ID.key}, ${ConversationColumn.COLUMN_UNREAD_COUNT.key}, " +
                "${ConversationColumn.COLUMN_LAST_MSG_INDEX.key}, ${ConversationColumn.COLUMN_STRANGER.key}, " +
                "${ConversationColumn.COLUMN_RISKY.key} from $TABLE where ${ConversationColumn.COLUMN_STRANGER.key} = 1 " +
                "or ${ConversationColumn.COLUMN_RISKY.key} = 1 order by ${ConversationColumn.COLUMN_UPDATE_TIME.key} desc limit ?",
            arrayOf(limit.toString()), "getLastMessages", mutableMapOf()
        ) { c ->
            val result = LinkedHashMap<String, MessageRequestSimConvInfo>()
            while (c.moveToNext()) {
                // Column positions follow the select order: id, unread count, last index,
                // stranger, risky. The LinkedHashMap keeps the query's newest-first order.
                result[c.getString(0)] = MessageRequestSimConvInfo(c.getLong(1), c.getLong(2), c.getInt(3) == 1, c.getInt(4) == 1)
            }
            result
        }

    /**
     * True when any row has this short id.
     */
    override fun containsShortId(conversationShortId: Long): Boolean =
        read("select 1 from $TABLE where ${ConversationColumn.COLUMN_SHORT_ID.key} = ? limit 1", arrayOf(conversationShortId.toString()), "containsShortId", false) { it.moveToFirst() }

    override fun updateConversationDetails(
        conversationId: String,
        updateTime: Long,
        lastMsgIndex: Long,
        lastMsgUuid: String?,
        maxIndexV2: Long,
        badgeCount: Int,
        unreadCount: Long,
        badgeVersion: Long,
        localExt: Map<String, String>?
    ): Boolean = update(conversationId, "updateConversationDetails", ContentValues().apply {
        put(ConversationColumn.COLUMN_UPDATE_TIME.key, updateTime)
        put(ConversationColumn.COLUMN_LAST_MSG_INDEX.key, lastMsgIndex)
        put(ConversationColumn.COLUMN_LAST_MSG_UUID.key, lastMsgUuid)
        put(ConversationColumn.COLUMN_MAX_INDEX_V2.key, maxIndexV2)
        put(ConversationColumn.COLUMN_BADGE_COUNT.key, badgeCount)
        put(ConversationColumn.COLUMN_UNREAD_COUNT.key, unreadCount)
        put(ConversationColumn.COLUMN_BADGE_VERSION.key, badgeVersion)
        // localExt is written as JSON built by ReferenceInfoUtils, and only when given; null keeps
        // the stored value.
        if (localExt != null) put(ConversationColumn.COLUMN_LOCAL_INFO.key, ReferenceInfoUtils.toJson(localExt))
    })

    override fun deleteConversations(ids: List<String>?): Boolean {
        // A null or empty list counts as done without touching the database.
        if (ids.isNullOrEmpty()) return true
        // One placeholder per id, so three ids give "in (?,?,?)".
        return ready() && db.delete(TABLE, "${ConversationColumn.COLUMN_ID.key} in (${ids.joinToString(",") { "?" }})", ids.toTypedArray())
    }

    /**
     * Takes the first matching row; no matching row gives null.
     */
    override fun getConversation(conversationId: String, fullInfo: Boolean): Conversation? =
        list("${ConversationColumn.COLUMN_ID.key} = ?", arrayOf(conversationId), "", fullInfo, "getConversation").firstOrNull()

    override fun queryConversationsByInfo(kvTableQueryInfo: QueryInfo?, includeStranger: Boolean): ImResult<MutableList<Conversation>> {
        if (!ready()) return ImResult.error(-1, "conversation table unavailable")
        // Without query info, this falls back to every conversation, with strangers filtered in
        // SQL.
        if (kvTableQueryInfo == null) return queryConversations(0, Int.MAX_VALUE, includeStranger)
        // The SQL comes from SqlQueryBuilder with -1. Unlike the fallback, strangers are removed
        // in memory after the rows are read.
        val all = read(SqlQueryBuilder.buildSelectSql(kvTableQueryInfo, -1), null, "queryConversationsByInfo", mutableListOf<Conversation>()) { c ->
            val result = mutableListOf<Conversation>()
            while (c.moveToNext()) result.add(toConversation(c, false))
            result
        }
        return ImResult.success(if (includeStranger) all else all.filterTo(mutableListOf()) { !it.isStranger })
    }

    override fun deleteConversation(conversationId: String): Boolean =
        ready() && db.delete(TABLE, "${ConversationColumn.COLUMN_ID.key} = ?", arrayOf(conversationId))

    /**
     * A null or empty id answers false without a query.
     */
    override fun hasConversation(conversationId: String?): Boolean =
        !conversationId.isNullOrEmpty() &&
            read("select 1 from $TABLE where ${ConversationColumn.COLUMN_ID.key} = ? limit 1", arrayOf(conversationId), "hasConversation", false) { it.moveToFirst() }

    /**
     * The insert uses CONFLICT_REPLACE, so a row with the same key is replaced whole, stranger and
     * risky flags included. A null id is refused, and -1 is the insert's failure value.
     */
    override fun saveConversation(conversation: Conversation?): Boolean =
        conversation?.conversationId != null && ready() &&
            db.insertWithConflict(TABLE, null, toValues(conversation, true), SQLiteDatabase.CONFLICT_REPLACE) != -1L

    /**
     * -1 when the conversation is not stored.
     */
    override fun getShortId(conversationId: String): Long =
        read("select ${ConversationColumn.COLUMN_SHORT_ID.key} from $TABLE where ${ConversationColumn.COLUMN_ID.key} = ?", arrayOf(conversationId), "getShortId", -1L) {
            // -1 also comes back when the table is not ready.
            if (it.moveToFirst()) it.getLong(0) else -1L
        }

    override fun getByShortId(conversationShortId: Long, fullInfo: Boolean): Conversation? =
        list("${ConversationColumn.COLUMN_SHORT_ID.key} = ?", arrayOf(conversationShortId.toString()), "", fullInfo, "getByShortId").firstOrNull()

    override fun updateMemberCount(conversationId: String, memberCount: Int): Boolean =
        update(conversationId, "updateMemberCount", ContentValues().apply { put(ConversationColumn.COLUMN_MEMBER_COUNT.key, memberCount) })

    override fun updateConversationStatus(conversation: Conversation?): Boolean {
        // Writes only the status and the in-box flag; every other column keeps its stored value.
        val id = conversation?.conversationId ?: return false
        return update(id, "updateConversationStatus", ContentValues().apply {
            put(ConversationColumn.COLUMN_STATUS.key, conversation.status)
            put(ConversationColumn.COLUMN_IS_IN_BOX.key, if (conversation.isInBox) 1 else 0)
        })
    }

    /**
     * Clears the has-more flag and changes no other column.
     */
    override fun setNoMore(conversationId: String): Boolean =
        update(conversationId, "setNoMore", ContentValues().apply { put(ConversationColumn.COLUMN_HAS_MORE.key, 0) })

    override fun updateMinIndex(conversationId: String, minIndex: Long, minIndexV2: Long): Boolean =
        update(conversationId, "updateMinIndex", ContentValues().apply {
            put(ConversationColumn.COLUMN_MIN_INDEX.key, minIndex)
            put(ConversationColumn.COLUMN_MIN_INDEX_V2.key, minIndexV2)
        })

    /**
     * A stored conversation keeps its stranger state unless updateStranger is set.
     */
    override fun insertOrUpdateConversation(conversation: Conversation?, updateStranger: Boolean): Boolean {
        // Existence is checked first, then the row gets a whole update or a full insert. A new
        // conversation is always saved with its stranger flags, whatever updateStranger says.
        val id = conversation?.conversationId ?: return false
        return if (hasConversation(id)) update(id, "insertOrUpdateConversation", toValues(conversation, updateStranger))
        else saveConversation(conversation)
    }

    /**
     * The inbox's conversations (only those with unread messages when onlyUnread) and their unread
     * messages in all.
     */
    override fun getUnreadCounts(inbox: Int, onlyUnread: Boolean): Pair<Int, Int> =
        read(
            "select count(*), ifnull(sum(${ConversationColumn.COLUMN_UNREAD_COUNT.key}), 0) from $TABLE where ${ConversationColumn.COLUMN_INBOX.key} = ?" +
                (if (onlyUnread) " and ${ConversationColumn.COLUMN_UNREAD_COUNT.key} > 0" else ""),
            arrayOf(inbox.toString()), "getUnreadCounts", Pair(0, 0)
        ) { if (it.moveToFirst()) Pair(it.getInt(0), it.getInt(1)) else Pair(0, 0) }

    override fun getLocalExtMap(convIdList: List<String>): Map<String, String>? {
        if (convIdList.isEmpty()) return emptyMap()
        // An empty id list gives an empty map, and an unavailable table gives null. Rows whose
        // local info is null are left out of the map.
        return read(
            "select ${ConversationColumn.COLUMN_ID.key}, ${ConversationColumn.COLUMN_LOCAL_INFO.key} from $TABLE " +
                "where ${ConversationColumn.COLUMN_ID.key} in (${convIdList.joinToString(",") { "?" }})",
            convIdList.toTypedArray(), "getLocalExtMap", null
        ) { c ->
            val result = HashMap<String, String>()
            while (c.moveToNext()) c.getString(1)?.let { result[c.getString(0)] = it }
            result
        }
    }

    override fun updateDraft(conversationId: String, draft: String?, draftTime: Long): Boolean =
        update(conversationId, "updateDraft", ContentValues().apply {
            put(ConversationColumn.COLUMN_DRAFT_CONTENT.key, draft)
            put(ConversationColumn.COLUMN_DRAFT_TIME.key, draftTime)
        })

    override fun findConversation(conversationId: String): Conversation? = getConversation(conversationId, false)

    override fun findByShortId(conversationShortId: Long): Conversation? = getByShortId(conversationShortId, false)

    /**
     * -1 tells an unavailable table apart from an empty one, which counts 0.
     */
    override fun getConversationCount(): Long = if (ready()) db.countRows(TABLE) else -1L

    /**
     * A null conversation or id answers false.
     */
    override fun removeConversation(conversation: Conversation?): Boolean =
        conversation?.conversationId?.let { deleteConversation(it) } ?: false

    override fun updateSortOrder(conversationId: String, sortOrder: Long): Boolean =
        update(conversationId, "updateSortOrder", ContentValues().apply { put(ConversationColumn.COLUMN_SORT_ORDER.key, sortOrder) })

    /**
     * An empty where clause deletes every row.
     */
    override fun clearAllConversations(): Boolean = ready() && db.delete(TABLE, "", null)

    override fun updateConversation(conversation: Conversation?): Boolean {
        val id = conversation?.conversationId ?: return false
        // Rewrites the whole row, stranger flags included, through toValues; a conversation with
        // no row gives false.
        return update(id, "updateConversation", toValues(conversation, true))
    }

    override fun refreshConversation(conversation: Conversation): Boolean {
        // Only the updated time is written.
        val id = conversation.conversationId ?: return false
        return updateUpdatedTime(id, conversation.updatedTime)
    }

    /**
     * A conversation in a box is kept out of the main list.
     */
    override fun isConversationHidden(conversationId: String): Boolean =
        read("select ${ConversationColumn.COLUMN_IS_IN_BOX.key} from $TABLE where ${ConversationColumn.COLUMN_ID.key} = ?", arrayOf(conversationId), "isConversationHidden", false) {
            // A conversation with no row answers false.
            it.moveToFirst() && it.getInt(0) == 1
        }

    /**
     * Creates the table if needed, then asks whether the database is open.
     */
    override fun isDatabaseReady(): Boolean = ready() && db.isOpen()

    override fun isStranger(conversationId: String): Boolean =
        read("select ${ConversationColumn.COLUMN_STRANGER.key} from $TABLE where ${ConversationColumn.COLUMN_ID.key} = ?", arrayOf(conversationId), "isStranger", false) {
            it.moveToFirst() && it.getInt(0) == 1
        }

    override fun isStrangerConversation(conversationId: String): Boolean = isStranger(conversationId)

    /**
     * Moves a message request (stranger) conversation into the normal list, and out of the risky
     * filter too when alsoTransferRisky.
     */
    override fun updateStrangerState(conversationId: String, alsoTransferRisky: Boolean): Boolean =
        update(conversationId, "updateStrangerState", ContentValues().apply {
            // Only clears flags; a conversation that is not in the table gives false.
            put(ConversationColumn.COLUMN_STRANGER.key, 0)
            if (alsoTransferRisky) put(ConversationColumn.COLUMN_RISKY.key, 0)
        })

    override fun updateConversationFields(conversation: Conversation?): Boolean {
        val id = conversation?.conversationId ?: return false
        // Writes the identity and membership columns only, and bizExt only when the conversation
        // has one.
        return update(id, "updateConversationFields", ContentValues().apply {
            put(ConversationColumn.COLUMN_SHORT_ID.key, conversation.conversationShortId)
            put(ConversationColumn.COLUMN_CONVERSATION_TYPE.key, conversation.conversationType)
            put(ConversationColumn.COLUMN_IS_MEMBER.key, if (conversation.isMember) 1 else 0)
            put(ConversationColumn.COLUMN_MEMBER_COUNT.key, conversation.memberCount)
            put(ConversationColumn.COLUMN_PARTICIPANT.key, conversation.memberIds.joinToString(","))
            put(ConversationColumn.COLUMN_HAS_MORE.key, if (conversation.hasMore()) 1 else 0)
            conversation.bizExt?.let { put(ConversationColumn.COLUMN_BIZ_EXT.key, it.toByteArray()) }
        })
    }

    override fun updateLastMessageIndex(lastMsg: Message2?): Boolean {
        val id = lastMsg?.conversationId ?: return false
        return update(id, "updateLastMessageIndex", ContentValues().apply {
            // Writes the index and order index only; unlike updateLastMessage, the uuid and
            // updated time stay as stored.
            put(ConversationColumn.COLUMN_LAST_MSG_INDEX.key, lastMsg.index)
            put(ConversationColumn.COLUMN_LAST_MSG_ORDER_INDEX.key, lastMsg.orderIndex)
        })
    }

    override fun updateLastMessage(lastMsg: Message2?): Boolean {
        val id = lastMsg?.conversationId ?: return false
        return update(id, "updateLastMessage", ContentValues().apply {
            put(ConversationColumn.COLUMN_LAST_MSG_UUID.key, lastMsg.uuid)
            put(ConversationColumn.COLUMN_LAST_MSG_INDEX.key, lastMsg.index)
            put(ConversationColumn.COLUMN_LAST_MSG_ORDER_INDEX.key, lastMsg.orderIndex)
            // The conversation's updated time becomes the message's creation time.
            put(ConversationColumn.COLUMN_UPDATE_TIME.key, lastMsg.createdAt)
        })
    }

    override fun updateUpdatedTime(conversationId: String, updateTime: Long): Boolean =
        update(conversationId, "updateUpdatedTime", ContentValues().apply { put(ConversationColumn.COLUMN_UPDATE_TIME.key, updateTime) })

    /** Each conversation's unread count becomes the number of its messages (msg table) not read and not deleted. */
    override fun recoverReadBadge(): Boolean = ready() && db.execSql(
        "update $TABLE set ${ConversationColumn.COLUMN_UNREAD_COUNT.key} = (select count(*) from msg m " +
            "where m.${MessageColumns.Column.COLUMN_CONVERSATION_ID.key} = $TABLE.${ConversationColumn.COLUMN_ID.key} " +
            "and m.${MessageColumns.Column.COLUMN_READ_STATUS.key} = 0 and m.${MessageColumns.Column.COLUMN_DELETED.key} = 0)",
        "recoverReadBadge"
    )

    private companion object {
        const val TABLE = "conversation_list"
    }
}
