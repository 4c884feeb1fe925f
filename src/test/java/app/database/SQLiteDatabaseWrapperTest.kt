/*
 * Runs the wrapper over an in-memory SQLite database and checks that four operations agree on one
 * table: a compiled insert, a conflicting ContentValues insert, a parameterised raw query and
 * queryForLong on the table name.
 */
package app.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SQLite database under the data.db surface: compiled statements, inserts and queries. */
@RunWith(RobolectricTestRunner::class)
class SQLiteDatabaseWrapperTest {

    private val sqlite = SQLiteDatabase.create(null)
    private val db = SQLiteDatabaseWrapper(sqlite)

    @After
    fun close() = sqlite.close()

    @Test
    fun aCompiledStatementInsertsItsBoundRowAndAConflictingInsertIsIgnored() {
        db.execSQL("CREATE TABLE member (uid INTEGER PRIMARY KEY, alias TEXT)")
        val statement = db.compileStatement("INSERT INTO member (uid, alias) VALUES (?, ?)")
        statement.bindLong(1, 7)
        statement.bindString(2, "Ann")
        // executeInsert returns the new rowid, which for an INTEGER PRIMARY KEY column is the
        // bound uid, 7.
        assertEquals(7L, statement.executeInsert())
        statement.close()

        val again = ContentValues().apply { put("uid", 7L); put("alias", "Bob") }
        // The same uid 7 breaks the primary key, so insert answers -1 instead of throwing, and the
        // row keeps Ann.
        assertEquals(-1L, db.insert("member", null, again))

        val cursor = db.rawQuery("SELECT alias FROM member WHERE uid = ?", arrayOf("7"))
        assertEquals(1, cursor.count)
        cursor.moveToFirst()
        assertEquals("Ann", cursor.getString(cursor.getColumnIndex("alias")))
        cursor.close()
        // With the single row in place, queryForLong on the table name answers 1.
        assertEquals(1L, db.queryForLong("member"))
    }
}
