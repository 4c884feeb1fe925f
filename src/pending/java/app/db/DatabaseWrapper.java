/*
 * Implements the app's SqlDatabase over a WCDB SQLiteDatabase, forwarding each operation and
 * wrapping results: compiled statements in StatementWrapper, query results in CursorWrapper. An
 * optional SqlListener sees SQL text given to execSQL and rawQuery before it runs. Transactions
 * use the usual begin, setTransactionSuccessful, endTransaction sequence.
 */
package app.db;

import android.content.ContentValues;

import com.tencent.wcdb.database.SQLiteDatabase;

import data.db.Cursor2;
import data.db.SqlDatabase;
import data.db.SqlStatement;

import dbsupport.DatabaseUtils2;
import dbsupport.SQLiteException;

public class DatabaseWrapper implements SqlDatabase  {
  /**
   * Replaceable through useDatabase, so each call uses whichever database was set most recently.
   */
  private  SQLiteDatabase database;

  /**
   * Null until setListener is called; while null, no SQL is reported.
   */
  private SqlListener listener;

  public DatabaseWrapper(SQLiteDatabase database) {
    this.database = database;
  }

  @Override
  public long queryForLong(String sql) {
    return DatabaseUtils2.longForQuery(database, sql);
  }

  @Override
  public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLiteException {
    return database.a1(table, nullColumnHack, values);
  }

  @Override
  public void beginTransaction() {
    database.beginTransaction();
  }

  @Override
  public void beginTransactionNonExclusive() {
    database.beginTransactionNonExclusive();
  }

  @Override
  public long replaceOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLiteException {
    return database.c0(table, nullColumnHack, values);
  }

  @Override
  public SqlStatement compileStatement(String sql) throws SQLiteException {
    return new StatementWrapper(database.m(sql));
  }

  @Override
  public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
    return database.c1(table, values, whereClause, whereArgs);
  }

  @Override
  public long insert(String imsdkmessage, String nullColumnHack, ContentValues values) {
    // Shares its target call with replace, which passes 4 instead of 5 as the last argument; that
    // value alone separates the two.
    return database.e0(imsdkmessage, nullColumnHack, values, 5);
  }

  @Override
  public void endTransaction() {
    database.endTransaction();
  }

  @Override
  public void execSQL(String sql) throws SQLiteException {
    if (listener != null) {
      // The text gets "imsdkdb" prepended with no separator, so "SELECT 1" arrives as
      // "imsdkdbSELECT 1"; the listener hears it even if the statement then fails.
      listener.onSql("imsdkdb" + sql);
    }
    database.execSQL(sql);
  }

  @Override
  public int delete(String table, String whereClause, String[] whereArgs) {
    return database.v(table, whereClause, whereArgs);
  }

  @Override
  public Cursor2 rawQuery(String sql, String[] selectionArgs) {
    if (listener != null) {
      listener.onSql("imsdkdb" + sql);
    }

    return new CursorWrapper(database.W0(sql, selectionArgs));
  }

  @Override
  public long replace(String table, String nullColumnHack, ContentValues values) {
    return database.e0(table, nullColumnHack, values, 4);
  }

  /**
   * Returns this so a swap can be chained; the listener stays attached.
   */
  public DatabaseWrapper useDatabase(SQLiteDatabase database) {
    this.database = database;
    return this;
  }

  @Override
  public boolean inTransaction() {
    return database.inTransaction();
  }

  public interface SqlListener {
    void onSql(String sql);
  }

  public void setListener(SqlListener listener) {
    this.listener = listener;
  }

  @Override
  public void setTransactionSuccessful() {
    database.setTransactionSuccessful();
  }
}
