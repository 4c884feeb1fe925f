/*
 * Appends two strings to the caller's builder and returns its full contents, including any text it
 * held before.
 */
package app.sdk.core;

public final class StringAppender {
    public static String appendBoth(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        String joined = builder.toString();
        return joined;
    }
}
