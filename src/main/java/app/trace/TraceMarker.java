/*
 * Marker interface with no members.
 */
package app.trace;

public interface TraceMarker {
}
