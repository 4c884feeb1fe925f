/*
 * Keeps retry requests in the retry_request table. Each row holds a request id, its cmd, the
 * encoded CommonRequest payload, an insertion time, a create time and a retry count. Every public
 * method first calls ensureTable. Writes go through compiled statements that are closed in
 * finally, and reads go through cursors released via requestServices.closeCursor.
 * getRetryRequestStore hands out the row with the smallest insertion time, so updateInsertionTime
 * moves a request within that order. Failures are logged and mostly reported, then turned into
 * false, 0 or null rather than thrown.
 */
package app.im.dao

import okio.Buffer
import data.db.Cursor2
import data.db.SqlStatement
import im.client.ClientContext
import im.retry.RetryRequestWrapper
import com.bytedance.im.core.proto.CommonRequest

class RetryRequestDao2 (clientContext : ClientContext) : RetryRequestDao
{
	private val clientContext = clientContext
	private val databaseManager = clientContext.storage.statsCollector

	// Becomes true only after execSql reports success, and is volatile so other threads see the
	// set flag.
	@Volatile
	private var tableReady = false

	// The table is made on first use; a failed create is tried again by the next call.
	private fun ensureTable ()
	{
		if (!tableReady) tableReady = databaseManager.sessionServices.execSql(RetryRequestDao.createTableSql(), "createRetryRequestTable")
	}

	// The bind positions 1 to 6 must follow the order of RetryRequestColumn.values() used in
	// insertRequest's column list: id, cmd, payload, insertion time, create time, retry count.
	private fun bindRequest (statement: SqlStatement, requestId: String, request: CommonRequest, insertionTime: Long, createTime: Long)
	{
		statement.bindString(1, requestId)
		statement.bindLong(2, request.cmd.toLong())

		val bytes = CommonRequest.ADAPTER.encode(request)

		val blob = Buffer()

		blob.write(bytes)

		// The payload is copied through a Buffer before binding; the blob holds the encoded
		// CommonRequest bytes.
		statement.bindBlob(3,blob.readByteArray())

		statement.bindLong(4, insertionTime)
		statement.bindLong(5, createTime)
		// New rows always start with a retry count of 0. A row replaced by INSERT OR REPLACE also
		// has its count reset to 0.
		statement.bindLong(6, 0)
	}

	private fun readRequest (cursor: Cursor2): CommonRequest
	{
		// Reads from the row the cursor is on. Bytes that do not decode as a CommonRequest make
		// decode throw, and the caller's catch handles that.
		val bytes = cursor.getBlob(cursor.getColumnIndex(RetryRequestDao.RetryRequestColumn.COLUMN_REQUEST_PAYLOAD.key))

		val blob = Buffer()

		blob.write(bytes)

		return CommonRequest.ADAPTER.decode(blob.readByteString())
	}

	// The cursor must already be on a row. The query's SELECT * makes every named column available
	// here.
	private fun readRetryRequest (cursor: Cursor2): RetryRequestWrapper
	{
		val requestIdIndex = cursor.getColumnIndex(RetryRequestDao.RetryRequestColumn.COLUMN_REQUEST_ID.key)

		val insertionTimeIndex = cursor.getColumnIndex(RetryRequestDao.RetryRequestColumn.COLUMN_INSERTION_TIME.key)

		val createTimeIndex  = cursor.getColumnIndex(RetryRequestDao.RetryRequestColumn.COLUMN_CREATE_TIME.key)

		val retryCountIndex  = cursor.getColumnIndex(RetryRequestDao.RetryRequestColumn.COLUMN_RETRY_COUNT.key)

		val requestId = cursor.getString(requestIdIndex)

		val insertionTime = cursor.getLong(insertionTimeIndex)

		val createTime = cursor.getLong(createTimeIndex)

		val retryCount = cursor.getInt(retryCountIndex)

		val request = readRequest(cursor)

		return RetryRequestWrapper(requestId, request, insertionTime, createTime, retryCount)
	}

	// Adds one to the count inside SQL, so no prior read is needed; a count of 2 becomes 3. The
	// result is true only when a row with that id was updated.
	override fun incrementRetryCount(requestId: String): Boolean
	{
		ensureTable()

		clientContext.taskQueue.debug("IMRetryRequestDao", "incrementRetryCount, start for " +
				"requestId: $requestId")

		var result = false

		try
		{
			val retryCountColumn = RetryRequestDao.RetryRequestColumn.COLUMN_RETRY_COUNT

			val query = """
                UPDATE retry_request
                SET ${retryCountColumn.key} =
                    ${retryCountColumn.key} + 1
                WHERE ${RetryRequestDao.RetryRequestColumn.COLUMN_REQUEST_ID.key} = ?
            """.trimIndent()

			// A null statement returns false with no log. The inner try/finally closes the
			// statement, and the outer catch handles failures from compiling or executing it.
			val statement = databaseManager.sessionServices.compileStatement(query, "incrementRetryCount") ?: return false

			try
			{
				// Set parameters
				statement.bindString(1, requestId)

				// Execute the update
				result = statement.executeUpdateDelete() > 0

				clientContext.taskQueue.debug("IMRetryRequestDao", "incrementRetryCount, result: " +
						"$result for requestId: $requestId")
			}
			finally
			{
				statement.close()
			}
		}
		catch (ex: Exception)
		{
			// Forces false even if the exception came after the update had run.
			result = false

			clientContext.taskQueue.error("IMRetryRequestDao", "incrementRetryCount, failed " +
					"for requestId: $requestId", ex)

			clientContext.storage.reportHandler.reportError("IMRetryRequestDao: incrementRetryCount", ex)
		}

		return result
	}

