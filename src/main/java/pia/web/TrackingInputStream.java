package pia.web;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

/**
 * A wrapper input stream that forwards all calls to the wrapped stream, reports errors to the listener and,
 * on close, tells it how much has been read and whether the end of the stream was reached.
 */
public class TrackingInputStream extends FilterInputStream
{
    /**
     * onError ignores errors by default. The default onClose throws NullPointerException, which
     * close would propagate.
     */
    public static class Listener
    {
        public void onError(Throwable t) {}
        // subclasses are expected to override this
        public void onClose(int bytesRead, boolean eof) {
            throw null;
        }
    }

    public TrackingInputStream(InputStream stream, @NotNull Listener listener) {
        super(stream);
        this.listener = listener;
        position = 0;
        markPosition = 0;
        endOfStream = false;
    }

    /**
     * onClose runs even when closing fails, after the error has been reported and rethrown.
     */
    @Override
    public void close() throws IOException {
        try {
            super.close();
        } catch (Throwable t) {
            listener.onError(t);
            throw t;
        } finally {
            listener.onClose(position, endOfStream);
        }
    }

    @Override
    public synchronized void mark(int readLimit) {
        try {
            super.mark(readLimit);
        } catch (Throwable t) {
            listener.onError(t);
            throw t;
        }
        // Recorded only after the wrapped mark succeeds.
        this.markPosition = position;
    }

    @Override
    public int read() throws IOException {
        final int byteValue;
        try {
            byteValue = super.read();
        } catch (Throwable t) {
            listener.onError(t);
            throw t;
        }
        if(byteValue == -1) endOfStream = true; else ++position;
        return byteValue;
    }

    @Override
    public synchronized void reset() throws IOException {
        try {
            super.reset();
        } catch (Throwable t) {
            listener.onError(t);
            throw t;
        }
        // Rewinding before the current position clears the end flag, since those bytes can be read
        // again.
        if(position > markPosition)
            endOfStream = false;
        position = markPosition;
    }

    @Override
    public long skip(long n) throws IOException {
        final long skipped;
        try {
            skipped = super.skip(n);
        } catch (Throwable t) {
            listener.onError(t);
            throw t;
        }
        // Zero or negative skips leave the count unchanged.
        if(skipped > 0) position += skipped;
        return skipped;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        final int bytesRead;
        try {
            bytesRead = super.read(b, off, len);
        } catch (Throwable t) {
            listener.onError(t);
            throw t;
        }
        // Only a return of -1 is recorded as end of stream; a return of 0, as for len 0, changes nothing.
        if(bytesRead == -1) endOfStream = true; else if(bytesRead > 0) position += bytesRead;
        return bytesRead;
    }

    @NotNull
    private final Listener listener;
    private int position;
    private int markPosition;
    private boolean endOfStream;
}
