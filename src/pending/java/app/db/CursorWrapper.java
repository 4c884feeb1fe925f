/*
 * Adapts a RawCursor to the app's Cursor2 interface by forwarding every call with its arguments
 * and result unchanged, so row position and column values live in the wrapped cursor. Callers move
 * with moveToFirst and moveToNext, read columns by index, then close it.
 */
package app.db;

import dbsupport.RawCursor;

import data.db.Cursor2;

public class CursorWrapper implements Cursor2 {
  private RawCursor cursor;

  public CursorWrapper(RawCursor cursor) {
    this.cursor = cursor;
  }

  @Override
  public void close() {
    cursor.close();
  }

  @Override
  public byte[] getBlob(int index) {
    return cursor.getBlob(index);
  }

  @Override
  public int getColumnIndex(String columnName) {
    return cursor.getColumnIndex(columnName);
  }

  @Override
  public int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
    // Declares IllegalArgumentException, passed straight through from the wrapped cursor.
    return cursor.getColumnIndexOrThrow(columnName);
  }

  @Override
  public int getCount() {
    return cursor.getCount();
  }

  @Override
  public int getInt(int index) {
    return cursor.getInt(index);
  }

  @Override
  public long getLong(int index) {
    return cursor.getLong(index);
  }

  @Override
  public String getString(int index) {
    return cursor.getString(index);
  }

  @Override
  public boolean moveToFirst() {
    return cursor.moveToFirst();
  }

  @Override
  public boolean moveToNext() {
    return cursor.moveToNext();
  }
}
