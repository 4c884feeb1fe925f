/*
 * Declares an empty marker interface with no methods.
 */
package net.quanerio;

public interface CacheMarker {
}
