/*
 * Declares an empty marker interface with no methods.
 */
package app.marker3;

public interface Marker {
}