	override fun exists(requestId: String): Boolean
	{
		ensureTable()

		var cursor: Cursor2? = null
		try
		{
			cursor = databaseManager.sessionServices.rawQuery("SELECT COUNT(*) FROM retry_request WHERE ${RetryRequestDao.RetryRequestColumn.COLUMN_REQUEST_ID.key} = ?", arrayOf(requestId), "exists")
			// COUNT(*) always yields one row, so a count of 1 or more means the id is stored.
			return cursor != null && cursor.moveToNext() && cursor.getInt(0) > 0
		}
		catch (ex: Exception)
		{
			// Unlike the other methods, this failure is only logged and not sent to reportHandler.
			clientContext.taskQueue.error("IMRetryRequestDao", "exists, failed for requestId: $requestId", ex)
			return false
		}
		finally
		{
			databaseManager.requestServices.closeCursor(cursor)
		}
	}

	override fun count(): Int
	{
		ensureTable()

		clientContext.taskQueue.debug("IMRetryRequestDao", "getRequestCount, start")

		var result = 0
		var cursor: Cursor2? = null

		try
		{
			val query = "SELECT COUNT(*) FROM retry_request"

			cursor = databaseManager.sessionServices.rawQuery(query, emptyArray(), "getRequestCount")

			// A null cursor returns 0, the same value as an empty table or a failure.
			if (cursor == null) return 0

			if (cursor.moveToNext())
			{
				val count = cursor.getInt(0)

				clientContext.taskQueue.debug("IMRetryRequestDao", "getRequestCount, count: $count")

				result = count
			}
		}
		catch (ex: Exception)
		{
			result = 0

			clientContext.taskQueue.error("IMRetryRequestDao", "getRequestCount, failed", ex)
			clientContext.storage.reportHandler.reportError("IMRetryRequestDao: getRequestCount", ex)
		}
		finally
		{
			databaseManager.requestServices.closeCursor(cursor)
		}

		return result
	}

	override fun updateInsertionTime(requestId: String, newInsertionTime: Long): Boolean
	{
		// The new time is bound to the first placeholder (SET) and the id to the second (WHERE);
		// swapping them would match no row.
		ensureTable()

		clientContext.taskQueue.debug("IMRetryRequestDao", "updateInsertionTime, start for " +
				"requestId: $requestId, newInsertionTime: $newInsertionTime")

		var result = false

		try
		{
			// Define the update query
			val query = """
                UPDATE retry_request
                SET ${RetryRequestDao.RetryRequestColumn.COLUMN_INSERTION_TIME.key} = ?
                WHERE ${RetryRequestDao.RetryRequestColumn.COLUMN_REQUEST_ID.key} = ?
            """.trimIndent()

			val statement = databaseManager.sessionServices.compileStatement(query, "updateInsertionTime") ?: return false

			try
			{
				// Set parameters
				statement.bindLong(1, newInsertionTime)
				statement.bindString(2, requestId)

				// Execute the update
				result = statement.executeUpdateDelete() > 0

				clientContext.taskQueue.debug("IMRetryRequestDao", "updateInsertionTime, result: " +
						"$result for requestId: $requestId")
			}
			finally
			{
				statement.close()
			}
		}
		catch (ex: Exception)
		{
			result = false

			clientContext.taskQueue.error("IMRetryRequestDao", "updateInsertionTime, failed " +
					"for requestId: $requestId", ex)

			clientContext.storage.reportHandler.reportError("IMRetryRequestDao: updateInsertionTime", ex)
		}

		return result
	}

	// Returns the row with the lowest insertion time, or null for an empty table, a null cursor or
	// a failure. The query does not fix which row wins when insertion times are equal.
	override fun getRetryRequestStore(): RetryRequestWrapper?
	{
		ensureTable()

		clientContext.taskQueue.debug("IMRetryRequestDao", "getNextEarliestRequest, start")

		var result: RetryRequestWrapper? = null

		val query = """
            SELECT * from retry_request
            ORDER BY ${RetryRequestDao.RetryRequestColumn.COLUMN_INSERTION_TIME.key} ASC
            LIMIT 1
        """.trimIndent()

		var cursor: Cursor2? = null

		try
		{
			cursor = databaseManager.sessionServices.rawQuery(query, emptyArray(), "getNextEarliestRequest")

			if (cursor == null) return null

			if (cursor.moveToNext() == false)
			{
				clientContext.taskQueue.debug("IMRetryRequestDao", "getNextEarliestRequest, no requests found")

				return null
			}

			// The cursor is on the single LIMIT 1 row at this point.
			result = readRetryRequest(cursor)

			clientContext.taskQueue.debug("IMRetryRequestDao", "getNextEarliestRequest, success for " +
					"requestId: ${result.requestId}")
		}
		catch (ex: Exception)
		{
			result = null

			clientContext.taskQueue.error("IMRetryRequestDao", "getNextEarliestRequest, failed", ex)
			clientContext.storage.reportHandler.reportError("IMRetryRequestDao: getNextEarliestRequest", ex)
		}
		finally
		{
			databaseManager.requestServices.closeCursor(cursor)
		}

		return result
	}

