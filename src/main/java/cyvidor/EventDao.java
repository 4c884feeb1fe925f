/*
 * Room-style data access for the `events` table, storing each event's UUID id as a blob, its Date
 * timestamp as a long via DateConverters, and kind and metadata as text. The constructor builds
 * the insert, update and delete statements against one database, and the public methods use them
 * or pooled one-off queries for reading. Each method first checks it is not inside a suspending
 * transaction, then either wraps a write in begin, setTransactionSuccessful and end, or opens a
 * cursor that it closes, releasing the statement, in finally. Ids use the same blob encoding on
 * write, delete and read, so a UUID stored by insert matches in deleteById and comes back intact
 * from getBatch.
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
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.sdk.core.DateConverters;

import ttp.orbu.sdk.repository.model.DBEvent;

public final class EventDao implements app.sdk.core.EventDao {
    /**
     * Database shared by every adapter and query built in the constructor.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<DBEvent> __insertionAdapterOfDBEvent;

    public final EntityDeletionOrUpdateAdapter<DBEvent> __updateAdapterOfDBEvent;

    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Used both when binding timestamps (toTimestamp) and when reading them (fromTimestamp), so
     * both directions share one conversion.
     */
    public final DateConverters __dateConverters = new DateConverters();

    public EventDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDBEvent = new EntityInsertionAdapter<DBEvent>(__db) {
            @Override
            public String createQuery() {
                // On a uniqueness conflict, REPLACE deletes the conflicting row and inserts this
                // one rather than failing.
                return "INSERT OR REPLACE INTO `events` (`id`,`timestamp`,`kind`,`metadata`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DBEvent value) {
                // Parameter positions 1 to 4 must follow the column order in the query above; each
                // absent field binds SQL NULL.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, UUIDUtil.convertUUIDToByte(value.getId()));
                }
                final Long _tmp = __dateConverters.toTimestamp(value.getTimestamp());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                if (value.getKind() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getKind());
                }
                if (value.getMetadata() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getMetadata());
                }
            }
        };
        this.__updateAdapterOfDBEvent = new EntityDeletionOrUpdateAdapter<DBEvent>(__db) {
            @Override
            public String createQuery() {
                // ABORT makes a constraint conflict fail the statement; the fifth parameter is the
                // id again, used in the WHERE clause to pick the row.
                return "UPDATE OR ABORT `events` SET `id` = ?,`timestamp` = ?,`kind` = ?,`metadata` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DBEvent value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindBlob(1, UUIDUtil.convertUUIDToByte(value.getId()));
                }
                final Long _tmp = __dateConverters.toTimestamp(value.getTimestamp());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                if (value.getKind() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getKind());
                }
                if (value.getMetadata() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getMetadata());
                }
                // Slot 5 repeats the id encoding from slot 1, so the row is matched by the same
                // blob it would be written with.
                if (value.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindBlob(5, UUIDUtil.convertUUIDToByte(value.getId()));
                }
            }
        };
        // Compiled once and reused by deleteById through acquire and release, instead of
        // rebuilding the delete on each call.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM events WHERE `id` = ?";
                return _query;
            }
        };
    }

    @Override
    public List<String> getKinds() {
        // DISTINCT yields one entry per kind, and rows with a null kind collapse to one null
        // entry; with no ORDER BY the order is whatever SQLite returns.
        final String _sql = "SELECT DISTINCT(`kind`) FROM events";
        // Pooled query with zero argument slots; it must go back to the pool via release in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByKind(String kind) {
        // COUNT(`id`) counts only matching rows whose id is not null. Binding null for kind gives
        // `kind = NULL`, which SQL never treats as true, so the count is 0.
        final String _sql = "SELECT COUNT (`id`) FROM events WHERE `kind` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (kind == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, kind);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // An aggregate without GROUP BY returns one row, so the 0 fallback only covers an
            // empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(DBEvent obj) {
        __db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction; if an exception skips setTransactionSuccessful,
        // endTransaction rolls the row back.
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfDBEvent.insertAndReturnId(obj);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteById(UUID eventId) {
        __db.assertNotSuspendingTransaction();
        // The shared delete statement is released in finally after the transaction ends, so it
        // returns to reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (eventId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            // Same blob encoding as insert, so a UUID passed here matches the stored id; a null id
            // binds NULL and deletes nothing.
            _stmt.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(eventId));
        }
        __db.beginTransaction();
        try {
            // Number of rows removed, 0 when no event has that id.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public List<DBEvent> getBatch(String kind, int count) {
        // Oldest first: for kind "a" with timestamps 30, 10 and 20 and count 2, the rows at 10 and
        // 20 come back. A count of 0 returns an empty list; a negative count makes SQLite apply no
        // limit.
        final String _sql = "SELECT * FROM events WHERE `kind` = ? ORDER BY `timestamp` ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (kind == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, kind);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, count);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // SELECT * gives no fixed column order, so each index is looked up by name; a missing
            // column throws.
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            final List<DBEvent> _result = new ArrayList<DBEvent>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DBEvent _item;
                final UUID _tmpEventId;
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    // Decodes the blob written by insert back into the UUID.
                    _tmpEventId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfEventId));
                }
                final Date _tmpTimestamp;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
                }
                // A null timestamp column is passed on as a null Long and left to the converter.
                _tmpTimestamp = __dateConverters.fromTimestamp(_tmp);
                final String _tmpKind;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmpKind = null;
                } else {
                    _tmpKind = _cursor.getString(_cursorIndexOfKind);
                }
                final String _tmpMetadata;
                if (_cursor.isNull(_cursorIndexOfMetadata)) {
                    _tmpMetadata = null;
                } else {
                    _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
                }
                _item = new DBEvent(_tmpEventId,_tmpTimestamp,_tmpKind,_tmpMetadata);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
