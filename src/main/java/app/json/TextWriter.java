/*
 * Base for the buffered and unbuffered writers, holding the TextSink that subclasses assign and
 * write to.
 */
package app.json;

abstract class TextWriter {

    TextSink writer;

    /**
     * Prefers NativeTextSink and falls back to FileTextSink for the same path when create returns
     * null; only the native sink receives mapSize.
     */
    TextSink createWriter(String path, int mapSize) {
        TextSink textSink = NativeTextSink.create(path, mapSize);
        if (textSink != null) {
            return textSink;
        }
        return FileTextSink.create(path);
    }

    abstract void writeChar(char v);

    abstract void writeInt(int v);

    abstract void writeLong(long v);

    abstract void writeString(String v);

    abstract void writeChars(char[] buffer);

    abstract void finish();
}
