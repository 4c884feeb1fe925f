/*
 * Reads and writes the msg_metadata table, which links a message uuid to a conversation id and a
 * region id. Both lookups build parameterized SELECTs, walk the returned cursor and close it in a
 * finally block. On an exception they log, report to the monitor and fall back to an empty map or
 * -1. updateRegionId upserts one row through a compiled statement that is closed on every path
 * after compiling, and deleteByConvId removes a conversation's rows.
 */
package com.bytedance.im.core.internal.db

import im.client.ClientContext
import dbwrapper.Cursor

class DefaultIMMsgMetadataDao(clientContext: ClientContext) : IMMsgMetadataDao {

    private companion object {
    }

    private val client = clientContext

    private val database = clientContext.storage.statsCollector.dbManager

    /**
     * An empty list returns at once, which also keeps the IN clause from being built with no
     * placeholders.
     */
    override fun getMsgIdToRegionIdMap(msgUuidList: List<String>): Map<String, Long> {
        if (msgUuidList.isEmpty()) {
            return emptyMap()
        }

        // One placeholder per uuid, e.g. three uuids give "?,?,?"; the uuids themselves are bound
        // through selectionArgs and are never spliced into the SQL.
        val placeholder = msgUuidList.joinToString(",") { "?" }
        val sql =
            """
            SELECT ${IMMsgMetadataDao.MetadataColumn.COLUMN_MSG_UUID.columnName()}, ${IMMsgMetadataDao.MetadataColumn.COLUMN_REGION_ID.columnName()}
            FROM msg_metadata
            WHERE ${IMMsgMetadataDao.MetadataColumn.COLUMN_MSG_UUID.columnName()} IN ($placeholder)
        """.trimIndent()

        val selectionArgs = msgUuidList.toTypedArray()
        var cursor: Cursor? = null
        return try {
            // LinkedHashMap keeps rows in the order the cursor returns them; a uuid with no stored
            // row is simply absent from the map.
            val msgIdToRegionId = LinkedHashMap<String, Long>()
            cursor = database.getDb().rawQuery(
                sql,
                selectionArgs
            )
            // A null or empty cursor falls through and returns the empty map.
            if (cursor != null && cursor.moveToFirst()) {
                val uuidIndex =
                    cursor.getColumnIndex(IMMsgMetadataDao.MetadataColumn.COLUMN_MSG_UUID.columnName())
                val regionIdIndex =
                    cursor.getColumnIndex(IMMsgMetadataDao.MetadataColumn.COLUMN_REGION_ID.columnName())
                do {
                    val uuid = cursor.getString(uuidIndex)
                    val regionId = cursor.getLong(regionIdIndex)
                    // If the same uuid came back twice, the later row's region id would win.
                    msgIdToRegionId[uuid] = regionId
                } while (cursor.moveToNext())
            }
            msgIdToRegionId
        } catch (e: Exception) {
            client.getLogger().logError("DefaultIMMsgMetadataDao", "getMsgIdToRegionIdMap, failed", e)
            client.getServices().getMonitor().reportException(e)
            emptyMap()
        } finally {
            // Runs on every path, including the exception path, so the cursor is handed back even
            // when reading failed.
            database.getDbUtils().closeCursor(cursor)
        }
    }

    override fun getRegionId(msgUuid: String): Long {
        // -1 is the single not-found value: it is returned for an empty uuid, a null cursor, no
        // matching row or an exception.
        if (msgUuid.isEmpty()) {
            return -1
        }

        val sql = """
            SELECT ${IMMsgMetadataDao.MetadataColumn.COLUMN_REGION_ID.columnName()}
            FROM msg_metadata
            WHERE ${IMMsgMetadataDao.MetadataColumn.COLUMN_MSG_UUID.columnName()} = ?
        """.trimIndent()

        val selectionArgs = arrayOf(msgUuid)
        var cursor: Cursor? = null
        return try {
            cursor =
                database.getDb().rawQuery(sql, selectionArgs)
            if (cursor == null) {
                return -1
            } else if (cursor.moveToFirst()) {
                // Only the first matching row is read.
                val rowId = cursor.getColumnIndex(IMMsgMetadataDao.MetadataColumn.COLUMN_REGION_ID.columnName())
                cursor.getLong(rowId)
            } else {
                -1
            }
        } catch (e: Exception) {
            client.getLogger().logError("DefaultIMMsgMetadataDao", "getRegionId, failed", e)
            client.getServices().getMonitor().reportException(e)
            -1
        } finally {
            database.getDbUtils().closeCursor(cursor)
        }
    }

    override fun updateRegionId(
        msgUuid: String,
        convId: String,
        regionId: Long
    ): Boolean {
        // If the new row clashes with a uniqueness constraint, the old row is replaced instead of
        // the insert failing.
        val sql =
            """
                INSERT OR REPLACE INTO msg_metadata 
                (
                    ${IMMsgMetadataDao.MetadataColumn.COLUMN_MSG_UUID.columnName()},
                    ${IMMsgMetadataDao.MetadataColumn.COLUMN_CONV_ID.columnName()},
                    ${IMMsgMetadataDao.MetadataColumn.COLUMN_REGION_ID.columnName()}
                 )
                 VALUES (?, ?, ?)
            """.trimIndent()
        // A null statement returns false without logging or reporting.
        val statement =  database.getDb().compileStatement(sql)
            ?: return false
        val uuidIndex = 1
        val convIdIndex = 2
        val regionIdIndex = 3
        return try {
            statement.bindString(uuidIndex, msgUuid)
            statement.bindString(convIdIndex, convId)
            statement.bindLong(regionIdIndex, regionId)
            // A positive executeInsert result counts as success; zero or negative gives false.
            statement.executeInsert() > 0
        } catch (e: Exception) {
            client.getLogger().logError("DefaultIMMsgMetadataDao", "updateRegionId, failed", e)
            client.getServices().getMonitor().reportException(e)
            false
        } finally {
            statement.close()
        }
    }


    /**
     * The delete wrapper's Boolean is returned as is, and exceptions are not caught here.
     */
    override fun deleteByConvId(convId: String): Boolean {
        val args = arrayOf(convId)
        return database.getDb().delete(
            "msg_metadata", "${IMMsgMetadataDao.MetadataColumn.COLUMN_CONV_ID.columnName()} = ?", args = args
        )
    }


}