	override fun deleteRequest(requestId: String): Boolean
	{
		ensureTable()

		clientContext.taskQueue.debug("IMRetryRequestDao", "deleteRequest, start for " +
				"requestId: $requestId")

		var result = false

		try
		{
			val whereClause = "${RetryRequestDao.RetryRequestColumn.COLUMN_REQUEST_ID.key} = ?"
			val whereArgs = arrayOf(requestId)

			// The Boolean comes straight from sessionServices.delete.
			result = databaseManager.sessionServices.delete(
				"retry_request",
				whereClause,
				whereArgs
			)

			clientContext.taskQueue.debug("IMRetryRequestDao", "deleteRequest, result: " +
					"$result for requestId: $requestId")
		}
		catch (ex: Exception)
		{
			clientContext.taskQueue.error("IMRetryRequestDao", "deleteRequest, failed " +
					"for requestId: $requestId", ex)

			clientContext.storage.reportHandler.reportError("IMRetryRequestDao: deleteRequest", ex)

			result = false
		}

		return result
	}

	// INSERT OR REPLACE overwrites any row that clashes on a unique key, payload and times
	// included.
	override fun insertRequest(requestId: String, request: CommonRequest, insertionTime: Long, createTime: Long): Boolean
	{
		ensureTable()

		clientContext.taskQueue.debug("IMRetryRequestDao", "insertRequest, start for requestId: $requestId")

		var result = false

		try
		{
			// The column list and the placeholders both come from RetryRequestColumn.values(), so
			// their counts always match. With six columns the VALUES part is "?,?,?,?,?,?".
			val query = """
                INSERT OR REPLACE INTO retry_request
                (
                    ${RetryRequestDao.RetryRequestColumn.values().joinToString(",") { it.key }}
                )
                VALUES (${RetryRequestDao.RetryRequestColumn.values().joinToString(",") { "?" }})
            """.trimIndent()

			val statement = databaseManager.sessionServices.compileStatement(query, "insertRequest") ?: return false

			try
			{
				bindRequest(statement, requestId, request, insertionTime, createTime)

				// executeInsert returns -1 on failure, and any other row id counts as success.
				result = statement.executeInsert() != -1L

				clientContext.taskQueue.debug("IMRetryRequestDao", "insertRequest, result: $result for requestId: $requestId")
			}
			finally
			{
				statement.close()
			}
		}
		catch (ex: Exception)
		{
			result = false

			clientContext.taskQueue.error("IMRetryRequestDao", "insertRequest, failed for requestId: $requestId", ex)
			clientContext.storage.reportHandler.reportError("IMRetryRequestDao: insertRequest", ex)
		}

		return result
	}

	override fun deleteRequests(requestIds: List<String>): Boolean
	{
		ensureTable()

		// An empty list counts as success and never reaches the database.
		if (requestIds.isEmpty())
		{
			clientContext.taskQueue.debug("IMRetryRequestDao", "deleteRequests, " +
					"empty requestIds list, returning true")

			return true
		}

		clientContext.taskQueue.debug("IMRetryRequestDao", "deleteRequests, start for " +
					"${requestIds.size} requestIds")

		var result = false

		try
		{
			// Adds one placeholder per id, so three ids give "IN (?,?,?)". The ids are bound as
			// arguments and never placed in the SQL text.
			val placeholders = requestIds.map { "?" }.joinToString(",")

			val whereClause = "${RetryRequestDao.RetryRequestColumn.COLUMN_REQUEST_ID.key} IN ($placeholders)"

			val whereArgs = requestIds.toTypedArray()

			result = databaseManager.sessionServices.delete(
				"retry_request",
				whereClause,
				whereArgs
			)

			// result is delete's Boolean for the whole batch, not a count per id.
			clientContext.taskQueue.debug("IMRetryRequestDao", "deleteRequests, completed for ${requestIds.size} requestIds with result: $result")
		}
		catch (ex: Exception)
		{
			result = false

			clientContext.taskQueue.error("IMRetryRequestDao", "deleteRequests, failed for ${requestIds.size} requestIds", ex)
			clientContext.storage.reportHandler.reportError("IMRetryRequestDao: deleteRequests", ex)
		}

		return result
	}
}
