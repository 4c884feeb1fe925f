/*
 * Declares an empty final type with no fields or methods, which cannot be subclassed.
 */
package app.marker4;

public final class SentinelTwo {}
