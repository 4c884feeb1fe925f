package storage;

import java.io.File;
import java.io.IOException;

/**
 * File that can be read and written at a movable position.
 */
public interface CacheFile {
    /**
     * Open the file for reading / writing.
     * @throws IOException If the file could not be opened.
     */
    void open() throws IOException;

    /**
     * Check whether the file is still valid.
     * @return {@code true} if the file is still valid, otherwise {@code false}.
     */
    boolean isValid();

    /**
     * Get the internal file reference.
     * @return The internal file reference.
     */
    File getFile();

    /**
     * Setting the position from the beginning of the file
     * @param pos The position.
     * @throws IOException Possible I/O error.
     */
    void seek(long pos) throws IOException;

    /**
     * The current position.
     * @return The current position.
     * @throws IOException Possible I/O error.
     */
    long getPosition() throws IOException;

    /**
     * The length of the file.
     * @return The length of the file.
     * @throws IOException Possible I/O error.
     */
    long length() throws IOException;

    /**
     * Read a single byte.
     * @return The value of the byte.
     * @throws IOException Possible I/O error.
     */
    int read() throws IOException;

    /**
     * Tries to fill the entire buffer with bytes.
     * @param buffer The buffer to fill with bytes.
     * @return The actual amount of bytes read.
     * @throws IOException Possible I/O error.
     */
    int read(byte[] buffer) throws IOException;

    /**
     * Reads up to {@code count} bytes into the buffer starting at {@code offset}.
     * @param buffer The buffer to fill with bytes.
     * @param offset The position in the buffer to start at.
     * @param count The maximum amount of bytes to read.
     * @return The actual amount of bytes read.
     * @throws IOException Possible I/O error.
     */
    int read(byte[] buffer, int offset, int count) throws IOException;

    /**
     * Write the input integer to the file.
     * @param oneByte The input integer.
     * @throws IOException Possible I/O error.
     */
    void write(int oneByte) throws IOException;

    /**
     * Write the input byte array to the file.
     * @param buffer The input byte array.
     * @throws IOException Possible I/O error.
     */
    void write(byte[] buffer) throws IOException;

    /**
     * Write n bytes from the buffer to the file starting at a given offset.
     * @param buffer Input byte array.
     * @param offset The position in the buffer to start at.
     * @param count The amount of bytes to write.
     * @return The total bytes written.
     * @throws IOException Possible I/O error.
     */
    int write(byte[] buffer, int offset, int count) throws IOException;

    /**
     * Skip bytes ahead by the input count.
     * @param count The amount of bytes to skip.
     * @return The amount of bytes skipped.
     * @throws IOException Possible I/O error.
     */
    long skip(long count) throws IOException;

    /**
     * Free up the resources held by the file.
     */
    void release();
}
