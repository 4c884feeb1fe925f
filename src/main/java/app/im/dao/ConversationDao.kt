package app.im.dao

import android.util.Pair
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.model.MessageRequestSimConvInfo
import im.client.ClientContext
import im.client.ImResult

/**
 * Conversation database DAO interface
 */
interface ConversationDao {
    /**
     * Query a page of conversations
     */
    fun queryConversations(start: Int, limit: Int, includeStranger: Boolean): ImResult<MutableList<Conversation>>
    
    /**
     * Get conversation info keyed by conversation ID
     */
    fun getLastMessages(limit: Int, loadLastMsg: Boolean): MutableMap<String, MessageRequestSimConvInfo>
    
    /**
     * Check if a conversation short ID exists
     */
    fun containsShortId(conversationShortId: Long): Boolean
    
    /**
     * Update conversation last message, unread and badge fields
     */
    fun updateConversationDetails(
        conversationId: String,
        updateTime: Long,
        lastMsgIndex: Long,
        lastMsgUuid: String?,
        maxIndexV2: Long,
        badgeCount: Int,
        unreadCount: Long,
        badgeVersion: Long,
        localExt: Map<String, String>?
    ): Boolean
    
    /**
     * Delete conversations
     */
    fun deleteConversations(ids: List<String>?): Boolean
    
    /**
     * Get conversation by conversation ID
     */
    fun getConversation(conversationId: String, fullInfo: Boolean): Conversation?
    
    /**
     * Query conversations by KV query info
     */
    fun queryConversationsByInfo(kvTableQueryInfo: QueryInfo?, includeStranger: Boolean): ImResult<MutableList<Conversation>>
    
    /**
     * Delete a single conversation
     */
    fun deleteConversation(conversationId: String): Boolean
    
    /**
     * Check if conversation exists
     */
    fun hasConversation(conversationId: String?): Boolean
    
    /**
     * Save a conversation to database
     */
    fun saveConversation(conversation: Conversation?): Boolean
    
    /**
     * Get short ID from conversation ID
     */
    fun getShortId(conversationId: String): Long
    
    /**
     * Get conversation by short ID
     */
    fun getByShortId(conversationShortId: Long, fullInfo: Boolean): Conversation?
    
    /**
     * Update conversation member count
     */
    fun updateMemberCount(conversationId: String, memberCount: Int): Boolean
    
    /**
     * Update conversation in box status
     */
    fun updateConversationStatus(conversation: Conversation?): Boolean
    
    /**
     * Update conversation minimum message index
     */
    fun updateMinIndex(conversationId: String, minIndex: Long, minIndexV2: Long): Boolean
    
    /**
     * Insert or update conversation
     */
    fun insertOrUpdateConversation(conversation: Conversation?, updateStranger: Boolean): Boolean
    
    /**
     * Get unread conversation count
     */
    fun getUnreadCounts(inbox: Int, onlyUnread: Boolean): Pair<Int, Int>
    
    /**
     * Get localInfo map for multiple conversations
     */
    fun getLocalExtMap(convIdList: List<String>): Map<String, String>?
    
    /**
     * Update conversation draft
     */
    fun updateDraft(conversationId: String, draft: String?, draftTime: Long): Boolean
    
    /**
     * Find conversation (without specifying detailed info)
     */
    fun findConversation(conversationId: String): Conversation?
    
    /**
     * Get conversation by short ID
     */
    fun findByShortId(conversationShortId: Long): Conversation?
    
    /**
     * Get conversation total count
     */
    fun getConversationCount(): Long
    
    /**
     * Remove conversation
     */
    fun removeConversation(conversation: Conversation?): Boolean
    
    /**
     * Update sort order
     */
    fun updateSortOrder(conversationId: String, sortOrder: Long): Boolean
    
    /**
     * Clear all conversations
     */
    fun clearAllConversations(): Boolean
    
    /**
     * Update conversation
     */
    fun updateConversation(conversation: Conversation?): Boolean
    
    /**
     * Refresh conversation (update time)
     */
    fun refreshConversation(conversation: Conversation): Boolean
    
    /**
     * Check if conversation is hidden
     */
    fun isConversationHidden(conversationId: String): Boolean
    
    /**
     * Check database is ready
     */
    fun isDatabaseReady(): Boolean
    
    /**
     * Check if it's a stranger
     */
    fun isStranger(conversationId: String): Boolean
    
    /**
     * Check if conversation ID is stranger
     */
    fun isStrangerConversation(conversationId: String): Boolean
    
    /**
     * Set stranger status
     */
    fun updateStrangerState(conversationId: String, alsoTransferRisky: Boolean): Boolean
    
    /**
     * Update conversation basic fields
     */
    fun updateConversationFields(conversation: Conversation?): Boolean
    
    /**
     * Update last message index
     */
    fun updateLastMessageIndex(lastMsg: Message2?): Boolean
    
    /**
     * Update last message summary
     */
    fun updateLastMessage(lastMsg: Message2?): Boolean
    
    /**
     * Update update time
     */
    fun updateUpdatedTime(conversationId: String, updateTime: Long): Boolean

    /**
     * Counts each conversation's unread badge again from the message table (IMClient's read badge
     * recovery).
     */
    fun recoverReadBadge(): Boolean

    /**
     * Marks the conversation as having no more messages on the server (has_more = 0).
     */
    fun setNoMore(conversationId: String): Boolean
    
