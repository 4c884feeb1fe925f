package app.dalvato;

/**
 * Marker interface with no members.
 */
public interface ApiMarker {
}
