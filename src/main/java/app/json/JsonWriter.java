/*
 * Adds JSON punctuation on top of JsonValueWriter: brackets, braces, commas, quoted names and
 * quoted, escaped string values. It keeps no nesting or separator state, so the caller must call
 * beginObject, writeName, comma and the end methods in a valid order. Numbers and booleans are
 * written bare.
 */
package app.json;

public class JsonWriter extends JsonValueWriter {

    public JsonWriter(String path) {
        super(path);
    }

    public JsonWriter beginArray() {
        writeChar('[');
        return this;
    }

    public JsonWriter endArray() {
        writeChar(']');
        return this;
    }

    /**
     * Writes "name": followed by a space. The name goes out as given, without the escaping that
     * stringValue applies, and a null name gives an empty pair of quotes.
     */
    public JsonWriter writeName(String name) {
        writeChar('\"')
                .writeString(name)
                .writeChar('\"')
                .writeChar(':')
                .writeChar(' ');
        return this;
    }

    public JsonWriter comma() {
        writeChar(',');
        return this;
    }

    public JsonWriter beginObject() {
        writeChar('{');
        return this;
    }

    public JsonWriter endObject() {
        writeChar('}');
        return this;
    }

    public JsonWriter intValue(int v) {
        writeInt(v);
        return this;
    }

    public JsonWriter longValue(long v) {
        writeLong(v);
        return this;
    }

    /**
     * Quotes the value and escapes it one char at a time; a null value is written as "" rather
     * than as null.
     */
    public JsonWriter stringValue(String value) {
        writeChar('\"');
        final int len = value == null ? 0 : value.length();
        for (int i = 0; i < len; i++) {
            char ch = value.charAt(i);
            // escape special chars; control chars and the line and paragraph
            // separators are written as unicode escapes
            switch (ch) {
                case '\"':
                case '\\':
                    // Handle quote and backslash
                    writeChar('\\');
                    writeChar(ch);
                    break;
                case '\b':
                    writeString("\\b");
                    break;

                case '\f':
                    writeString("\\f");
                    break;

                case '\n':
                    writeString("\\n");
                    break;

                case '\r':
                    writeString("\\r");
                    break;

                case '\t':
                    writeString("\\t");
                    break;

                // U+2028 and U+2029 go out as a backslash followed by u and four hex digits, here
                // 2028 or 2029.
                case '\u2028':
                case '\u2029':
                    writeString(String.format("\\u%04x", (int) ch));
                    break;
                default:
                    // The remaining control chars 0x00 to 0x1F use the same four-hex-digit form,
                    // so 0x01 becomes a backslash, u and 0001; every other char, including
                    // non-ASCII, is written unchanged.
                    if (ch <= '\u001F') {
                        writeString(String.format("\\u%04x", (int) ch));
                    } else {
                        writeChar(ch);
                    }
                    break;

            }
        }
        writeChar('\"');
        return this;
    }

    public JsonWriter booleanValue(boolean value) {
        writeBoolean(value);
        return this;
    }
}
