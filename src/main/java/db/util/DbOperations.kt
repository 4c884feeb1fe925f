package db.util

import android.content.ContentValues
import data.db.Cursor2
import data.db.SqlStatement

/**
 * Database access surface (the client services' sessionServices); a tag labels each operation,
 * and a transaction's begin, commit and end.
 */
interface DbOperations {

    fun update(
        table: String,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<String?>?
    ): Int

    fun countRows(tableName: String?): Long

    fun insert(table: String, nullColumnHack: String?, cv: ContentValues?): Long

    fun insertWithConflict(
        table: String,
        nullColumnHack: String?,
        cv: ContentValues?,
        conflictAlgo: Int
    ): Long

    fun delete(table: String, whereClause: String, whereArgs: Array<out String?>?): Boolean

    fun replace(table: String, nullColumnHack: String?, cv: ContentValues?): Long

    fun execSql(sql: String, tag: String): Boolean

    fun rawQuery(sql: String, selectionArgs: Array<String>?, tag: String): Cursor2?

    fun query(sql: String, selectionArgs: Array<String>?, tag: String): Cursor2? = rawQuery(sql, selectionArgs, tag)

    fun compileStatement(sql: String, tag: String): SqlStatement?

    fun isOpen(): Boolean

    /**
     * Whether the database file is encrypted (the database events' is_encrypted); a plain one by
     * default.
     */
    fun isEncrypted(): Boolean = false

    /**
     * Expected to be paired with commitTransaction, or endTransaction, using the same tag.
     */
    fun beginTransaction(tag: String)

    /**
     * Marks the transaction successful and ends it.
     */
    fun commitTransaction(tag: String)

    /**
     * Ends the transaction, keeping its writes only when success is true.
     */
    fun endTransaction(tag: String, success: Boolean)

    /**
     * The lock and close over the database file, for work that rewrites the file itself.
     */
    fun accessController(): DbAccessController
}
