/*
 * Wraps a response stream so that each read is bracketed by trace.w0 before and trace.v0 after,
 * and so that reaching end of stream closes the stream and cancels the call. With no wrapped
 * stream, each method falls back to InputStream's defaults.
 */
package app.http;

import com.bytedance.retrofit2.g0_2;

import java.io.IOException;
import java.io.InputStream;

import headers.Call;

public class TrackingInputStream extends InputStream {

    private InputStream mInputStream;
    private Call mCall;
    private RequestMetrics mRequestMetrics;

    /**
     * requestMetrics must be non-null: every read dereferences it unchecked, while the stream and
     * call may be null.
     */
    public TrackingInputStream(InputStream inputStream, Call call, RequestMetrics requestMetrics) {
        mInputStream = inputStream;
        mCall = call;
        mRequestMetrics = requestMetrics;
    }

    @Override public int available() throws IOException {
        return mInputStream != null ? mInputStream.available() : super.available();
    }

    /**
     * Failures from closing or cancelling are printed and swallowed so super.close still runs.
     */
    @Override public void close() throws IOException {
        try {
            if (mInputStream != null) {
                mInputStream.close();
            }
            if (mCall != null) {
                mCall.cancel();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.close();
    }

    @Override public synchronized void mark(int readlimit) {
        if (mInputStream != null) {
            mInputStream.mark(readlimit);
        } else {
            super.mark(readlimit);
        }
    }

    @Override public boolean markSupported() {
        return mInputStream != null ? mInputStream.markSupported() : super.markSupported();
    }

    @Override public int read(byte[] buffer) throws IOException {
        // v0 runs in a finally block, so it pairs with w0 even when the read throws.
        if (mRequestMetrics.trace != null) {
            mRequestMetrics.trace.w0();
        }

        int read;
        try {
            read = mInputStream != null ? mInputStream.read(buffer) : super.read(buffer);
        } catch (Exception e) {
            throw e;
        } finally {
            if (mRequestMetrics.trace != null) {
                mRequestMetrics.trace.v0();
            }
        }

        // -1 means end of stream; closing here releases the stream and cancels the call without
        // waiting for the caller.
        if (read == -1) {
            close();
        }
        return read;
    }

    /**
     * With no wrapped stream, super.reset throws IOException since InputStream has no mark
     * support.
     */
    @Override public synchronized void reset() throws IOException {
        if (mInputStream != null) {
            mInputStream.reset();
        } else {
            super.reset();
        }
    }

    @Override public long skip(long byteCount) throws IOException {
        // With no wrapped stream, super.skip reads through this class's read methods, hits -1 at
        // once and returns 0.
        return mInputStream != null ? mInputStream.skip(byteCount) : super.skip(byteCount);
    }

    @Override public int read(byte[] b, int off, int len) throws IOException {
        if (mRequestMetrics.trace != null) {
            mRequestMetrics.trace.w0();
        }
        int read;
        try {
            if (mInputStream != null) {
                read = mInputStream.read(b, off, len);
            } else {
                // InputStream's version returns 0 when len is 0 and otherwise calls read() below,
                // which gives -1 here; so len 4 returns -1 and closes.
                read = super.read(b, off, len);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (mRequestMetrics.trace != null) {
                mRequestMetrics.trace.v0();
            }
        }

        if (read == -1) {
            close();
        }
        return read;
    }

    @Override public int read() throws IOException {
        if (mRequestMetrics.trace != null) {
            mRequestMetrics.trace.w0();
        }
        int read;
        try {
            if (mInputStream != null) {
                read = mInputStream.read();
            } else {
                // No stream reads as end of stream, which triggers close below.
                read = -1;
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (mRequestMetrics.trace != null) {
                mRequestMetrics.trace.v0();
            }
        }

        if (read == -1) {
            close();
        }
        return read;
    }
}
