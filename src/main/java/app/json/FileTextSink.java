/*
 * Writes text to a file through a wrapped FileOutputStream, turning every value into a String and
 * writing that String's bytes. If opening the stream fails, stream stays null and every method
 * does nothing. IOExceptions from writing, flushing and closing are swallowed, so callers never
 * see a failure.
 */
package app.json;

import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;

import java.io.FileOutputStream;
import java.io.IOException;

class FileTextSink implements TextSink {

    private final FileOutputStream stream;

    /**
     * An IOException during construction leaves stream null instead of propagating, so create does
     * not throw it.
     */
    private FileTextSink(String s) {
        FileOutputStream st;
        try {
            st = new PolarisFileOutputStreamWrapper(new PolarisFileWrapper(s));
        } catch (IOException e) {
            st = null;
        }
        this.stream = st;
    }

    public static FileTextSink create(String path) {
        return new FileTextSink(path);
    }

    @Override
    public void writeLong(long v) {
        writeString(Long.toString(v));
    }

    @Override
    public void writeChars(char[] buffer, int length) {
        // Length is clamped to the range 0 to buffer.length, so a negative or oversized length
        // cannot throw; for example, length 10 on an 8-char array writes 8 chars.
        writeString(new String(buffer, 0, Math.max(0, Math.min(length, buffer.length))));
    }

    @Override
    public void writeString(String v) {
        final FileOutputStream st = stream;
        if (st != null) {
            try {
                // getBytes encodes with the platform default charset.
                st.write(v.getBytes());
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void writeInt(int v) {
        writeString(Integer.toString(v));
    }

    @Override
    public void flush() {
        final FileOutputStream st = stream;
        if (st != null) {
            try {
                st.flush();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void release() {
        final FileOutputStream st = stream;
        if (st != null) {
            try {
                st.close();
            } catch (IOException e) {
            }
        }
    }
}
