/*
 * Room-style data access for the `sent_event` table, which keys a row by a text `id` and stores a
 * `last_sent_event` long. The model's getKind value is written to and read from the `id` column,
 * and getLastSentDate maps to `last_sent_event`. Writes run in their own transactions, reads use a
 * pooled query whose cursor and statement are released in finally, and every method first checks
 * it is not in a suspending transaction.
 */
package cyvidor;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ttp.orbu.sdk.repository.model.DBEventSent;

public final class SentEventDao implements app.sdk.core.SentEventDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<DBEventSent> __insertionAdapterOfDBEventSent;

    public final EntityDeletionOrUpdateAdapter<DBEventSent> __updateAdapterOfDBEventSent;

    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public SentEventDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDBEventSent = new EntityInsertionAdapter<DBEventSent>(__db) {
            @Override
            public String createQuery() {
                // On a uniqueness conflict the old row is removed and this one written, so a
                // repeated insert for the same id overwrites rather than fails.
                return "INSERT OR REPLACE INTO `sent_event` (`id`,`last_sent_event`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DBEventSent value) {
                if (value.getKind() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKind());
                }
                // The last-sent value is a primitive long, so it is bound directly with no null
                // branch.
                statement.bindLong(2, value.getLastSentDate());
            }
        };
        this.__updateAdapterOfDBEventSent = new EntityDeletionOrUpdateAdapter<DBEventSent>(__db) {
            @Override
            public String createQuery() {
                // Slot 3 rebinds the kind value into the WHERE clause, so the update targets the
                // row whose `id` equals the model's kind.
                return "UPDATE OR ABORT `sent_event` SET `id` = ?,`last_sent_event` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DBEventSent value) {
                if (value.getKind() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getKind());
                }
                statement.bindLong(2, value.getLastSentDate());
                if (value.getKind() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getKind());
                }
            }
        };
        // One compiled delete reused by deleteById through acquire and release.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sent_event WHERE `id` = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(DBEventSent obj) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Committed only if setTransactionSuccessful runs; an exception skips it and
            // endTransaction rolls back.
            final long _result = __insertionAdapterOfDBEventSent.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteById(String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            // A null id binds NULL, which `id = ?` never matches, so nothing is deleted and 0 is
            // returned.
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after the transaction ends so the statement returns for reuse even when the
            // delete throws.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public DBEventSent getById(String id) {
        final String _sql = "SELECT * FROM sent_event WHERE `id` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The `id` column supplies the model's first constructor argument.
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLastSentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sent_event");
            final DBEventSent _result;
            // Only the first row is read; if no row has that id the method returns null, so
            // callers must handle a missing entry.
            if (_cursor.moveToFirst()) {
                final String _tmpKind;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmpKind = null;
                } else {
                    _tmpKind = _cursor.getString(_cursorIndexOfKind);
                }
                final long _tmpLastSentDate;
                // Read with no null check, matching the non-null long on the model.
                _tmpLastSentDate = _cursor.getLong(_cursorIndexOfLastSentDate);
                _result = new DBEventSent(_tmpKind,_tmpLastSentDate);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
