/*
 * Fluent front end that writes raw text values to a file path through a TextWriter, returning
 * itself from every call so that writes can be chained. It prefers BufferedTextWriter and falls
 * back to the unbuffered SinkTextWriter if building that throws. finish must be called to push
 * buffered output and release the sink.
 */
package app.json;

public class JsonValueWriter {

    /**
     * Booleans are written from these constant arrays, so no String is built per value.
     */
    private static final char[] TRUE_CHARS = new char[]{'t', 'r', 'u', 'e'};
    private static final char[] FALSE_CHARS = new char[]{'f', 'a', 'l', 's', 'e'};

    private final TextWriter writer;

    public JsonValueWriter(String path) {
        this.writer = createWriter(path);
    }

    private TextWriter createWriter(String path) {
        try {
            return new BufferedTextWriter(path);
        } catch (Throwable ignored) {
        }
        return new SinkTextWriter(path);
    }

    public JsonValueWriter writeChar(char c) {
        writer.writeChar(c);
        return this;
    }

    public JsonValueWriter writeInt(int v) {
        writer.writeInt(v);
        return this;
    }

    public JsonValueWriter writeLong(long v) {
        writer.writeLong(v);
        return this;
    }

    /**
     * A null value is skipped and writes nothing.
     */
    public JsonValueWriter writeString(String v) {
        if (v != null) {
            writer.writeString(v);
        }
        return this;
    }

    /**
     * Writes the class name, then ": " and the localized message when there is one; for example,
     * an IllegalStateException with message "bad" gives java.lang.IllegalStateException: bad.
     */
    public JsonValueWriter writeThrowable(Throwable v) {
        writeString(v.getClass().getName());
        String localizedMessage = v.getLocalizedMessage();
        if (localizedMessage != null) {
            writeChar(':').writeChar(' ').writeString(localizedMessage);
        }
        return this;
    }

    public JsonValueWriter writeBoolean(boolean v) {
        if (v) {
            writer.writeChars(TRUE_CHARS);
        } else {
            writer.writeChars(FALSE_CHARS);
        }
        return this;
    }

    public JsonValueWriter writeChars(char[] c) {
        writer.writeChars(c);
        return this;
    }

    public JsonValueWriter finish() {
        writer.finish();
        return this;
    }

}
