package app.im.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.database.SQLiteDatabaseWrapper
import db.util.DbOperations

/** The client database's operations over an in-memory SQLite database, for the DAO tests. */
class InMemoryDbOperations : DbOperations {
    private val db = SQLiteDatabaseWrapper(SQLiteDatabase.create(null))

    override fun update(table: String, values: ContentValues?, whereClause: String?, whereArgs: Array<String?>?) =
        db.update(table, values, whereClause, whereArgs)
    override fun countRows(tableName: String?) = db.queryForLong(tableName)
    override fun insert(table: String, nullColumnHack: String?, cv: ContentValues?) = db.insert(table, nullColumnHack, cv)
    override fun insertWithConflict(table: String, nullColumnHack: String?, cv: ContentValues?, conflictAlgo: Int) =
        db.replace(table, nullColumnHack, cv)
    override fun delete(table: String, whereClause: String, whereArgs: Array<out String?>?): Boolean {
        db.delete(table, whereClause, whereArgs?.map { it ?: "" }?.toTypedArray())
        return true
    }
    override fun replace(table: String, nullColumnHack: String?, cv: ContentValues?) = db.replace(table, nullColumnHack, cv)
    override fun execSql(sql: String, tag: String): Boolean {
        db.execSQL(sql)
        return true
    }
    override fun rawQuery(sql: String, selectionArgs: Array<String>?, tag: String) = db.rawQuery(sql, selectionArgs)
    override fun compileStatement(sql: String, tag: String) = db.compileStatement(sql)
    override fun isOpen() = true
    override fun beginTransaction(tag: String) = db.beginTransaction()
    override fun commitTransaction(tag: String) {
        db.setTransactionSuccessful()
        db.endTransaction()
    }
    override fun endTransaction(tag: String, success: Boolean) {
        if (success) db.setTransactionSuccessful()
        db.endTransaction()
    }
}
