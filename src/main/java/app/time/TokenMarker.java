/*
 * Empty marker interface that declares no methods for implementers.
 */
package app.time;

public interface TokenMarker {
}