    /**
     * Lets callers reach the schema through the interface name, as ConversationDao.SCHEMA, without
     * an implementing instance.
     */
    companion object {
        val SCHEMA = ConversationSchema
    }
    
    /**
     * Database schema definition
     */
    object ConversationSchema {
        /**
         * Get alias name
         */
        fun getAliasName(): String {
            // A fixed name that queries can use to refer to the conversation ID column under
            // another label.
            return "conversation_id_alias"
        }
        
        /**
         * Create table SQL statement
         */
        fun createTableSql(clientContext: ClientContext): String {
            // The statement is built from ConversationColumn, so the table's column order always
            // follows the enum's declaration order.
            val createTableSql = StringBuilder()
            // "if not exists" makes this a no-op when the table is already present. A column added
            // to the enum therefore reaches only newly created tables, and existing databases keep
            // their old columns.
            createTableSql.append("create table if not exists conversation_list (")
            
            for (column in ConversationColumn.values()) {
                // Each entry adds "key type,", for example "short_id BIGINT,". The type text is
                // copied verbatim, so any defaults or constraints in it become part of the column
                // definition.
                createTableSql.append(column.key).append(" ").append(column.type).append(",")
            }
            
            var result = createTableSql.toString()
            // Drops the trailing comma left by the loop and closes the statement, for example
            // "...badge_version BIGINT DEFAULT 0," becomes "...badge_version BIGINT DEFAULT 0);".
            // The enum is never empty, so the last character is always that comma.
            result = result.substring(0, result.length - 1) + ");"
            
            // Called for its side effect only; the returned value is not used
            // (the related tables: settings, members, message regions and metadata, pending bodies; no DAO makes them itself)
            (listOf(ConversationSettingTable.createTableSql(), ParticipantDao.SCHEMA.createTableSql(), RegionNameTable.createTableSql(),
                MsgMetadataDao.createTableSql(), SqlStore.createTableSql()) + ParticipantDao.SCHEMA.createIndexSql())
                .forEach { clientContext.storage.statsCollector.sessionServices.execSql(it, "createRelatedTables") }
            
            // Only the conversation_list statement is returned. The related tables are created
            // through the table creator above, not by executing this string.
            return result
        }
    }
    
    /**
     * Columns of the conversation_list table
     */
    enum class ConversationColumn(val key: String, val type: String) {
        /**
         * As the primary key, conversation_id allows one row per conversation ID, so inserting an
         * existing ID fails unless the insert replaces the row.
         */
        COLUMN_ID("conversation_id", "TEXT PRIMARY KEY"),
        COLUMN_SHORT_ID("short_id", "BIGINT"),
        COLUMN_CONVERSATION_TYPE("type", "INTEGER"),
        /**
         * In SQLite, any declared type containing "INT" gets integer affinity, so BIGINT and
         * INTEGER columns store the same 64-bit values.
         */
        COLUMN_LAST_MSG_INDEX("last_msg_index", "BIGINT"),
        COLUMN_LAST_MSG_UUID("last_msg_uuid", "TEXT"),
        COLUMN_UPDATE_TIME("updated_time", "INTEGER"),
        COLUMN_UNREAD_COUNT("unread_count", "INTEGER"),
        COLUMN_FAKE_UNREAD_COUNT("fake_unread_count", "INTEGER"),
        COLUMN_READ_INDEX("read_index", "BIGINT"),
        COLUMN_INBOX("inbox", "INTEGER"),
        COLUMN_MIN_INDEX("min_index", "BIGINT"),
        COLUMN_DRAFT_TIME("drafted_time", "INTEGER"),
        COLUMN_DRAFT_CONTENT("draft_content", "TEXT"),
        COLUMN_LOCAL_INFO("local_info", "TEXT"),
        COLUMN_IS_MEMBER("is_member", "INTEGER"),
        COLUMN_HAS_MORE("has_more", "INTEGER"),
        COLUMN_MEMBER_COUNT("member_count", "INTEGER"),
        COLUMN_STATUS("status", "INTEGER"),
        COLUMN_PARTICIPANT("participant", "TEXT"),
        COLUMN_LAST_MSG_ORDER_INDEX("last_msg_order_index", "BIGINT"),
        /**
         * The default means rows inserted without this column read back as 0 rather than null.
         */
        COLUMN_STRANGER("stranger", "INTEGER default 0"),
        COLUMN_RISKY("stranger_request_filtered", "INTEGER default 0"),
        COLUMN_SORT_ORDER("sort_order", "INTEGER"),
        COLUMN_MIN_INDEX_V2("min_index_v2", "BIGINT"),
        COLUMN_MAX_INDEX_V2("max_index_v2", "BIGINT"),
        COLUMN_READ_INDEX_V2("read_index_v2", "BIGINT"),
        COLUMN_BADGE_COUNT("badge_count", "INTEGER"),
        COLUMN_READ_BADGE_COUNT("read_badge_count", "INTEGER"),
        COLUMN_IS_IN_BOX("is_in_box", "INTEGER DEFAULT 0"),
        /**
         * Stored as raw bytes, so it is not readable or comparable as text in SQL.
         */
        COLUMN_BIZ_EXT("biz_ext", "BLOB"),
        /**
         * Rows written without a badge version read back as 0.
         */
        COLUMN_BADGE_VERSION("badge_version", "BIGINT DEFAULT 0")
    }
}
