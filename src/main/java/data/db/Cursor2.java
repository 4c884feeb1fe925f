/*
 * Declares cursor operations: row count, moving to the first or next row, column lookup by name,
 * typed reads by index, and close.
 */
package data.db;

public interface Cursor2 {
    int getCount();

    boolean moveToFirst();

    byte[] getBlob(int index);

    int getColumnIndex(String name);

    int getColumnIndexOrThrow(String name);

    String getString(int index);

    boolean moveToNext();

    long getLong(int index);

    int getInt(int index);

    void close();
}
