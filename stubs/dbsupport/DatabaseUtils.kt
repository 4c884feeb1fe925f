// Stand-in for the encrypted-database library's SQL helpers that the database migration calls,
// handed on to the served WCDB.
package dbsupport

import com.tencent.wcdb.database.SQLiteDatabase

object DatabaseUtils {
    /** The file path as an SQL string literal, for ATTACH. */
    fun quotePath(path: String): String = com.tencent.wcdb.DatabaseUtils.sqlEscapeString(path)

    /** Runs a statement that answers with rows (such as SELECT sqlcipher_export(...)) and steps through them. */
    fun executeQuery(database: SQLiteDatabase, sql: String, args: Array<String>?) {
        database.rawQuery(sql, args).use { while (it.moveToNext()) Unit }
    }
}
