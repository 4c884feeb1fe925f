/*
 * Adds initial to the string's hash code, then multiplies, wrapping on int overflow.
 */
package app.sdk.core;

public final class HashUtils {
    public static int combineHash(String value, int initial, int multiplier) {
        return (value.hashCode() + initial) * multiplier;
    }
}
