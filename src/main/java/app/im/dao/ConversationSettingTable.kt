package app.im.dao

/**
 * The conversation_setting table: one row of settings per conversation, joined to conversation_list
 * by the conversation id (SettingsTableQueryInfo, DefaultConversationInfoConsistencyDao); created
 * beside conversation_list (ConversationDao.SCHEMA).
 */
object ConversationSettingTable {
    enum class ConversationSettingColumn(val key: String, val type: String) {
        COLUMN_ID("conversation_id", "TEXT PRIMARY KEY"),
        COLUMN_MUTE("mute", "INTEGER DEFAULT 0"),
        COLUMN_STICK_TOP("stick_top", "INTEGER DEFAULT 0"),
        COLUMN_CATEGORY("category", "INTEGER"),
        COLUMN_CONVERSATION_TAGS("conversation_tags", "TEXT")
    }

    fun createTableSql(): String =
        "create table if not exists conversation_setting (" +
            ConversationSettingColumn.values().joinToString(", ") { "${it.key} ${it.type}" } + ");"
}
