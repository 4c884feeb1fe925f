/*
 * Declares storage of per-message metadata keyed by message uuid, linking each message to a
 * conversation and a region id. It supports update, single and batch lookups, and deletion by
 * conversation.
 */
package app.im.dao

interface MsgMetadataDao {

    enum class MetadataColumn(val key: String, val type: String) {
        COLUMN_MSG_UUID("msg_uuid", "TEXT UNIQUE"),
        COLUMN_CONV_ID("conv_id", "TEXT"),
        COLUMN_REGION_ID("region_id", "INTEGER")
    }

    fun updateRegionId(msgUuid: String, convId: String, regionId: Long): Boolean

    /**
     * The region id of each stored message among the uuids.
     */
    fun queryRegionIdsByMsgUuids(msgUuidList: List<String>): Map<String, Long>

    /**
     * The message's region id; -1 when it has none stored.
     */
    fun queryRegionId(msgUuid: String): Long

    fun deleteByConvId(convId: String): Boolean

    companion object {
        fun createTableSql(): String {
            // Joins columns in enum order, yielding "msg_uuid TEXT UNIQUE, conv_id TEXT, region_id
            // INTEGER);". IF NOT EXISTS leaves an existing table as it is, so a column added here
            // does not reach a table that already exists.
            val tableSql = MetadataColumn.values().joinToString(
                separator = ", ",
                postfix = ");"
            ) { metadataColumn ->
                "${metadataColumn.key} ${metadataColumn.type}"
            }
            return "CREATE TABLE IF NOT EXISTS msg_metadata ($tableSql"
        }
    }
}
