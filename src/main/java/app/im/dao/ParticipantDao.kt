package app.im.dao

import com.bytedance.im.core.model.ConversationMember

/**
 * Conversation member database DAO interface
 */
interface ParticipantDao : ConversationBaseDao {
    
    /**
     * Update/save conversation member information
     * @param conversationId Conversation ID
     * @param conversationType Conversation type
     * @param members List of conversation members
     * @return Operation result
     */
    fun saveParticipants(
        conversationId: String,
        conversationType: Int,
        members: List<ConversationMember>?
    ): Boolean
    
    /**
     * Get conversation member list
     * @param conversationId Conversation ID
     * @return List of conversation members
     */
    fun getParticipants(conversationId: String): List<ConversationMember>
    
    /**
     * Update conversation member list
     * @param conversationId Conversation ID
     * @param members List of user IDs
     * @return Operation result
     */
    fun updateParticipants(conversationId: String?, members: List<Long>?): Int
    
    /**
     * Get members list by conversation ID list
     * @param conversationIdList List of conversation IDs
     * @return Map of conversation ID -> member list
     */
    fun getParticipantsByIds(conversationIdList: List<String>): Map<String, List<ConversationMember>>?
    
    /**
     * Delete conversation members
     * @param conversationId Conversation ID
     * @return Whether deletion succeeded
     */
    fun removeParticipants(conversationId: String): Boolean
    
    /**
     * Batch replace conversation members
     * @param conversationId Conversation ID
     * @param conversationType Conversation type
     * @param members List of conversation members
     * @return Operation result
     */
    fun replaceParticipants(
        conversationId: String,
        conversationType: Int,
        members: List<ConversationMember>?
    ): Boolean
    
    /**
     * Get all user ID list of conversation
     * @param conversationId Conversation ID
     * @return List of user IDs
     */
    fun getParticipantIds(conversationId: String?): List<Long>
    
    /**
     * Exposes the schema as ParticipantDao.SCHEMA without needing an implementation.
     */
    companion object {
        val SCHEMA = ParticipantSchema
    }
    
    /**
     * Database schema definition
     */
    object ParticipantSchema {
        /**
         * Create table SQL statement
         */
        fun createTableSql(): String {
            val createTableSql = StringBuilder()
            // The table name "participant" also appears literally in createIndexSql, so both
            // places must change together.
            createTableSql.append("CREATE TABLE IF NOT EXISTS ")
                .append("participant")
                .append("(")
            
            // Column order in the created table follows ParticipantColumn's declaration order.
            for (column in ParticipantColumn.values()) {
                createTableSql.append(column.key)
                    .append(" ")
                    .append(column.type)
                    .append(",")
            }
            
            var result = createTableSql.toString()
            // Removes the final comma before closing the statement. The enum has entries, so that
            // comma is always present.
            result = result.substring(0, result.length - 1) + ");"
            return result
        }
        
        /**
         * Create index SQL statements
         */
        fun createIndexSql(): Array<String> {
            // One index covers lookups by conversation and the other lookups by user. "if not
            // exists" makes repeated calls harmless, and index names must be unique within the
            // database.
            return arrayOf(
                "create index if not exists MEMBER_CONVERSATION_INDEX on ${"participant"}(${ParticipantColumn.COLUMN_CONVERSATION_ID.key})",
                "create index if not exists USER_ID_INDEX on ${"participant"}(${ParticipantColumn.COLUMN_USER_ID.key})"
            )
        }
    }
    
    /**
     * Database field enumeration
     */
    enum class ParticipantColumn(val key: String, val type: String) {
        /**
         * The table declares no primary key or unique constraint, so the schema itself does not
         * stop the same user appearing twice for one conversation.
         */
        COLUMN_USER_ID("user_id", "INTEGER NOT NULL"),
        COLUMN_SORT_ORDER("sort_order", "INTEGER"),
        COLUMN_ROLE("role", "INTEGER"),
        /**
         * Unlike user_id, this column is not NOT NULL, so rows without a conversation ID are
         * accepted by the schema.
         */
        COLUMN_CONVERSATION_ID("conversation_id", "TEXT"),
        COLUMN_ALIAS("alias", "TEXT"),
        COLUMN_SEC_UID("sec_uid", "TEXT"),
        COLUMN_SILENT("silent", "INTEGER"),
        COLUMN_SILENT_TIME("silent_time", "INTEGER")
    }
}
