/*
 * Unbuffered TextWriter that forwards each call straight to the sink from createWriter, passing 0
 * as mapSize. A single char is sent as a one-char String.
 */
package app.json;

class SinkTextWriter extends TextWriter {

    SinkTextWriter(String path) {
        writer = createWriter(path, 0);
    }

    @Override
    void writeChar(char v) {
        writer.writeString(String.valueOf(v));
    }

    @Override
    void writeInt(int v) {
        writer.writeInt(v);
    }

    @Override
    void writeLong(long v) {
        writer.writeLong(v);
    }

    @Override
    void writeString(String v) {
        writer.writeString(v);
    }

    @Override
    void writeChars(char[] buffer) {
        writer.writeChars(buffer, buffer.length);
    }

    @Override
    void finish() {
        writer.release();
    }
}
