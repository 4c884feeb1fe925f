/*
 * Abstract source of upload bytes. Its read and rewind methods report their outcome through the
 * UploadDataSink passed in, not through return values. close does nothing unless a subclass
 * overrides it, so simple providers need not implement it.
 */
package com.melveren.org.chromium.net;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class UploadDataProvider implements Closeable {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
    }

    public abstract long getLength() throws IOException;

    public abstract void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException;

    public abstract void rewind(UploadDataSink uploadDataSink) throws IOException;
}
