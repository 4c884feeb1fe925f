/*
 * Adapts an Android Cursor to the Cursor2 interface by forwarding each call unchanged to the one
 * wrapped cursor. Column lookup, row movement and closing all act on that cursor. As with any
 * Android cursor, moveToFirst or moveToNext must return true before the get methods can read a
 * row.
 */
package app.database;

import android.database.Cursor;

import data.db.Cursor2;

public class CursorWrapper implements Cursor2 {
  /**
   * close() closes this cursor, so the wrapper cannot be read after it is closed.
   */
  private Cursor cursor;

  public CursorWrapper(Cursor cursor) {
    this.cursor = cursor;
  }
  @Override
  public void close() {
    this.cursor.close();
  }

  @Override
  public byte[] getBlob(int columnIndex) {
    return this.cursor.getBlob(columnIndex);
  }

  /**
   * Returns -1 for an unknown column, whereas getColumnIndexOrThrow throws
   * IllegalArgumentException.
   */
  @Override
  public int getColumnIndex(String columnName) {
    return this.cursor.getColumnIndex(columnName);
  }

  @Override
  public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
    return this.cursor.getColumnIndexOrThrow(columnName);
  }

  @Override
  public int getCount() {
    return this.cursor.getCount();
  }

  @Override
  public int getInt(int colIdx) {
    return this.cursor.getInt(colIdx);
  }
  @Override
  public long getLong(int colIdx) {
    return this.cursor.getLong(colIdx);
  }

  @Override
  public String getString(int columnIndex) {
    return this.cursor.getString(columnIndex);
  }

  @Override
  public boolean moveToFirst() {
    return this.cursor.moveToFirst();
  }

  @Override
  public boolean moveToNext() {
    return this.cursor.moveToNext();
  }
}
