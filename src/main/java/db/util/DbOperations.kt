package db.util

import android.content.ContentValues
import data.db.Cursor2
import data.db.SqlStatement

/**
 * Database access surface; tag values label operations for markStart, markEnd and logSuccess.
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

    fun deleteRows(table: String, whereClause: String, whereArgs: Array<String?>?): Boolean

    fun replace(table: String, nullColumnHack: String?, cv: ContentValues?): Long

    fun execSql(sql: String, tag: String): Boolean

    fun rawQuery(sql: String, selectionArgs: Array<String>?, tag: String): Cursor2?

    fun execSqlWithResult(sql: String, tag: String): SqlStatement?

    fun isOpen(): Boolean

    /**
     * Expected to be paired with markEnd using the same tag.
     */
    fun markStart(tag: String)

    fun markEnd(tag: String)

    fun logSuccess(tag: String, success: Boolean)
}
