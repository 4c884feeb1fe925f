/*
 * Output target that the TextWriter classes write into; their finish calls release on it.
 */
package app.json;

interface TextSink {

    void writeLong(long v);

    void writeChars(char[] buffer, int length);

    void writeString(String v);

    void writeInt(int v);

    void flush();

    void release();
}
