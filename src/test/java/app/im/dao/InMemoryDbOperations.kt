/*
 * Gives DAO tests a DbOperations backed by a fresh in-memory SQLite database, a new one on every
 * call. Each supported method is forwarded by name to the wrapper.
 */
package app.im.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.database.SQLiteDatabaseWrapper
import db.util.DbOperations
import java.lang.reflect.Proxy

/** The client database's operations that the DAOs under test use, over an in-memory SQLite database. */
@Suppress("UNCHECKED_CAST")
fun inMemoryDbOperations(): DbOperations {
    val db = SQLiteDatabaseWrapper(SQLiteDatabase.create(null))
    // execSql and delete report true whatever the outcome, and insertWithConflict maps to a plain
    // insert. Any other method, hashCode and equals included, throws UnsupportedOperationException
    // carrying its name.
    return Proxy.newProxyInstance(DbOperations::class.java.classLoader, arrayOf(DbOperations::class.java)) { _, method, args ->
        when (method.name) {
            "execSql" -> db.execSQL(args[0] as String).let { true }
            "replace" -> db.replace(args[0] as String, args[1] as String?, args[2] as ContentValues?)
            "insertWithConflict" -> db.insert(args[0] as String, args[1] as String?, args[2] as ContentValues?)
            "update" -> db.update(args[0] as String, args[1] as ContentValues?, args[2] as String?, args[3] as Array<String>?)
            "delete" -> db.delete(args[0] as String, args[1] as String, args[2] as Array<String>?).let { true }
            "rawQuery" -> db.rawQuery(args[0] as String, args[1] as Array<String>?)
            "compileStatement" -> db.compileStatement(args[0] as String)
            else -> throw UnsupportedOperationException(method.name)
        }
    } as DbOperations
}
