/*
 * Reads and writes the region id stored per message uuid in the msg_metadata table, through the
 * sessionServices of the client storage's statsCollector. Both readers bind every value as a
 * parameter and pass the cursor to requestServices.release in a finally block, so the cursor goes
 * there on success, on an empty result and on failure. Read and update failures are logged on
 * taskQueue, reported to reportHandler and returned as an empty map, -1 or false rather than
 * thrown.
 */
package app.im.dao

import app.client.services.ClientServices
import app.im.dao.MsgMetadataDao.MetadataColumn
import im.client.ClientContext
import data.db.Cursor2

class MsgMetadataDaoImpl(private val clientContext: ClientContext) : MsgMetadataDao {
    companion object {
        private const val TAG = "DefaultIMMsgMetadataDao"
    }

    private val database: ClientServices = clientContext.storage.statsCollector

    /**
     * Maps each uuid found in the table to its region id. Uuids with no row are absent, and
     * repeated uuids in the input give one entry. An empty list returns an empty map without
     * querying. Any exception also returns an empty map, dropping rows already read.
     */
    override fun queryRegionIdsByMsgUuids(msgUuidList: List<String>): Map<String, Long> {
        if (msgUuidList.isEmpty())  return emptyMap()

        // Builds one placeholder per uuid, matched by toTypedArray below; for example, three uuids
        // give "?,?,?", so no uuid is spliced into the SQL.
        val placeholder = msgUuidList.joinToString(separator = ",") { "?" }
        val query = """
            SELECT ${MetadataColumn.COLUMN_MSG_UUID.key}, ${MetadataColumn.COLUMN_REGION_ID.key}
            FROM msg_metadata
            WHERE ${MetadataColumn.COLUMN_MSG_UUID.key} IN ($placeholder)
        """.trimIndent()
        val result = mutableMapOf<String, Long>()
        var cursor: Cursor2? = null
        try {
            cursor = database.sessionServices.query(
                query,
                msgUuidList.toTypedArray(),
                "getMsgIdToRegionIdMap"
            )
            if (cursor != null && cursor.moveToFirst()) {
                val uuidIndex = cursor.getColumnIndex(MetadataColumn.COLUMN_MSG_UUID.key)
                val regionIdIndex = cursor.getColumnIndex(MetadataColumn.COLUMN_REGION_ID.key)
                do {
                    val msgUuid = cursor.getString(uuidIndex)
                    val regionId = cursor.getLong(regionIdIndex)
                    result[msgUuid] = regionId
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "getMsgIdToRegionIdMap, failed", e)
            clientContext.storage.reportHandler.reportException(e)
            return emptyMap()
        } finally {
            database.requestServices.release(cursor)
        }

        return result
    }

    /**
     * Returns the region id of the first matching row, or -1 when the uuid is empty, the cursor is
     * null, no row matches or the query throws.
     */
    override fun queryRegionId(msgUuid: String): Long {
        if (msgUuid.isEmpty()) {
            return -1L
        }

        val query = """
            SELECT ${MetadataColumn.COLUMN_REGION_ID.key}
            FROM msg_metadata
            WHERE ${MetadataColumn.COLUMN_MSG_UUID.key} = ?
        """.trimIndent()
        var regionId = -1L
        var cursor: Cursor2? = null
        try {
            // On a null cursor the return happens before the assignment, so the finally block runs
            // with cursor still null.
            cursor = database.sessionServices.query(query, arrayOf(msgUuid), "getRegionId")
                ?: return -1L
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MetadataColumn.COLUMN_REGION_ID.key)
                regionId = cursor.getLong(index)
            }
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "getRegionId, failed", e)
            clientContext.storage.reportHandler.reportException(e)
        } finally {
            database.requestServices.release(cursor)
        }

        return regionId
    }

    /**
     * With INSERT OR REPLACE, a row that clashes on a unique constraint is replaced instead of
     * failing. Returns true only when executeInsert reports a row id above 0; a null statement
     * gives false without logging.
     */
    override fun updateRegionId(msgUuid: String, convId: String, regionId: Long): Boolean {
        var result = false
        val insertQuery = """
                INSERT OR REPLACE INTO msg_metadata 
                (
                    ${MetadataColumn.COLUMN_MSG_UUID.key},
                    ${MetadataColumn.COLUMN_CONV_ID.key},
                    ${MetadataColumn.COLUMN_REGION_ID.key}
                 )
                 VALUES (?, ?, ?)
            """.trimIndent()

        val statement =
            database.sessionServices.compileStatement(insertQuery, "insertOrReplaceRegionId")
                ?: return false
        try {
            // Bind positions 1 to 3 follow the column order in the INSERT list above.
            statement.bindString(1, msgUuid)
            statement.bindString(2, convId)
            statement.bindLong(3, regionId)
            result = statement.executeInsert() > 0
        } catch (e: Exception) {
            clientContext.taskQueue.error(TAG, "updateRegionId, failed", e)
            clientContext.storage.reportHandler.reportException(e)
        } finally {
            statement.close()
        }

        return result
    }

    /**
     * Returns whatever delete reports; exceptions are not caught here and reach the caller.
     */
    override fun deleteByConvId(convId: String): Boolean {
        return database.sessionServices.delete(
            "msg_metadata",
            "${MetadataColumn.COLUMN_CONV_ID.key} = ?",
            arrayOf(convId)
        )
    }
}
