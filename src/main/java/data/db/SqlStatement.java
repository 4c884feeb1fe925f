package data.db;

/**
 * A compiled statement of an SqlDatabase: values bound by index, then run as an insert or an
 * update/delete; clearBindings lets it run again, close releases it.
 */
public interface SqlStatement {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindString(int index, String value);

    void clearBindings();

    void close();

    long executeInsert();

    int executeUpdateDelete();
}
