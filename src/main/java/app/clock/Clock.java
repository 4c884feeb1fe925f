/*
 * Declares a minimal time source whose now returns the current time as a long.
 */
package app.clock;

public interface Clock {
    long now();
}
