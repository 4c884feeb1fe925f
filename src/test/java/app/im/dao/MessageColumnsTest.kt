/*
 * Checks the msg table schema from MessageColumns directly through SQLite. Two rows with the same
 * message id are written with replace. A query by that id must return one row with the second
 * content, the server id and a deleted value of 0, which the row never set.
 */
package app.im.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.database.SQLiteDatabaseWrapper
import app.im.dao.MessageColumns.Column
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The msg table: a message stored under its uuid is read back by it, and storing it again replaces the row. */
@RunWith(RobolectricTestRunner::class)
class MessageColumnsTest {

    @Test
    fun aMessageIsStoredOncePerUuidAndReadBackByIt() {
        // SQLiteDatabase.create(null) opens an in-memory database, so each run starts with no
        // table until the create statement below.
        val db = SQLiteDatabaseWrapper(SQLiteDatabase.create(null))
        db.execSQL(MessageColumns.createTableSql())
        fun row(content: String) = ContentValues().apply {
            put(Column.COLUMN_MSG_ID.key, "u1")
            put(Column.COLUMN_SERVER_ID.key, 42L)
            put(Column.COLUMN_CONVERSATION_ID.key, "c1")
            put(Column.COLUMN_CONTENT.key, content)
        }
        db.replace("msg", null, row("hello"))
        // replace deletes a row that conflicts on a unique key before it inserts. Getting one row
        // back therefore depends on the message id column being unique in the created schema.
        db.replace("msg", null, row("edited"))

        val cursor = db.rawQuery(
            "SELECT ${Column.COLUMN_CONTENT.key}, ${Column.COLUMN_SERVER_ID.key}, ${Column.COLUMN_DELETED.key} FROM msg WHERE ${Column.COLUMN_MSG_ID.key} = ?",
            arrayOf("u1")
        )
        val rows = mutableListOf<Triple<String, Long, Int>>()
        while (cursor.moveToNext()) rows += Triple(cursor.getString(0), cursor.getLong(1), cursor.getInt(2))
        cursor.close()
        // deleted was never put, so the 0 here is what the table yields for a row that leaves it
        // unset.
        assertEquals(listOf(Triple("edited", 42L, 0)), rows)
    }
}
