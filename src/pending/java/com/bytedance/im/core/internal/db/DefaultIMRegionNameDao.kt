/*
 * Keeps a table of region names keyed by SQLite rowid: names are added with INSERT OR IGNORE and
 * read back as (rowid, name) pairs. Both methods close their statement or cursor in finally. On an
 * exception they log, report to the monitor and return -1 or an empty list.
 */
package com.bytedance.im.core.internal.db

import im.client.ClientContext
import dbwrapper.Cursor

class DefaultIMRegionNameDao(clientContext: ClientContext) : IMRegionNameDao {

    private companion object {
    }

    private val client = clientContext

    private val database = clientContext.storage.statsCollector.dbManager

    /**
     * Returns executeInsert's result for the bound name, or -1 when the statement cannot be
     * compiled or the insert throws. A name that violates a uniqueness constraint is ignored
     * rather than raising an error.
     */
    override fun insertOrIgnoreName(name: String): Long {
        val sql =
            """
            INSERT OR IGNORE INTO region_name
            (${IMRegionNameDao.RegionNameColumn.COLUMN_REGION_NAME.columnName()})
            VALUES (?)
        """.trimIndent()
        val statement = database.getDb().compileStatement(sql)
            ?: return -1
        return try {
            statement.bindString(1, name)
            statement.executeInsert()
        } catch (e: Exception) {
            client.getLogger().logError("DefaultIMRegionNameDao", "insertOrIgnoreName, failed", e)
            client.getServices().getMonitor().reportException(e)
            -1
        } finally {
            statement.close()
        }
    }

    override fun getAllRegionNames(): List<Pair<Long, String>> {
        val columnName = IMRegionNameDao.RegionNameColumn.COLUMN_REGION_NAME.columnName()
        // rowid is selected explicitly because it is the key paired with each name.
        val sql =
            """
            SELECT rowid,$columnName
            FROM region_name
        """.trimIndent()
        var cursor: Cursor? = null
        return try {
            val regionNames = mutableListOf<Pair<Long, String>>()
            cursor =
                database.getDb().rawQuery(sql, null)
            // A null cursor returns an empty list, and the finally block still runs.
            if (cursor == null) {
                return emptyList()
            }
            val rowIdIndex = cursor.getColumnIndex("rowid")
            val regionNameIndex = cursor.getColumnIndex(columnName)
            while (cursor.moveToNext()) {
                regionNames.add(
                    Pair(
                        cursor.getLong(rowIdIndex), cursor.getString(regionNameIndex)
                    )
                )
            }
            client.getLogger()
                .logInfo("DefaultIMRegionNameDao", "getAllRegionNames, success with rows: ${regionNames.size}")

            regionNames
        } catch (e: Exception) {
            client.getLogger().logError("DefaultIMRegionNameDao", "getAllRegionNames, failed", e)
            client.getServices().getMonitor().reportException(e)
            emptyList()
        } finally {
            database.getDbUtils().closeCursor(cursor)
        }
    }

}
