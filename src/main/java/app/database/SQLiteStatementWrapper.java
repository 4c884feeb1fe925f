/*
 * Adapts an Android SQLiteStatement to SqlStatement by forwarding each bind and execute call to
 * the wrapped statement. Values bind to 1-based parameter indexes. A statement can be reused by
 * calling clearBindings, rebinding and executing again; close releases it.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

import data.db.SqlStatement;

public class SQLiteStatementWrapper implements SqlStatement {
    private SQLiteStatement statement;

    public SQLiteStatementWrapper(SQLiteStatement statement) {
        this.statement = statement;
    }
    @Override
    public void bindString(int index, String value) {
        this.statement.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.statement.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        this.statement.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        this.statement.bindLong(index, value);
    }

    @Override
    public long executeInsert() {
        // Returns the new row's id, or -1 if the insert failed.
        return this.statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows the statement changed.
        return this.statement.executeUpdateDelete();
    }

    @Override
    public void clearBindings() {
        this.statement.clearBindings();
    }

    @Override
    public void close() {
        this.statement.close();
    }
}
