/*
 * Declares SQLite-style database operations: insert, replace, update and delete on tables with
 * ContentValues, raw queries returning a Cursor2, compiled SqlStatement objects, single-long
 * queries and transaction control. Only the OrThrow variants, compileStatement and execSQL declare
 * SQLException and SQLiteException; the plain insert and replace methods declare none.
 */
package data.db;

import android.content.ContentValues;
import android.database.SQLException;

import android.database.sqlite.SQLiteException;

public interface SqlDatabase {
    boolean inTransaction();

    long replaceOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLException, SQLiteException;

    void endTransaction();

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    int delete(String table, String whereClause, String[] whereArgs);

    void setTransactionSuccessful();

    long queryForLong(String sqlForNumber);

    Cursor2 rawQuery(String sql, String[] selectionArgs);

    SqlStatement compileStatement(String sql) throws SQLException, SQLiteException;

    void execSQL(String execSql) throws SQLException, SQLiteException;

    void beginTransaction();

    long insert(String table, String nullColumnHack, ContentValues values);

    long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLException, SQLiteException;

    long replace(String table, String nullColumnHack, ContentValues initialValues);

    void beginTransactionNonExclusive();
}
