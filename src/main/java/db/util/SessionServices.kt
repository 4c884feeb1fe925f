/*
 * Opens the database lazily, under a monitor that the close path shares. Each operation goes
 * through run, which takes the access controller's read lock, so a migration's write lock holds
 * operations off. run also turns any exception into the caller's failure value.
 */
package db.util

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.database.SQLiteDatabaseWrapper
import data.db.Cursor2
import data.db.SqlDatabase
import data.db.SqlStatement
import im.client.ClientContext

/**
 * The client's IM database (ClientServices.sessionServices): the signed-in user's own database
 * file, opened on first use, and every DAO's operations on it. A failed operation is logged and
 * reported and answers as failed (-1, 0, false or null) instead of throwing.
 */
class SessionServices(private val clientContext: ClientContext) : DbOperations {

    private var open: SQLiteDatabase? = null

    /** The user's database file, "<uid>_im.db", as the database migration finds it. */
    private val database: SqlDatabase
        /**
         * Reuses the handle while it is open and otherwise opens the file again, so an operation
         * after closeAll reopens it; each call wraps the handle in a new SQLiteDatabaseWrapper.
         */
        @Synchronized get() = SQLiteDatabaseWrapper(open?.takeIf { it.isOpen } ?: clientContext.config.applicationContext
            .openOrCreateDatabase("${clientContext.config.uid}_im.db", 0, null).also { open = it })

    /**
     * The closer synchronizes on this object, the same monitor as the database getter, so a close
     * cannot interleave with a reopen.
     */
    private val access = DbAccessController { synchronized(this) { open?.close(); open = null } }

    override fun accessController() = access

    private fun <T> run(tag: String, failed: T, block: (SqlDatabase) -> T): T = try {
        access.access { block(database) }
    } catch (e: Exception) {
        clientContext.taskQueue.error("SessionServices", "$tag failed", e)
        clientContext.storage.reportHandler.logError("SessionServices $tag", e)
        failed
    }

    override fun update(table: String, values: ContentValues?, whereClause: String?, whereArgs: Array<String?>?): Int =
        run("update", 0) { it.update(table, values, whereClause, whereArgs) }

    override fun countRows(tableName: String?): Long = run("countRows", -1L) { it.queryForLong(tableName) }

    override fun insert(table: String, nullColumnHack: String?, cv: ContentValues?): Long =
        run("insert", -1L) { it.insert(table, nullColumnHack, cv) }

    override fun insertWithConflict(table: String, nullColumnHack: String?, cv: ContentValues?, conflictAlgo: Int): Long =
        run("insertWithConflict", -1L) {
            // Both calls throw on a constraint failure, and run turns that into -1.
            if (conflictAlgo == SQLiteDatabase.CONFLICT_REPLACE) it.replaceOrThrow(table, nullColumnHack, cv)
            else it.insertOrThrow(table, nullColumnHack, cv)
        }

    /**
     * An empty where clause becomes null, which deletes every row, and null arguments are bound as
     * empty strings. The answer is true once the call returns, however many rows it removed.
     */
    override fun delete(table: String, whereClause: String, whereArgs: Array<out String?>?): Boolean =
        run("delete", false) { it.delete(table, whereClause.ifEmpty { null }, whereArgs?.map { a -> a ?: "" }?.toTypedArray()); true }

    override fun replace(table: String, nullColumnHack: String?, cv: ContentValues?): Long =
        run("replace", -1L) { it.replace(table, nullColumnHack, cv) }

    override fun execSql(sql: String, tag: String): Boolean = run(tag, false) { it.execSQL(sql); true }

    override fun rawQuery(sql: String, selectionArgs: Array<String>?, tag: String): Cursor2? =
        run(tag, null) { it.rawQuery(sql, selectionArgs) }

    override fun compileStatement(sql: String, tag: String): SqlStatement? = run(tag, null) { it.compileStatement(sql) }

    /**
     * True when the handle can be fetched or opened; an open that throws gives false.
     */
    override fun isOpen(): Boolean = run("isOpen", false) { true }

    /**
     * The file is opened by Android's plain SQLite, so it is never encrypted.
     */
    override fun isEncrypted(): Boolean = false

    /**
     * Begin, commit and end each take the read lock on their own call.
     */
    override fun beginTransaction(tag: String) = run(tag, Unit) { it.beginTransaction() }

    override fun commitTransaction(tag: String) = run(tag, Unit) {
        it.setTransactionSuccessful()
        it.endTransaction()
    }

    /**
     * Without success, endTransaction rolls the transaction back.
     */
    override fun endTransaction(tag: String, success: Boolean) = run(tag, Unit) {
        if (success) it.setTransactionSuccessful()
        it.endTransaction()
    }
}
