/*
 * Stores region names in the region_name table and reads them all back as rowid and name pairs.
 * The insert uses INSERT OR IGNORE, so a name that breaks a table constraint is skipped instead of
 * raising an error. Both methods log failures through taskQueue, report them to reportHandler and
 * never rethrow. As a result, callers get -1 or an empty list on failure.
 */
package app.im.dao

import data.db.Cursor2
import im.client.ClientContext

class RegionNameDao (clientContext: ClientContext) : RegionNameTable
{
	private val clientContext = clientContext
	private val databaseManager = clientContext.storage.statsCollector

	// Returns the new row id, or -1 when the name was ignored or the insert failed
	override fun insertOrIgnoreName(name: String): Long
	{
		var regionId = -1L

		val sql = """
            INSERT OR IGNORE INTO region_name
            (${RegionNameTable.RegionNameColumn.COLUMN_REGION_NAME.key})
            VALUES (?)
        """.trimIndent()

		// If the statement cannot be compiled, the method returns -1 at once and nothing is
		// logged.
		val statement = databaseManager.sessionServices.compileStatement(sql, "insertOrIgnoreRegionName") ?: return regionId

		try
		{
			statement.bindString(1, name)

			regionId = statement.executeInsert()
		}
		catch (ex: Exception)
		{
			clientContext.taskQueue.error("DefaultIMRegionNameDao", "insertOrIgnoreName, failed", ex)
			clientContext.storage.reportHandler.reportException(ex)
		}
		finally
		{
			// Runs even when binding or executeInsert throws, so the compiled statement is never
			// left open.
			statement.close()
		}

		return regionId
	}

	override fun getRegionNamePairs(): List<Pair<Long, String>>
	{
		val rows = RegionNameTable.RegionNameColumn.COLUMN_REGION_NAME

		val sql = """
            SELECT rowid,${rows.key}
            FROM region_name
        """.trimIndent()

		val records = mutableListOf<Pair<Long, String>>()

		var cursor: Cursor2? = null

		try
		{
			// A null cursor gives an empty list; the finally block still runs with cursor null.
			cursor = databaseManager.sessionServices.rawQuery(sql, null, "getAllRegionNames") ?: return emptyList()

			// The column indexes are looked up once, before the loop, and reused for every row.
			val rowIdIndex = cursor.getColumnIndex("rowid")
			val regionNameIndex = cursor.getColumnIndex(rows.key)

			while (cursor.moveToNext())
			{
				val regionId = cursor.getLong(rowIdIndex)
				val region = cursor.getString(regionNameIndex)

				records.add(Pair(regionId, region))
			}

			clientContext.taskQueue.info("DefaultIMRegionNameDao", "getAllRegionNames, success with rows: ${records.size}")
		}
		catch (ex: Exception)
		{
			clientContext.taskQueue.error("DefaultIMRegionNameDao", "getAllRegionNames, failed", ex)
			clientContext.storage.reportHandler.reportException(ex)

			// Rows already collected are dropped, so callers cannot tell a failed read from an
			// empty table.
			return emptyList()
		}
		finally
		{
			databaseManager.requestServices.closeCursor(cursor)
		}

		return records
	}
}
