/*
 * Reads and writes users rows through Room. Inserts replace a conflicting row, updates match rows
 * by userId, and the three reads share one private query that turns cursor rows into DBUser
 * objects. Writes run in their own transaction; reads run outside one.
 */
package cyvidor;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.StringListConverter;

import ttp.orbu.sdk.repository.model.DBUser;

/**
 * Room-style DAO for the users table, beside EventDao and SentEventDao; exRegions is stored as one
 * string through StringListConverter and activated as 0 or 1.
 */
public final class UserDao implements app.sdk.core.UserDao {
    /**
     * The database that every statement and transaction here runs on.
     */
    public final RoomDatabase __db;

    /**
     * Binds a DBUser into the INSERT OR REPLACE statement; it is used by insert.
     */
    public final EntityInsertionAdapter<DBUser> __insertionAdapterOfDBUser;

    /**
     * Binds a DBUser into the UPDATE statement; it is used by update.
     */
    public final EntityDeletionOrUpdateAdapter<DBUser> __updateAdapterOfDBUser;

    /**
     * The same converter joins exRegions for writes and splits it back for reads, so both
     * directions use one format.
     */
    public final StringListConverter __stringListConverter = new StringListConverter();

    public UserDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDBUser = new EntityInsertionAdapter<DBUser>(__db) {
            @Override
            public String createQuery() {
                // On a conflict with a unique key the old row is replaced rather than the insert
                // failing.
                return "INSERT OR REPLACE INTO `users` (`userId`,`deviceId`,`region`,`lastUpdateTime`,`clientIdentifier`,`regionStatus`,`exRegions`,`activated`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DBUser value) {
                bindUser(statement, value);
            }
        };
        this.__updateAdapterOfDBUser = new EntityDeletionOrUpdateAdapter<DBUser>(__db) {
            @Override
            public String createQuery() {
                // The statement has nine placeholders: eight for the new column values and a ninth
                // for the WHERE match.
                return "UPDATE OR ABORT `users` SET `userId` = ?,`deviceId` = ?,`region` = ?,`lastUpdateTime` = ?,`clientIdentifier` = ?,`regionStatus` = ?,`exRegions` = ?,`activated` = ? WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DBUser value) {
                bindUser(statement, value);
                // The ninth placeholder takes the value's own userId, so the update finds the row
                // by the id that it writes back.
                statement.bindString(9, value.getUserId());
            }
        };
    }

    /**
     * Positions 1 to 8 follow the column order of both the insert and the update, so both
     * statements share this binding. activated is stored as 1 or 0.
     */
    private void bindUser(SupportSQLiteStatement statement, DBUser value) {
        statement.bindString(1, value.getUserId());
        statement.bindString(2, value.getDeviceId());
        statement.bindString(3, value.getRegion());
        statement.bindLong(4, value.getLastUpdateTime());
        statement.bindString(5, value.getClientIdentifier());
        statement.bindString(6, value.getRegionStatus());
        statement.bindString(7, __stringListConverter.joinList(value.getExRegions()));
        statement.bindLong(8, value.getActivated() ? 1 : 0);
    }

    @Override
    public DBUser getLatestUser() {
        // The newest row by lastUpdateTime; LIMIT 1 means at most one row comes back, and an empty
        // table gives null.
        final List<DBUser> _result = query("SELECT * FROM users ORDER BY `lastUpdateTime` DESC LIMIT 1", null);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public DBUser getUserById(String userId) {
        // Null when no row has this userId; otherwise the first row that matches.
        final List<DBUser> _result = query("SELECT * FROM users WHERE `userId` = ?", userId);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<DBUser> getAllUsers() {
        return query("SELECT * FROM users", null);
    }

    @Override
    public long insert(DBUser user) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row id of the inserted or replacing row.
            final long _result = __insertionAdapterOfDBUser.insertAndReturnId(user);
            // This is marked before returning so endTransaction commits; if the insert throws, the
            // mark is skipped and the transaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(DBUser user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The number of rows changed, 0 when no row has the value's userId.
            final int _result = __updateAdapterOfDBUser.handle(user);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /** Reads every row of the query; a null argument means the query takes none. */
    private List<DBUser> query(String sql, String arg) {
        // One argument slot when arg is given, none for the unfiltered queries such as
        // getAllUsers.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            _statement.bindString(1, arg);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong field.
            final int _userId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _deviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _region = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final int _lastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
            final int _clientIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "clientIdentifier");
            final int _regionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "regionStatus");
            final int _exRegions = CursorUtil.getColumnIndexOrThrow(_cursor, "exRegions");
            final int _activated = CursorUtil.getColumnIndexOrThrow(_cursor, "activated");
            final List<DBUser> _result = new ArrayList<DBUser>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new DBUser(
                        _cursor.getString(_userId),
                        _cursor.getString(_deviceId),
                        _cursor.getString(_region),
                        _cursor.getLong(_lastUpdateTime),
                        _cursor.getString(_clientIdentifier),
                        _cursor.getString(_regionStatus),
                        __stringListConverter.splitList(_cursor.getString(_exRegions)),
                        _cursor.getInt(_activated) != 0));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
