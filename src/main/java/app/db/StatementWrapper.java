/*
 * Adapts a compiled WCDB SQLiteStatement to the app's SqlStatement interface, so callers bind
 * parameters, execute and close without touching WCDB types. Each method forwards its arguments
 * unchanged and returns the wrapped result as is.
 */
package app.db;

import com.tencent.wcdb.database.SQLiteStatement;

import data.db.SqlStatement;

public class StatementWrapper implements SqlStatement {
  /**
   * Set once by the constructor; every call reaches this statement, so it must stay open until
   * close.
   */
  private SQLiteStatement statement;

  public StatementWrapper(SQLiteStatement compiledStatement) {
    this.statement = compiledStatement;
  }

  @Override
  public void bindBlob(int index, byte[] value) {
    statement.bindBlob(index, value);
  }

  @Override
  public void bindDouble(int index, double value) {
    statement.bindDouble(index, value);
  }

  @Override
  public void bindLong(int index, long value) {
    statement.bindLong(index, value);
  }

  @Override
  public void bindString(int index, String value) {
    statement.bindString(index, value);
  }

  @Override
  public void clearBindings() {
    statement.clearBindings();
  }

  @Override
  public void close() {
    statement.close();
  }

  @Override
  public long executeInsert() {
    return statement.executeInsert();
  }

  @Override
  public int executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }
}
