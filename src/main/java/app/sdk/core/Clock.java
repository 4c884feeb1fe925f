/*
 * Declares a source of a timestamp, given as a long value.
 */
package app.sdk.core;

public interface Clock {
    long getTimestamp();
}
