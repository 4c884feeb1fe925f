/*
 * Adapts an Android SQLiteDatabase to the SqlDatabase interface, forwarding each operation to the
 * wrapped database. Query results and compiled statements come back wrapped in CursorWrapper and
 * SQLiteStatementWrapper, so callers only see data.db types. Transactions follow the platform
 * order: begin, then setTransactionSuccessful, then endTransaction, which commits only if success
 * was marked. setDatabase swaps the target in place, so later calls go to the new database while
 * cursors and statements already returned stay bound to the old one.
 */
package app.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import data.db.Cursor2;
import data.db.SqlDatabase;
import data.db.SqlStatement;

public class SQLiteDatabaseWrapper implements SqlDatabase {
    private SQLiteDatabase database;

    public SQLiteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Cursor2 rawQuery(String query, String[] args) {
        return new CursorWrapper(this.database.rawQuery(query, args));
    }

    @Override
    public long queryForLong(String tableName) {
        // Despite the method name, returns the number of rows in the table, counted by
        // DatabaseUtils.queryNumEntries.
        return DatabaseUtils.queryNumEntries(this.database, tableName);
    }

    // 5 is SQLiteDatabase.CONFLICT_REPLACE
    @Override
    public long replace(String tableName, String nullColumnHint, ContentValues values) {
        // A row that conflicts on a unique key is deleted and the new row inserted; errors give -1
        // instead of an exception.
        return this.database.insertWithOnConflict(tableName, nullColumnHint, values, 5);
    }

    @Override
    public long replaceOrThrow(String tableName, String nullColumnHint, ContentValues values) throws SQLException {
        // Unlike replace, failures surface as SQLException rather than a -1 result.
        return this.database.replaceOrThrow(tableName, nullColumnHint, values);
    }

    // 4 is SQLiteDatabase.CONFLICT_IGNORE
    @Override
    public long insert(String tableName, String nullColumnHint, ContentValues values) {
        // A conflicting row is skipped and the existing row kept, so -1 can mean the row already
        // existed as well as an error.
        return this.database.insertWithOnConflict(tableName, nullColumnHint, values, 4);
    }

    @Override
    public long insertOrThrow(String tableName, String nullColumnHint, ContentValues values) throws SQLException {
        // Throws SQLException on a constraint conflict instead of returning -1.
        return this.database.insertOrThrow(tableName, nullColumnHint, values);
    }

    @Override
    public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        // Returns the number of rows changed; a null whereClause updates every row.
        return database.update(tableName, values, whereClause, whereArgs);
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        // Returns the number of rows deleted; a null whereClause deletes every row.
        return this.database.delete(table, whereClause, whereArgs);
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        this.database.execSQL(sql);
    }

    @Override
    public boolean inTransaction() {
        return this.database.inTransaction();
    }

    @Override
    public void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        // Starts an IMMEDIATE transaction, so with write-ahead logging other connections can still
        // read meanwhile.
        this.database.beginTransactionNonExclusive();
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public SqlStatement compileStatement(String sql) throws SQLException {
        return new SQLiteStatementWrapper(this.database.compileStatement(sql));
    }

    /**
     * Returns this so the swap can be chained.
     */
    public SQLiteDatabaseWrapper setDatabase(SQLiteDatabase database) {
        this.database = database;
        return this;
    }
}
