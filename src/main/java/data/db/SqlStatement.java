package data.db;

/**
 * A compiled statement of an SqlDatabase: values bound by index, then run as an insert or an
 * update/delete; clearBindings lets it run again, close releases it (so `use` closes it).
 */
public interface SqlStatement extends java.io.Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindString(int index, String value);

    void clearBindings();

    @Override
    void close();

    long executeInsert();

    int executeUpdateDelete();
}
