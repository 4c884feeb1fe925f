/*
 * Appends a string and then one character to the caller's builder, and returns the builder's whole
 * contents, including any text it held before.
 */
package app.sdk.core;

public final class CharAppender {
    public static String appendWithChar(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        String joined = builder.toString();
        return joined;
    }
}
