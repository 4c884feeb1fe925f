/*
 * Checks ParticipantDao.SCHEMA on an in-memory SQLite database. The table and its indexes are
 * created, and three members are inserted through one compiled statement whose placeholders follow
 * ParticipantColumn order. A query for conversation c1 must then return its user ids sorted by
 * sort_order.
 */
package app.im.dao

import android.database.sqlite.SQLiteDatabase
import app.database.SQLiteDatabaseWrapper
import app.im.dao.ParticipantDao.ParticipantColumn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The participant table that MemberDao works on: its schema is created, and members bound in column order read back by conversation. */
@RunWith(RobolectricTestRunner::class)
class ParticipantDaoTest {

    @Test
    fun membersBoundInColumnOrderAreReadBackByConversationInSortOrder() {
        val db = SQLiteDatabaseWrapper(SQLiteDatabase.create(null))
        db.execSQL(ParticipantDao.SCHEMA.createTableSql())
        ParticipantDao.SCHEMA.createIndexSql().forEach(db::execSQL)
        // Running the create statement a second time must not throw, so it has to leave a table
        // that already exists alone.
        db.execSQL(ParticipantDao.SCHEMA.createTableSql())

        val columns = ParticipantColumn.values()
        // The column list and the placeholders are both built from values(), so placeholder n is
        // the column with ordinal n-1. That is why the binds below use ordinal + 1, as SQLite
        // parameters count from 1.
        val insert = db.compileStatement(
            "INSERT INTO participant (${columns.joinToString { it.key }}) VALUES (${columns.joinToString { "?" }})"
        )
        for ((uid, conv, order) in listOf(Triple(7L, "c1", 2L), Triple(8L, "c2", 1L), Triple(9L, "c1", 1L))) {
            // clearBindings resets every parameter to null, so each row carries only the user id,
            // conversation and order bound after it.
            insert.clearBindings()
            insert.bindLong(ParticipantColumn.COLUMN_USER_ID.ordinal + 1, uid)
            insert.bindString(ParticipantColumn.COLUMN_CONVERSATION_ID.ordinal + 1, conv)
            insert.bindLong(ParticipantColumn.COLUMN_SORT_ORDER.ordinal + 1, order)
            insert.executeInsert()
        }

        val ids = mutableListOf<Long>()
        val cursor = db.rawQuery(
            "SELECT user_id FROM participant WHERE conversation_id = ? ORDER BY sort_order",
            arrayOf("c1")
        )
        while (cursor.moveToNext()) ids += cursor.getLong(0)
        cursor.close()
        // User 9 has order 1 and user 7 has order 2; user 8 belongs to c2 and is left out.
        assertEquals(listOf(9L, 7L), ids)
    }
}
